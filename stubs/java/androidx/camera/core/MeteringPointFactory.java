// Stands in for: CameraX's androidx.camera.core.MeteringPointFactory (the registry does not serve
// androidx.camera). Maps view coordinates to [0, 1] by the size it was made for.
package androidx.camera.core;

public class MeteringPointFactory {
    private final float width;
    private final float height;

    protected MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final MeteringPoint createPoint(float x, float y) {
        // A non-positive size gives 0, and CameraX's default point size is not kept.
        float nx = width > 0 ? x / width : 0f;
        float ny = height > 0 ? y / height : 0f;
        return new MeteringPoint(nx, ny);
    }
}
