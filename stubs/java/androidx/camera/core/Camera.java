// Stands in for: CameraX's androidx.camera.core.Camera (the registry does not serve androidx.camera).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
