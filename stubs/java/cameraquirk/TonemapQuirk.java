// Stands in for: CameraX camera2's quirk that marks devices needing the high-quality tonemap mode (under the minified package cameraquirk; the
// registry does not serve androidx.camera). Only the members the app calls.
package cameraquirk;

import androidx.camera.core.impl.Quirk;

public interface TonemapQuirk extends Quirk {
}
