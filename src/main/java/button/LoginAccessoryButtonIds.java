/*
 * Holds the fixed set of button ids the member login page accepts as accessory buttons.
 */
package button;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Member login accessory button ids: 1 (register) and 2 (forgot password) handled by
 * ButtonClickHandler.onLoginAccessoryButtonClick, and the link ids 97, 98 and 99.
 */
public class LoginAccessoryButtonIds extends BaseButtonIdManager {

    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            1, 2,
            97,
            98,
            99
    ));

    /**
     * Returns the shared set itself, not a copy, so every later caller sees a change made through
     * it.
     */
    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
