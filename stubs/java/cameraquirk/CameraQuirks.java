// Stands in for: CameraX camera2's per-camera quirk lookup (CameraQuirks, under the minified
// package cameraquirk; the registry does not serve androidx.camera). The stand-in camera has no
// quirks, so the set is empty.
package cameraquirk;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.Quirks;

import java.util.ArrayList;

public final class CameraQuirks {
    private CameraQuirks() {
    }

    public static Quirks get(String cameraId, CameraCharacteristicsCompat cameraCharacteristicsCompat) {
        // Both arguments are ignored, while CameraX builds the list from the camera's
        // characteristics.
        return new Quirks(new ArrayList<>());
    }
}
