/*
 * Holds the fixed set of login third-party button ids (2, 97, 98, 99) and returns that same set
 * instance on every call.
 */
package app.button;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LoginThirdPartyButtonIds extends BaseButtonIdManager {
    private static final Set<Integer> buttonIds = new HashSet<>(Arrays.asList(
            2,
            97,
            98,
            99
    ));

    public static Set<Integer> getButtonIdList() {
        return buttonIds;
    }
}
