/*
 * Builds the list of quirks for the running device, adding each quirk only when its static
 * matchesDevice check passes.
 */
package camera.compat;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.List;

public class CameraQuirks {

  static List<Quirk> getQuirks() {
    List<Quirk> quirkList = new ArrayList<>();

    if (PreviewAspectQuirk.matchesDevice()) {
      quirkList.add(new PreviewAspectQuirk());
    }

    if (DeviceQuirk.matchesDevice()) {
      quirkList.add(new DeviceQuirk());
    }

    return quirkList;
  }

}
