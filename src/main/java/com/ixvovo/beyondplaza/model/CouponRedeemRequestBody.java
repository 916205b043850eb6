/*
 * One prize entry in a redeem request: activity and prize codes and names, prize type and
 * redeemable count. String getters map null to an empty string.
 */
package com.ixvovo.beyondplaza.model;

/**
 * 兌換優惠券
 */

public class CouponRedeemRequestBody {
    private String sActivityCode; //活動代碼
    private String sPrizeCode;    //贈品代碼
    private String sActivityName; //活動名稱
    private String sPrizeType;    //贈品\偶數券
    private int dRedeemableQty;   //使用次數


    /**
     * The count is a primitive int, so it reads 0 when never set and a missing count cannot be
     * told apart from an explicit 0.
     */
    public int getdRedeemableQty() {
        return dRedeemableQty;
    }

    public String getsActivityCode() {
        return sActivityCode == null ? "" : sActivityCode;
    }

    public String getsActivityName() {
        return sActivityName == null ? "" : sActivityName;
    }

    public String getsPrizeCode() {
        return sPrizeCode == null ? "" : sPrizeCode;
    }

    public String getsPrizeType() {
        return sPrizeType == null ? "" : sPrizeType;
    }

    public void setdRedeemableQty(int dRedeemableQty) {
        this.dRedeemableQty = dRedeemableQty;
    }

    public void setsActivityCode(String sActivityCode) {
        this.sActivityCode = sActivityCode;
    }

    public void setsActivityName(String sActivityName) {
        this.sActivityName = sActivityName;
    }

    public void setsPrizeCode(String sPrizeCode) {
        this.sPrizeCode = sPrizeCode;
    }

    public void setsPrizeType(String sPrizeType) {
        this.sPrizeType = sPrizeType;
    }
}
