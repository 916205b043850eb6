/*
 * Resolves a camera's hardware support level from quirks, checking device-wide quirks before the
 * per-camera override, and returns the first match.
 */
package camera.quirks;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.CameraInfoInternal;

import cameraquirk.CameraQuirks;
import cameraquirk.DeviceQuirks;
import cameraquirk.FullLevelQuirk;
import cameraquirk.HardwareLevelOverrideQuirk;
import cameraquirk.HardwareLevelQuirk;

/*
    判斷指定的攝影機的硬體支援層級

 */
public class CameraSupportResolver {


    /*
        回傳攝影機運作的硬體層級
        (android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_*)

        查詢順序為:
        1. 若FullLevelQuirk適用於此攝影機,回傳1 (FULL)
        2. 若有HardwareLevelQuirk,回傳其指定的層級
        3. 若此攝影機有HardwareLevelOverrideQuirk,回傳其指定的層級
        4. 否則回傳3 (LEVEL_3)
    */
    public int resolveLevel(CameraInfoInternal cameraInfo,
                            String cameraId, CameraCharacteristicsCompat cameraCharacteristicsCompat ) {

        //優先檢查是否有FullLevelQuirk且適用於此攝影機
        FullLevelQuirk q = DeviceQuirks.get(FullLevelQuirk.class);
        // A FullLevelQuirk that does not apply to this camera falls through to the next check
        // rather than ending the search.
        if (q != null && q.isFullLevel(cameraInfo)){
            return 1;
        }

        //查詢是否有指定底層硬體層級的quirk
        HardwareLevelQuirk quirk = DeviceQuirks.get(HardwareLevelQuirk.class);
        // This device-wide quirk wins over any per-camera override, whatever cameraId is given.
        if (quirk != null) {
            return quirk.getHardwareLevel();
        }

        //查詢指定的攝影機如果有hardware level需要覆蓋,則回傳,如果無回傳3:LEVEL_3
        HardwareLevelOverrideQuirk override = CameraQuirks.
                get(cameraId, cameraCharacteristicsCompat).get(HardwareLevelOverrideQuirk.class);
        // Only this step uses cameraId and the characteristics, to look up quirks scoped to that
        // one camera.
        if (override == null) {
            return 3;
        }
        return override.getHardwareLevel();
    }



}
