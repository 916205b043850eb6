// Stands in for: CameraX camera2's device-wide quirk registry (DeviceQuirks, under the minified
// package cameraquirk; the registry does not serve androidx.camera). The stand-in camera has no
// device quirks, so every lookup finds none.
package cameraquirk;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

import java.util.ArrayList;

public final class DeviceQuirks {
    private static final Quirks QUIRKS = new Quirks(new ArrayList<>());

    private DeviceQuirks() {
    }

    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return QUIRKS.get(quirkClass);
    }
}
