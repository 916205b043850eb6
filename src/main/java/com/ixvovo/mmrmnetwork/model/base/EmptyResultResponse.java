/*
 * A response whose results type has no fields, so only its RC/RM block carries information;
 * getData stays null.
 */
package com.ixvovo.mmrmnetwork.model.base;

/**
 * 無回傳Result Response.
 */
public class EmptyResultResponse extends BaseResponse<EmptyResultResponse.Results> {

	/**
	 * 密碼錯誤.
	 */
	public static final String CURRENT_PASSWORD_IS_NOT_VALID = "CURRENT_PASSWORD_IS_NOT_VALID";

	@Override
	public Object getData() {
		return null;
	}

	public class Results {
		public Results() {
		}
	}
}
