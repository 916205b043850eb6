/*
 * Data holder for one discount record: id, name, hour value, number, booking date, modify value
 * and used flag. String getters return an empty string for null, while disc_hour and p_no are
 * primitives that read 0.0 and 0 when never set.
 */
package com.ixvovo.beyondplaza.model;

public class DiscountDTO {
	private String disc_id;
	private String disc_name;
	private double disc_hour;
	private int p_no;
	private String booking_date;
	private String modify;
	private String is_used;

	public String getBooking_date() {
		return booking_date == null ? "" : booking_date;
	}

	public double getDisc_hour() {
		return disc_hour;
	}

	public String getDisc_id() {
		return disc_id == null ? "" : disc_id;
	}

	public String getDisc_name() {
		return disc_name == null ? "" : disc_name;
	}

	/**
	 * is_used is kept as text, so any test of it must compare strings rather than read a boolean.
	 */
	public String getIs_used() {
		return is_used == null ? "" : is_used;
	}

	public String getModify() {
		return modify == null ? "" : modify;
	}

	public int getP_no() {
		return p_no;
	}

	public void setBooking_date(String booking_date) {
		this.booking_date = booking_date;
	}

	public void setDisc_hour(double disc_hour) {
		this.disc_hour = disc_hour;
	}

	public void setDisc_id(String disc_id) {
		this.disc_id = disc_id;
	}

	public void setDisc_name(String disc_name) {
		this.disc_name = disc_name;
	}

	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}

	public void setModify(String modify) {
		this.modify = modify;
	}

	public void setP_no(int p_no) {
		this.p_no = p_no;
	}
}
