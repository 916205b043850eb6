/*
 * Holds the Y/N flag that says whether a mobile barcode exists, and turns it into a boolean.
 */
package com.ixvovo.mmrmmember.model.backend;

public class MobileBarcodeBean {

	private static final String BARCODE_EXIST = "Y";
	private static final String BARCODE_NOT_EXIST = "N";

	private String isExist;

	public String getIsExist() {
		// Maps null to an empty string so the switch in isExist cannot throw on a null value.
		return isExist == null ? "" : isExist;
	}

	public boolean isExist() {
		boolean isSuccess;
		// Only an exact Y counts as existing. N, lowercase y, an empty string or any other value
		// falls through to false.
		switch (getIsExist()) {
			case BARCODE_EXIST:
				isSuccess = true;
				break;
			default:
			case BARCODE_NOT_EXIST:
				isSuccess = false;
		}
		return isSuccess;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}
}
