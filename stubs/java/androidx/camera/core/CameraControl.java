// Stands in for: CameraX's androidx.camera.core.CameraControl (the registry does not serve
// androidx.camera). There is no camera to drive: each call completes at once and changes nothing.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
