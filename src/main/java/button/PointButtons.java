/*
 * Holds the fixed set of bottom button ids accepted on the point detail page; 99 is not among
 * them.
 */
package button;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Bottom button ids the point detail page shows: the ones app.button3.ButtonActionHandler handles
 * (1 search, 2 profile, 3 login, 97 web view, 98 browser).
 */
public class PointButtons extends BaseButtonIdManager {

    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            1, 2, 3,
            97,
            98
    ));

    /**
     * Hands out the shared set itself rather than a copy.
     */
    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
