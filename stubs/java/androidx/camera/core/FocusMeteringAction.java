// Stands in for: CameraX's androidx.camera.core.FocusMeteringAction (the registry does not serve
// androidx.camera).
package androidx.camera.core;

public final class FocusMeteringAction {
    private final MeteringPoint point;

    private FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    /**
     * Keeps only the point, with none of CameraX's metering modes or auto-cancel.
     */
    public static class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
