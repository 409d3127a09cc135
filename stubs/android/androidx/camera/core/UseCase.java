// Stand-in for CameraX (androidx.camera), which no registry here serves: what
// ProcessCameraProvider.bindToLifecycle binds (Preview, ImageCapture; app/caltatia/CaltaTiaFragment).
package androidx.camera.core;

public abstract class UseCase {
    /** The camera this use case is bound to; null while unbound. */
    CameraSelector camera;

    /** Called by ProcessCameraProvider; null unbinds. */
    public final void bindTo(CameraSelector camera) {
        this.camera = camera;
    }
}
