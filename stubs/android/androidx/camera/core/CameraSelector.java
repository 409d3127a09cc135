// Stand-in for CameraX (androidx.camera), which no registry here serves: the camera choice
// app/caltatia/CaltaTiaFragment binds its use cases to.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
