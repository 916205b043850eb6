/*
 * Names the navigation bar button ids and keeps a shared, growable set of ids that
 * HomeNavigationButtonManager accepts when it builds icons. The set starts with the nine named ids
 * plus 97, 98 and 99, and the add methods widen it at runtime.
 */
package com.ixvovo.mmrmhome.buttonid;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NavigationButtonIdEnum extends BaseButtonIdManager {
    public static final int NAVIGATION_DRAWER = 1;
    public static final int NAVIGATION_MEMBER_CARD = 2;
    public static final int NAVIGATION_MEMBER_MY_COUPON = 3;
    public static final int NAVIGATION_MEMBER_COUPON = 4;
    public static final int NAVIGATION_TAISHIN_WALLET = 5;
    public static final int NAVIGATION_MYSUBSCRIPTION = 6;
    public static final int NAVIGATION_TAPPAY_WALLET = 7;
    public static final int NAVIGATION_NEWS = 8;
    public static final int NAVIGATION_MESSAGE_INBOX = 9;
    /**
     * getButtonIdList returns this live set, so ids must be added before a
     * HomeNavigationButtonManager is constructed for them to get icons; 97 to 99 have no named
     * case in navigationBarItemClick.
     */
    private static final Set<Integer> sButtonIdList = new HashSet<>(Arrays.asList(
            NAVIGATION_DRAWER,
            NAVIGATION_MEMBER_CARD,
            NAVIGATION_MEMBER_MY_COUPON,
            NAVIGATION_MEMBER_COUPON,
            NAVIGATION_TAISHIN_WALLET,
            NAVIGATION_MYSUBSCRIPTION,
            NAVIGATION_TAPPAY_WALLET,
            NAVIGATION_NEWS,
            NAVIGATION_MESSAGE_INBOX,
            97,
            98,
            99
    ));

    /**
     * Adding an id that is already present leaves the set unchanged.
     */
    public static void addCustomButtonId(int buttonId) {
        sButtonIdList.add(buttonId);
    }

    public static void addCustomButtonIdList(List<Integer> buttonList) {
        sButtonIdList.addAll(buttonList);
    }

    public static Set<Integer> getButtonIdList() {
        return sButtonIdList;
    }
}
