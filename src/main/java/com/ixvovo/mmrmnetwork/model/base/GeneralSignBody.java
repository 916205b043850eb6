/*
 * Request body holding a single sign string, set once at construction.
 */
package com.ixvovo.mmrmnetwork.model.base;

public class GeneralSignBody {
	private String sign;

	public GeneralSignBody(String sign) {
		this.sign = sign;
	}
}
