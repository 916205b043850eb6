// Stands in for: CameraX's androidx.camera.lifecycle.ProcessCameraProvider (the registry does not
// serve androidx.camera). The provider is ready at once. Binding gives a camera whose zoom and focus
// controls do nothing and which, while the lifecycle owner is resumed and the use cases stay bound,
// delivers a grey frame (StandInFrame) about every 100 ms to each bound ImageAnalysis, the next one
// only after the analyzer has closed the last.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.StandInFrame;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static final int FRAME_WIDTH = 320;
    private static final int FRAME_HEIGHT = 240;
    private static final long FRAME_INTERVAL_MS = 100;

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The context is ignored and nothing is initialised, while CameraX sets itself up from it.
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        synchronized (bound) {
            bound.addAll(Arrays.asList(useCases));
        }
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                startFrames(lifecycleOwner.getLifecycle(), (ImageAnalysis) useCase);
            }
        }
        final CameraControl control = new CameraControl() {
            @Override
            public ListenableFuture<Void> setLinearZoom(float linearZoom) {
                // Any value succeeds here, even outside [0, 1], while CameraX fails the future
                // with IllegalArgumentException.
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

    private boolean isBound(UseCase useCase) {
        synchronized (bound) {
            return bound.contains(useCase);
        }
    }

    private void startFrames(Lifecycle lifecycle, ImageAnalysis analysis) {
        Thread camera = new Thread(() -> {
            AtomicBoolean analyzing = new AtomicBoolean(false);
            try {
                // Reaching DESTROYED ends this thread but leaves the use case in bound, while
                // CameraX unbinds use cases when their lifecycle is destroyed.
                while (isBound(analysis) && lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                    Thread.sleep(FRAME_INTERVAL_MS);
                    if (isBound(analysis) && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                            && analyzing.compareAndSet(false, true)) {
                        analysis.deliverFrame(new StandInFrame(FRAME_WIDTH, FRAME_HEIGHT, System.nanoTime(),
                                () -> analyzing.set(false)));
                    }
                }
            } catch (InterruptedException ignored) {
                // the camera stops
            }
        }, "standin-camera");
        camera.setDaemon(true);
        camera.start();
    }

    public void unbindAll() {
        synchronized (bound) {
            bound.clear();
        }
    }
}
