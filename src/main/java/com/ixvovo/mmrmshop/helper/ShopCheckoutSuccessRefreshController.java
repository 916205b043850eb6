/*
 * Holds two process-wide static flags, both false until some code sets them.
 */
package com.ixvovo.mmrmshop.helper;

public class ShopCheckoutSuccessRefreshController {
    public static boolean IS_LIST_NEED_REFRESH = false;
    public static boolean IS_DETAIL_NEED_REFRESH = false;
}
