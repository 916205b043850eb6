/*
 * Names the status strings that ShopOrderMerchandisePackBean.getStatus can be compared against: a
 * normal line, an out-of-stock exception, and three refund states.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderMerchandiseStatusEnum {

    public static final String STATUS_EXCEPTION_OUT_OF_STOCK = "exception_out_of_stock"; // 異常缺貨

    public static final String STATUS_NORMAL = "normal";
    public static final String STATUS_PENDING = "refund_pending"; // 待退貨
    public static final String STATUS_FAIL = "refund_fail"; // 退貨失敗
    public static final String STATUS_SUCCESS = "refund_success"; // 退貨成功

    /**
     * A bare marker with no lint definition; it checks nothing about the values passed.
     */
    public @interface ShopOrderMerchandiseStatusDef {}

}
