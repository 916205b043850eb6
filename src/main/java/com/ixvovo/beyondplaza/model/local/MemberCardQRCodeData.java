/*
 * Holds two strings, CARD and VEHICLE, set together by the constructor. The getters return an
 * empty string in place of null.
 */
package com.ixvovo.beyondplaza.model.local;

public class MemberCardQRCodeData {

    private String CARD;
    private String VEHICLE;

    public MemberCardQRCodeData(String CARD, String VEHICLE) {
        this.CARD = CARD;
        this.VEHICLE = VEHICLE;
    }

    public String getCARD() {
        return CARD == null ? "" : CARD;
    }

    public String getVEHICLE() {
        return VEHICLE == null ? "" : VEHICLE;
    }

    public void setCARD(String CARD) {
        this.CARD = CARD;
    }

    public void setVEHICLE(String VEHICLE) {
        this.VEHICLE = VEHICLE;
    }
}
