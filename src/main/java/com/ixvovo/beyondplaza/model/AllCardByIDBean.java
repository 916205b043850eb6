/*
 * Holds three string fields of a card record; each getter returns an empty string instead of null,
 * so callers need no null checks.
 */
package com.ixvovo.beyondplaza.model;

public class AllCardByIDBean {
    private String LPJ02;
    private String LPJ03;
    private String LPK03;

    public String getLPJ02() {
        return LPJ02 == null ? "" : LPJ02;
    }

    public String getLPJ03() {
        return LPJ03 == null ? "" : LPJ03;
    }

    public String getLPK03() {
        return LPK03 == null ? "" : LPK03;
    }

    public void setLPJ02(String LPJ02) {
        this.LPJ02 = LPJ02;
    }

    public void setLPJ03(String LPJ03) {
        this.LPJ03 = LPJ03;
    }

    public void setLPK03(String LPK03) {
        this.LPK03 = LPK03;
    }
}
