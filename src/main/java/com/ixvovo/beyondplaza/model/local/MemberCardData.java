/*
 * Holds a member card number and a carrier number, and derives the QR code text from them when the
 * object is built.
 */
package com.ixvovo.beyondplaza.model.local;

public class MemberCardData {

    private String memberCardNo;
    private String carrierNo;
    private String qrCodeContent;

    public MemberCardData(String memberNo, String carrierNo) {
        this.memberCardNo = memberNo;
        this.carrierNo = carrierNo;
        // Fills qrCodeContent only at construction. The setters for the two numbers below do not
        // refresh it, so it keeps the value built here.
        setQrCodeContent(memberNo, carrierNo);
    }

    public String getCarrierNo() {
        return carrierNo == null ? "" : carrierNo;
    }

    public String getMemberCardNo() {
        return memberCardNo == null ? "" : memberCardNo;
    }

    public String getQrCodeContent() {
        // Unlike the other getters, this one can return null when the member number passed in was
        // null.
        return qrCodeContent;
    }

    public void setCarrierNo(String carrierNo) {
        this.carrierNo = carrierNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    // Only the member number is encoded; the carrier number is not used.
    public void setQrCodeContent(String memberNo, String carrierNo) {
        this.qrCodeContent = memberNo;
    }
}
