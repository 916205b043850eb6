// Stands in for: CameraX's androidx.camera.lifecycle.ProcessCameraProvider (the registry does not
// serve androidx.camera). Binding gives a camera that delivers no frames and whose controls do
// nothing; the provider is ready at once.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        final CameraControl control = new CameraControl() {
            @Override
            public ListenableFuture<Void> setLinearZoom(float linearZoom) {
                return Futures.immediateFuture(null);
            }

            @Override
            public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
                return Futures.immediateFuture(null);
            }
        };
        return new Camera() {
            @Override
            public CameraControl getCameraControl() {
                return control;
            }
        };
    }

    public void unbindAll() {
        bound.clear();
    }
}
