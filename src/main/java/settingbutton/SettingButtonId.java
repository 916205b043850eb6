/*
 * Holds one process-wide list of button ids, seeded with five values, to which addCustomButtonId
 * appends ids not already present.
 */
package settingbutton;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Setting home main button ids: 1 (debug tools), 2 (wallet setting), 3 (TapPay setting) and the
 * link ids 97/98 handled by app.button2.ButtonActionHandler; the app adds its custom ids with
 * addCustomButtonId.
 */
public class SettingButtonId extends BaseButtonIdManager {

    private static final List<Integer> sButtonIdList = new ArrayList<>(Arrays.asList(
            1, 2, 3,
            97,
            98
    ));

    /**
     * The contains check keeps duplicates out: adding 4 twice leaves six entries.
     */
    public static void addCustomButtonId(int buttonId) {
        if (!sButtonIdList.contains(buttonId)) {
            sButtonIdList.add(buttonId);
        }
    }

    /**
     * Returns the shared list itself, not a copy, so changes made through it are seen by every
     * caller.
     */
    public static List<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
