/*
 * Holds the fixed set of bottom button ids for the home screen; unlike the drawer and member home
 * lists, it has no method for adding ids.
 */
package com.ixvovo.mmrmhome.buttonid;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Home main (bottom) button ids: 1-21 and the link/popup ids 97, 98 and 99 handled by
 * HomeButtonIdManager.bottomButtonsItemClick.
 */
public class HomeBottomButtonIdEnum extends BaseButtonIdManager {

    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
            12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
            97,
            98,
            99
    ));

    /**
     * Returns the backing set itself, not a copy, so changes made by a caller affect every other
     * reader.
     */
    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
