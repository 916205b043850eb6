/*
 * Holds the fixed set of service home main button ids.
 */
package buttonaction;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Service home main button ids handled by button.action.ButtonActionHandler.dispatchMainButton:
 * 1, 2 and 5 (config pages), 3 (FAQ), 4 (service terms) and the link ids 97/98.
 */
public class ButtonIdListProvider extends BaseButtonIdManager {

    private static final Set<Integer> buttonIds = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5,
            97, 98));

    /**
     * Returns the shared set itself, so every caller sees a change made through it.
     */
    public static Set<Integer> getButtonIdList() {
        return buttonIds;
    }
}
