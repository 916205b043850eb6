/*
 * Coupon or prize record with a point cost, a remaining quantity, and activity, point and prize
 * codes and names. The int fields stay 0 when absent, and every string getter returns an empty
 * string for null.
 */
package com.ixvovo.beyondplaza.model;

public class CouponBean {
    private int dNeedPoint; // 消耗點數
    private int dRedeemableQty; // 剩餘數量
    private String sActivityCode; // 活動代碼
    private String sActivityName; // 活動名稱
    private String sPointCode; // 點數代碼
    private String sPrizeCode; // 贈品代碼
    private String sPrizeName; // 贈品名稱
    private String sPrizeType; // 券別類型

    /**
     * The getter names capitalize the field prefix, while Gson still maps JSON keys to the field
     * names, such as dNeedPoint.
     */
    public int getDNeedPoint() {
        return dNeedPoint;
    }

    public int getDRedeemableQty() {
        return dRedeemableQty;
    }

    /**
     * Because null becomes an empty string, callers cannot tell an absent code from an empty one.
     */
    public String getSActivityCode() {
        return sActivityCode == null ? "" : sActivityCode;
    }

    public String getSActivityName() {
        return sActivityName == null ? "" : sActivityName;
    }

    public String getSPointCode() {
        return sPointCode == null ? "" : sPointCode;
    }

    public String getSPrizeCode() {
        return sPrizeCode == null ? "" : sPrizeCode;
    }

    public String getSPrizeName() {
        return sPrizeName == null ? "" : sPrizeName;
    }

    public String getSPrizeType() {
        return sPrizeType == null ? "" : sPrizeType;
    }

    public void setDNeedPoint(int dNeedPoint) {
        this.dNeedPoint = dNeedPoint;
    }

    public void setDRedeemableQty(int dRedeemableQty) {
        this.dRedeemableQty = dRedeemableQty;
    }

    public void setSActivityCode(String sActivityCode) {
        this.sActivityCode = sActivityCode;
    }

    public void setSActivityName(String sActivityName) {
        this.sActivityName = sActivityName;
    }

    public void setSPointCode(String sPointCode) {
        this.sPointCode = sPointCode;
    }

    public void setSPrizeCode(String sPrizeCode) {
        this.sPrizeCode = sPrizeCode;
    }

    public void setSPrizeName(String sPrizeName) {
        this.sPrizeName = sPrizeName;
    }

    public void setSPrizeType(String sPrizeType) {
        this.sPrizeType = sPrizeType;
    }
}
