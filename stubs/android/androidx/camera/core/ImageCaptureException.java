// Stand-in for CameraX (androidx.camera), which no registry here serves: the failure
// ImageCapture.takePicture reports (app/caltatia/CaltaTiaFragment).
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
