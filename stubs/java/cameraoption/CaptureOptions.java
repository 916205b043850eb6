// Stands in for: CameraX camera2's capture-request option set and its builder (Camera2ImplConfig,
// under the minified name cameraoption.CaptureOptions; the registry does not serve androidx.camera).
// Only records the options; no camera ever reads them.
package cameraoption;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

import java.util.HashMap;
import java.util.Map;

public final class CaptureOptions implements Config {
    private final Map<CaptureRequest.Key<?>, Object> options;

    private CaptureOptions(Map<CaptureRequest.Key<?>, Object> options) {
        this.options = options;
    }

    public static final class Builder {
        private final Map<CaptureRequest.Key<?>, Object> options = new HashMap<>();

        public <T> Builder setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
            options.put(key, value);
            return this;
        }

        public CaptureOptions build() {
            return new CaptureOptions(new HashMap<>(options));
        }
    }
}
