/*
 * String constants for the member identity kinds, plus a marker annotation that tags parameters
 * taking them.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

public class MemberIdentityTypeEnum {
	public static final String MEMBER_NO = "memberno";
	public static final String MOBILE = "mobile";
	public static final String CARD_NO = "cardno";

	public @interface MemberIdentityType {}
}
