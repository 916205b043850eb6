/*
 * Keeps a fixed set of four button ids, 1, 97, 98 and 99, and returns the same set instance on
 * every call.
 */
package button.action;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ButtonIdListManager extends BaseButtonIdManager {
    private static final Set<Integer> buttonIds = new HashSet<>(Arrays.asList(1,
            97, 98, 99));

    public static Set<Integer> getButtonIdList(){
        return buttonIds;
    }
}
