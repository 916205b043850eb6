// Stands in for: CameraX's androidx.camera.core.ImageInfo (the registry does not serve androidx.camera).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
