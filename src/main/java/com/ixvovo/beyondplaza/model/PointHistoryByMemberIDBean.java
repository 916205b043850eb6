/*
 * One entry in a member's point history, with seven string fields and two int fields. String
 * getters return an empty string for null, and LSM04 and LSM08 are primitives that read 0 if never
 * set.
 */
package com.ixvovo.beyondplaza.model;

public class PointHistoryByMemberIDBean {
	private String LSM01;
	private String LSM02;
	private String TA_LSM02;
	/**
	 * LSM04 is an int while TA_LSM04 is a string, so comparing the two needs a conversion and must
	 * handle the empty string returned for null.
	 */
	private int LSM04;
	private String TQA02;
	private String LSM05;
	private int LSM08;
	private String TA_LSM09;
	private String TA_LSM04;

	public String getLSM01() {
		return LSM01 == null ? "" : LSM01;
	}

	public String getLSM02() {
		return LSM02 == null ? "" : LSM02;
	}

	public String getLSM05() {
		return LSM05 == null ? "" : LSM05;
	}

	public int getLSM04() {
		return LSM04;
	}

	public int getLSM08() {
		return LSM08;
	}

	public String getTA_LSM02() {
		return TA_LSM02 == null ? "" : TA_LSM02;
	}

	public String getTA_LSM04() {
		return TA_LSM04 == null ? "" : TA_LSM04;
	}

	public String getTQA02() {
		return TQA02 == null ? "" : TQA02;
	}

	public String getTA_LSM09() {
		return TA_LSM09 == null ? "" : TA_LSM09;
	}

	public void setLSM01(String LSM01) {
		this.LSM01 = LSM01;
	}

	public void setLSM02(String LSM02) {
		this.LSM02 = LSM02;
	}

	public void setLSM04(int LSM04) {
		this.LSM04 = LSM04;
	}

	public void setLSM05(String LSM05) {
		this.LSM05 = LSM05;
	}

	public void setLSM08(int LSM08) {
		this.LSM08 = LSM08;
	}

	public void setTA_LSM02(String TA_LSM02) {
		this.TA_LSM02 = TA_LSM02;
	}

	public void setTA_LSM04(String TA_LSM04) {
		this.TA_LSM04 = TA_LSM04;
	}

	public void setTA_LSM09(String TA_LSM09) {
		this.TA_LSM09 = TA_LSM09;
	}

	public void setTQA02(String TQA02) {
		this.TQA02 = TQA02;
	}
}
