/*
 * String constants for the normal and cancel transaction types, plus a marker annotation that tags
 * parameters taking them.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

public class TransactionTypeEnum {
	public static final String TYPE_NORMAL = "normal";
	public static final String TYPE_CANCEL = "cancel";

	public @interface TransactionTypeEnumDef {}
}
