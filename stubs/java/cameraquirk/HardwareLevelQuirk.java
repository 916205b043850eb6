// Stands in for: CameraX camera2's device-wide quirk that names the camera hardware level (under the minified package cameraquirk; the
// registry does not serve androidx.camera). Only the members the app calls.
package cameraquirk;

import androidx.camera.core.impl.Quirk;

public interface HardwareLevelQuirk extends Quirk {
    int getHardwareLevel();
}
