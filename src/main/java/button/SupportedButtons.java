/*
 * Holds the store detail bottom button ids, built from the inherited constants that
 * ButtonActionHandler switches on, so the two stay in step.
 */
package button;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Bottom button ids the store detail pages show: the ones ButtonActionHandler handles
 * (97 web view, 98 browser, 99 more). No store-specific ids are known in this tree.
 */
public class SupportedButtons extends BaseButtonIdManager {

    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            BUTTON_ID_WEB_VIEW,
            BUTTON_ID_BROWSER,
            BUTTON_ID_SUB_LIST
    ));

    /**
     * Returns the shared set, not a copy.
     */
    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
