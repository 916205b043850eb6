/*
 * A quirk that matches two device codes, with ON5XELTE matching only from API level O up, and
 * reports a fixed 0.75 aspect ratio.
 */
package camera.compat;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

public class PreviewAspectQuirk implements Quirk {

  static boolean matchesDevice() {
    return (("ON5XELTE".equals(Build.DEVICE.toUpperCase())) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
      || "A3Y17LTE".equals(Build.DEVICE.toUpperCase());
  }

  public float getAspectRatio() {
    return 0.75F;
  }
}
