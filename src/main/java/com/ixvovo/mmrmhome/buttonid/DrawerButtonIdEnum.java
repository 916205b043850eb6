/*
 * Keeps the drawer button ids in one static set shared by every caller. getButtonIdList returns
 * that live set, so ids added later are visible to code that already holds it.
 */
package com.ixvovo.mmrmhome.buttonid;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Side menu (drawer) button ids: 1-40 and the link ids 97/98 handled by
 * HomeButtonIdManager.homeDrawerItemClick; the app adds its custom ids with addCustomButtonId.
 */
public class DrawerButtonIdEnum extends BaseButtonIdManager {

    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
            31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
            97,
            98
    ));

    /**
     * Adding an id that is already present has no effect, since the store is a HashSet; ids are
     * never removed.
     */
    public static void addCustomButtonId(int buttonId) {
        sButtonIdList.add(buttonId);
    }

    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
