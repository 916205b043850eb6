// Stands in for: CameraX camera2's quirk that marks cameras to be treated as FULL hardware level (under the minified package cameraquirk; the
// registry does not serve androidx.camera). Only the members the app calls.
package cameraquirk;

import androidx.camera.core.impl.CameraInfoInternal;

import androidx.camera.core.impl.Quirk;

public interface FullLevelQuirk extends Quirk {
    boolean isFullLevel(CameraInfoInternal cameraInfo);
}
