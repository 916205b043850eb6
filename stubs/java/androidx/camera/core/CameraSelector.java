// Stands in for: CameraX's androidx.camera.core.CameraSelector (the registry does not serve
// androidx.camera). The stand-in has one camera, so a selector selects nothing in particular.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
