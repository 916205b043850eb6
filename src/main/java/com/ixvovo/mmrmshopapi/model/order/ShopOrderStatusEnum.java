/*
 * String constants for an order's status, each with a note on the state it marks. They are plain
 * strings, so nothing here rejects a status outside this set. The three _FAILED values
 * (reject_failed, return_failed, cancel_failed) pair with rejected, returned and canceled, and per
 * their notes mark that the refund behind that outcome failed.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderStatusEnum {
    public static final String STATUS_INIT = "init";//初始狀態
    public static final String STATUS_PAID_BUT_NO_RECEIVE = "paid_but_no_receive";//付款後店家未收到訂單
    public static final String STATUS_EXCEPTION_OUT_OF_STOCK = "exception_out_of_stock";//部分異常訂單商品庫存不足
    public static final String STATUS_RECEIVED = "received";//已接單
    public static final String STATUS_REJECTED = "rejected";//已拒絕
    public static final String STATUS_REJECT_FAILED = "reject_failed";//拒絕失敗, 後台實際退款失敗
    public static final String STATUS_RETURNED = "returned";//已退貨(已退款)
    public static final String STATUS_RETURN_FAILED = "return_failed";//已退貨退款失敗
    public static final String STATUS_CANCELED = "canceled";//已取消
    public static final String STATUS_CANCEL_FAILED = "cancel_failed";//取消訂單, 後台實際退款失敗
    public static final String STATUS_REDEEMED = "redeemed";//已核銷
    public static final String STATUS_NO_SHOW = "no_show";//未取貨(自取的訂單過了取貨期限都沒取貨)
}
