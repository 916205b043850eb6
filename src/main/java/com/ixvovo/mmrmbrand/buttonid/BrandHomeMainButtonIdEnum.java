/*
 * Defines the integer ids of the brand home buttons. It also keeps a static, changeable set of
 * every id the brand home supports: 1 to 9 plus 97, 98 and 99. More ids can be added at runtime,
 * and the getter hands back that same set.
 */
package com.ixvovo.mmrmbrand.buttonid;

import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
品牌首頁 上方功能按鈕ID 列舉
*/

public class BrandHomeMainButtonIdEnum extends BaseButtonIdManager {
    // 1：查詢分店
    public static final int BOTTOM_BUTTONS_STORE = 1;
    // 2：線上菜單
    public static final int BOTTOM_BUTTONS_MENU = 2;
    // 3：官方網站
    public static final int BOTTOM_BUTTONS_LINK = 3;
    // 4：品牌故事
    public static final int BOTTOM_BUTTONS_STORY = 4;
    // 5：線上訂餐
    public static final int BOTTOM_BUTTONS_ONLINE_ORDER = 5;
    // 6：優惠活動
    public static final int BOTTOM_BUTTONS_COUPON_ACTIVITY = 6;
    // 7：分享
    public static final int BOTTOM_BUTTONS_SHARE = 7;
    // 8：品牌動態
    public static final int BOTTOM_BUTTONS_EDM = 8;
    // 9：會員商城
    public static final int BOTTOM_BUTTONS_SHOP = 9;

    /**
     * 支援品牌首頁打開的按鈕ID
     * <p>
     * 除上方數字 {@link BrandHomeMainButtonIdEnum } 按鈕，其餘一律歸 6 交由被呼叫處 自行處理
     */
    private static final Set<Integer> sButtonIdList = new HashSet<>(
                Arrays.asList(
                    BOTTOM_BUTTONS_STORE,           // 1
                    BOTTOM_BUTTONS_MENU,            // 2
                    BOTTOM_BUTTONS_LINK,            // 3
                    BOTTOM_BUTTONS_STORY,           // 4
                    BOTTOM_BUTTONS_ONLINE_ORDER,    // 5
                    BOTTOM_BUTTONS_COUPON_ACTIVITY, // 6
                    BOTTOM_BUTTONS_SHARE,           // 7
                    BOTTOM_BUTTONS_EDM,             // 8
                    BOTTOM_BUTTONS_SHOP,            // 9
                    97,                             // 開啟 WebView
                    98,                             // 開啟瀏覽器
                    99                              // 更多
                )
            );


    /**
     * 新增自訂按鈕ID
     * @param buttonId buttonId
     */
    public static void addCustomButtonId(int buttonId){
        // The backing HashSet ignores duplicates; adding 3 again leaves the set unchanged.
        sButtonIdList.add(buttonId);
    }

    /**
     * 新增自訂按鈕ID列表
     * @param buttonIds buttonIdList
     */
    public static void addCustomButtonIdList(List<Integer> buttonIds) {
        // A null list throws NullPointerException from addAll; ids already present are skipped.
        sButtonIdList.addAll(buttonIds);
    }

    /**
     * 取得所有buttonId
     * @return buttonId set
     */
    public static Set<Integer> getButtonIdList() {
        // The live field is returned, not a copy, so changes made through it are seen by every
        // caller.
        return sButtonIdList;
    }


}
