/*
 * String constants for the Beyond relay calls: two merchant codes plus the relative paths of the
 * member, invoice, point, coupon, parking, discount and card payment endpoints.
 */
package com.ixvovo.beyondplaza.model;

public class BeyondAPIEnum {
    public static final String MERCHANT = "BYP_MMRMAPP";
    public static final String MERCHANT_PARKING = "BYP_PSS";


    public static final String MEMBER_CONTACT_BY_ID = "app/Member/getMemberContactByID/";
    public static final String APPEND_INVOICE = "app/Invoice/appendInvoice/";
    public static final String ALL_CARD_BY_ID = "app/Member/getAllCardByID/";
    /**
     * The single %s takes the member ID as the last path segment.
     */
    public static final String GET_POINT_BY_MEMBER_ID = "app/Member/getPointByMemberID/%s";
    /**
     * Takes three placeholders in order: the member ID in the path, then the start and end dates
     * as query values.
     */
    public static final String GET_POINT_HISTORY_BY_MEMBER_ID = "app/Member/getPointHistByMemberID/%s?sStartDate=%s&sEndDate=%s";
    public static final String COUPON_CODE_NAME = "hiefpay/getWallet";
    public static final String REMAIN_SPACE_INFO = "pss/Parking/getRemainSpace";
    public static final String TRAIL_CALC = "discount-center/api/beyond/trialCalc";

    public static final String CARD_LIST = "ts/PP/getCreditCardList";
    public static final String CARD_BIND = "ts/PP/getCardPage";
    public static final String CARD_DELETE = "ts/PP/deleteCreditCardAuth";

    public static final String CARD_QRCODE = "ts/PP/getPaymentBarcode";
    public static final String GET_3D_PAGE = "ts/PP/get3DPage";
}
