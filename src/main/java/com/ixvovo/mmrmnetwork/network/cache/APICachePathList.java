/*
 * Keeps the set of endpoint paths whose responses APICacheInterceptor may cache. Each entry has
 * the interceptor's "segment/segment" form, built from the last two URL path segments. The list is
 * static and mutable, prefilled with the seventeen constants. add extends it at runtime, and get
 * returns the live list the interceptor checks.
 */
package com.ixvovo.mmrmnetwork.network.cache;

import java.util.ArrayList;
import java.util.List;

public class APICachePathList {

    private static final String PATH_BRIEF_COUPON_ACTIVITY_TYPE = "activity/brief_coupon_activity_type";

    private static final String PATH_BRIEF_POINT_ACTIVITY_TYPE = "activity/brief_point_activity_type";

    private static final String PATH_POINT_ACTIVITY_INFORMATION = "activity/point_activity_information";

    private static final String PATH_SEARCH_BRAND = "brand/search_brand";

    private static final String PATH_BRAND_INFORMATION = "brand/brand_information";

    private static final String PATH_CMS_LIST_CATEGORY_INFORMATION = "cms/cms_list_category_information";

    private static final String PATH_SEARCH_CMS_LIST_ITEM = "cms/search_cms_list_item";

    private static final String PATH_CMS_BOOK = "cms/cms_book";

    private static final String PATH_CMS_BOOK_PAGE = "cms/cms_book_page";

    private static final String PATH_BRIEF_CONFIG = "config/brief_config";

    private static final String PATH_COUPON_INFORMATION = "coupon/coupon_information";

    private static final String PATH_BRIEF_TERM = "term/brief_term";

    private static final String PATH_SEARCH_STORE = "store/search_store";

    private static final String PATH_STORE_INFORMATION = "store/store_information";

    private static final String PATH_SEARCH_COUPON_AVAILABLE_STORE = "store/search_coupon_available_store";

    private static final String PATH_POINT_INFORMATION = "point/point_information";

    private static final String PATH_LEVEL_INFORMATION = "level/level_information";

    /**
     * Filled by an instance initializer on an anonymous ArrayList subclass, and shared by every
     * caller of add and get.
     */
    private static List<String> sCachePathList = new ArrayList<String>() {
        {
            add(PATH_BRIEF_COUPON_ACTIVITY_TYPE);
            add(PATH_BRIEF_POINT_ACTIVITY_TYPE);
            add(PATH_POINT_ACTIVITY_INFORMATION);
            add(PATH_SEARCH_BRAND);
            add(PATH_BRAND_INFORMATION);
            add(PATH_CMS_LIST_CATEGORY_INFORMATION);
            add(PATH_SEARCH_CMS_LIST_ITEM);
            add(PATH_CMS_BOOK);
            add(PATH_CMS_BOOK_PAGE);
            add(PATH_BRIEF_CONFIG);
            add(PATH_COUPON_INFORMATION);
            add(PATH_BRIEF_TERM);
            add(PATH_SEARCH_STORE);
            add(PATH_STORE_INFORMATION);
            add(PATH_SEARCH_COUPON_AVAILABLE_STORE);
            add(PATH_POINT_INFORMATION);
            add(PATH_LEVEL_INFORMATION);
        }
    };

    /**
     * No duplicate check is done. A repeated path changes nothing, because the interceptor only
     * calls contains.
     */
    public static void add(String path) {
        sCachePathList.add(path);
    }

    public static List<String> get() {
        // Returns the list itself, so changes made through it alter which paths get cached.
        return sCachePathList;
    }
}
