// Stand-in for CameraX (androidx.camera), which no registry here serves: the preview use case of
// app/caltatia/CaltaTiaFragment. There are no camera frames; it keeps the surface it is given.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where preview frames would go (androidx.camera.view.PreviewView gives one). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
