// Stands in for: CameraX camera2's quirk that gives a legacy camera's auto-exposure FPS range (under the minified package cameraquirk; the
// registry does not serve androidx.camera). Only the members the app calls.
package cameraquirk;

import android.util.Range;

import androidx.camera.core.impl.Quirk;

public interface AeFpsRangeQuirk extends Quirk {
    Range<Integer> getFpsRange();
}
