// Stands in for: CameraX's androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
// (the registry does not serve androidx.camera). The stand-in has no camera to describe.
package androidx.camera.camera2.internal.compat;

public class CameraCharacteristicsCompat {
    CameraCharacteristicsCompat() {
    }
}
