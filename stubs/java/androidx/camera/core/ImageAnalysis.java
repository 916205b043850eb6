// Stands in for: CameraX's androidx.camera.core.ImageAnalysis (the registry does not serve
// androidx.camera). It keeps the analyzer it is given; the stand-in camera (ProcessCameraProvider)
// hands it each frame on the analyzer's executor through deliverFrame, and, as CameraX's default
// keep-only-latest strategy does, drops new frames while the analyzer still holds one.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** The stand-in camera's hook: hands the frame to the analyzer, or closes it if there is none. */
    public void deliverFrame(ImageProxy frame) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (e == null || a == null) {
            frame.close();
            return;
        }
        e.execute(() -> a.analyze(frame));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * Takes no options, while CameraX's Builder sets resolution, backpressure strategy and output
     * format.
     */
    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
