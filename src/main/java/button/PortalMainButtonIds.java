/*
 * Keeps the member portal's main button ids in one static set that starts with the fixed ids and
 * grows as the app registers custom ones.
 */
package button;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Member portal main button ids: 1-3 and the link ids 97, 98 and 99; the app adds its custom ids
 * (handled by the route interceptor under code 5) with addCustomButtonId.
 */
public class PortalMainButtonIds extends BaseButtonIdManager {

    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            1, 2, 3,
            97,
            98,
            99
    ));

    /**
     * Adding an id already in the set leaves it unchanged. Any holder of the set returned by
     * getButtonIdList also sees the new id, since it is the same object.
     */
    public static void addCustomButtonId(int buttonId) {
        sButtonIdList.add(buttonId);
    }

    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
