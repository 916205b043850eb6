// Stands in for: CameraX's androidx.camera.core.MeteringPoint (the registry does not serve
// androidx.camera). A point in normalized sensor coordinates.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
