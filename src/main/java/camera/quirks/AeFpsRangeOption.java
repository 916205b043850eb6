/*
 * Carries an auto-exposure target frame-rate range taken from a camera quirk, read once at
 * construction, and adds it to capture options only when the quirk exists.
 */
package camera.quirks;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import androidx.camera.core.impl.Quirks;

import cameraoption.CaptureOptions;
import cameraquirk.AeFpsRangeQuirk;

public class AeFpsRangeOption {

    private final Range<Integer> fpsRange;

    public AeFpsRangeOption(Quirks cameraInfo) {
        AeFpsRangeQuirk quirk = cameraInfo.get(AeFpsRangeQuirk.class);
        fpsRange = quirk == null ? null : quirk.getFpsRange();
    }


    public void applyTo(CaptureOptions.Builder builder) {
        // Without the quirk the builder is left untouched.
        if (fpsRange != null){
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }
    }


}
