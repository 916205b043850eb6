/*
 * Shared bundle keys and a request code for passing store data between screens. The
 * recommend-store keys share one prefix with RECOMMEND_STORE_REQUEST_CODE.
 */
package com.ixvovo.mmrmbase.helper;

public class StoreBundleKey {

    public static final int RECOMMEND_STORE_REQUEST_CODE = 100;

    public static final String RECOMMEND_STORE_STORE_NAME = "store_name";
    public static final String RECOMMEND_STORE_STORE_ID = "store_id";
    public static final String RECOMMEND_STORE_BRAND_ID = "brand_id";
    public static final String RECOMMEND_STORE_BRAND_NAME = "brand_name";
    public static final String RECOMMEND_STORE_STORE_CODE = "store_code";

    /**
     * The simple-style and std-style store detail screens each use their own key for the store id,
     * so a sender must use the key of the screen it targets.
     */
    public static final String SIMPLE_STYLE_STORE_DETAIL_STORE_ID = "simple_style_store_detail_store_id";
    public static final String STD_STYLE_STORE_DETAIL_STORE_ID = "std_style_store_detail_store_id";

}
