/*
 * Member contact record that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle ten string fields in the same fixed sequence,
 * which is not the declaration order, and CREATOR links the two. Getters map null to an empty
 * string, while the parcel keeps null values as null.
 */
package com.ixvovo.beyondplaza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberContactByIDBean implements Parcelable{

	private String LPK01;
	private String LPK05;
	private String LPK14;
	private String LPK03;
	private String LPK04;
	private String LPK15;
	private String LPK18;
	private String LPK19;
	private String LPKUD02;
	private String vip_level;

	/**
	 * The no-argument constructor leaves every field null, and the getters report each one as an
	 * empty string.
	 */
	public MemberContactByIDBean() {
	}

	/**
	 * Reads must follow exactly the order writeToParcel uses: LPK01, LPK03, LPK04, LPK05, LPK14,
	 * LPK15, LPK18, LPK19, LPKUD02, vip_level. Adding or moving a field in one method but not the
	 * other shifts every later value into the wrong field.
	 */
	public MemberContactByIDBean(Parcel in){
		LPK01 = in.readString();
		LPK03 = in.readString();
		LPK04 = in.readString();
		LPK05 = in.readString();
		LPK14 = in.readString();
		LPK15 = in.readString();
		LPK18 = in.readString();
		LPK19 = in.readString();
		LPKUD02 = in.readString();
		vip_level = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(LPK01);
		dest.writeString(LPK03);
		dest.writeString(LPK04);
		dest.writeString(LPK05);
		dest.writeString(LPK14);
		dest.writeString(LPK15);
		dest.writeString(LPK18);
		dest.writeString(LPK19);
		dest.writeString(LPKUD02);
		dest.writeString(vip_level);
	}

	public static final Creator<MemberContactByIDBean> CREATOR = new Creator<MemberContactByIDBean>() {
		@Override
		public MemberContactByIDBean createFromParcel(Parcel source) {
			return new MemberContactByIDBean(source);
		}

		@Override
		public MemberContactByIDBean[] newArray(int size) {
			// Returns an array of the requested size filled with nulls, as Parcelable.Creator
			// expects.
			return new MemberContactByIDBean[size];
		}
	};

	public String getLPK01() {
		return LPK01==null?"":LPK01;
	}

	public String getLPK03() {
		return LPK03==null?"":LPK03;
	}

	public String getLPK04() {
		return LPK04==null?"":LPK04;
	}

	public String getLPKUD02() {
		return LPKUD02==null?"":LPKUD02;
	}

	public String getLPK05() {
		return LPK05==null?"":LPK05;
	}

	public String getLPK14() {
		return LPK14==null?"":LPK14;
	}

	public String getLPK15() {
		return LPK15==null?"":LPK15;
	}

	public String getLPK18() {
		return LPK18==null?"":LPK18;
	}

	public String getLPK19() {
		return LPK19==null?"":LPK19;
	}

	public String getVip_level() {
		return vip_level==null?"":vip_level;
	}

	public void setLPK01(String LPK01) {
		this.LPK01 = LPK01;
	}

	public void setLPK03(String LPK03) {
		this.LPK03 = LPK03;
	}

	public void setLPK04(String LPK04) {
		this.LPK04 = LPK04;
	}

	public void setLPK05(String LPK05) {
		this.LPK05 = LPK05;
	}

	public void setLPK14(String LPK14) {
		this.LPK14 = LPK14;
	}

	public void setLPK15(String LPK15) {
		this.LPK15 = LPK15;
	}

	public void setLPK18(String LPK18) {
		this.LPK18 = LPK18;
	}

	public void setLPK19(String LPK19) {
		this.LPK19 = LPK19;
	}

	public void setLPKUD02(String LPKUD02) {
		this.LPKUD02 = LPKUD02;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}
}
