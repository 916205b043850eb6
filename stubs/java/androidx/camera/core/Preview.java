// Stands in for: CameraX's androidx.camera.core.Preview (the registry does not serve androidx.camera).
// It keeps the surface provider it is given and never asks it for a surface: there are no frames.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /**
     * Empty, while CameraX's declares onSurfaceRequested.
     */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
