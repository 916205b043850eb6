/*
 * Point summary record for a member. String fields read as an empty string when null, while the
 * double and int fields read 0 when never set.
 */
package com.ixvovo.beyondplaza.model;

public class PointByMemberIDBean {
	private String LPJ01;
	/**
	 * LPJ02 and LPJ03 are strings while TA_LPJ02 and TA_LPJ03 are doubles, so doing arithmetic
	 * with the string pair needs parsing and must handle the empty string the getters return for
	 * null.
	 */
	private String LPJ02;//累計
	private String LPJ03;//未用
	private double LPJ12;
	private double LPJ14;
	private double LPJ15;
	private int LPJ07;

	private double TA_LPJ03;
	private double TA_LPJ02;

	public String getLPJ01() {
		return LPJ01 == null ? "" : LPJ01;
	}

	public String getLPJ02() {
		return LPJ02 == null ? "" : LPJ02;
	}

	public String getLPJ03() {
		return LPJ03 == null ? "" : LPJ03;
	}

	public double getLPJ15() {
		return LPJ15;
	}

	public double getLPJ14() {
		return LPJ14;
	}

	public double getLPJ12() {
		return LPJ12;
	}

	public double getTA_LPJ03() {
		return TA_LPJ03;
	}

	public double getTA_LPJ02() {
		return TA_LPJ02;
	}

	public int getLPJ07() {
		return LPJ07;
	}

	public void setLPJ01(String LPJ01) {
		this.LPJ01 = LPJ01;
	}

	public void setLPJ02(String LPJ02) {
		this.LPJ02 = LPJ02;
	}

	public void setLPJ03(String LPJ03) {
		this.LPJ03 = LPJ03;
	}

	public void setTA_LPJ02(double TA_LPJ02) {
		this.TA_LPJ02 = TA_LPJ02;
	}

	public void setTA_LPJ03(double TA_LPJ03) {
		this.TA_LPJ03 = TA_LPJ03;
	}

	public void setLPJ12(double LPJ12) {
		this.LPJ12 = LPJ12;
	}

	public void setLPJ14(double LPJ14) {
		this.LPJ14 = LPJ14;
	}

	public void setLPJ15(double LPJ15) {
		this.LPJ15 = LPJ15;
	}

	public void setLPJ07(int LPJ07) {
		this.LPJ07 = LPJ07;
	}
}
