/*
 * Holds one shared Quirks set, built once from CameraQuirks.getQuirks() when the class loads, and
 * looks quirks up by class.
 */
package camera.compat;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public class CameraViewModels {

  private final static Quirks provider = new Quirks(CameraQuirks.getQuirks());

  public static <T extends Quirk> T getViewModel(Class<T> clazz) {
    return provider.get(clazz);
  }

}
