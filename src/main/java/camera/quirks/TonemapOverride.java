/*
 * Forces the high-quality tonemap mode into a session configuration, but only on devices that
 * report the TonemapQuirk.
 */
package camera.quirks;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.SessionConfig;

import cameraoption.CaptureOptions;
import cameraquirk.DeviceQuirks;
import cameraquirk.TonemapQuirk;

/*
  透過設定底層camera2 CaptureRequest.TONEMAP_MODE參數
 */
public class TonemapOverride {

    /*
        若裝置有對應的quirk,加上tonemap mode control option,
        將tonemap mode設定為HIGH_QUALITY(tonemap mode = 2)
     */
    public static void applyTonemapMode(SessionConfig.Builder sessionBuilder) {
        TonemapQuirk quirk = DeviceQuirks.get(TonemapQuirk.class);
        // Devices without the quirk leave the session builder unchanged.
        if (quirk == null){
            return;
        }
        // The option is packed into its own capture options and merged into the session as
        // implementation options.
        CaptureOptions.Builder optionBuilder = new CaptureOptions.Builder();
        optionBuilder.setCaptureRequestOption(CaptureRequest.TONEMAP_MODE, CaptureRequest.TONEMAP_MODE_HIGH_QUALITY);
        sessionBuilder.addImplementationOptions(optionBuilder.build());
    }

}
