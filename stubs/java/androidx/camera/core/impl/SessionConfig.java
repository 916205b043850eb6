// Stands in for: CameraX's androidx.camera.core.impl.SessionConfig (the registry does not serve
// androidx.camera). Only the builder's option list; no camera session is ever made from it.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    private SessionConfig() {
    }

    /**
     * There is no build(), so the options are only collected, unlike in CameraX's builder.
     */
    public static class Builder {
        private final List<Config> implementationOptions = new ArrayList<>();

        public Builder addImplementationOptions(Config config) {
            implementationOptions.add(config);
            return this;
        }
    }
}
