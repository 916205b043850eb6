/*
 * Holds the extra point data of a transaction upload: a point code, an expiry datetime string and
 * a quantity.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

public class TransactionAdditionalPointBean {

	private String point_code;
	private String point_expired_datetime;
	private int point_quantity;

	public String getPoint_code() {
		// Null strings read as empty, and an unset quantity reads as 0.
		return point_code == null ? "" : point_code;
	}

	public String getPoint_expired_datetime() {
		return point_expired_datetime == null ? "" : point_expired_datetime;
	}

	public int getPoint_quantity() {
		return point_quantity;
	}

	public void setPoint_code(String point_code) {
		this.point_code = point_code;
	}

	public void setPoint_expired_datetime(String point_expired_datetime) {
		this.point_expired_datetime = point_expired_datetime;
	}

	public void setPoint_quantity(int point_quantity) {
		this.point_quantity = point_quantity;
	}
}
