/*
 * Defines the two redeem transaction type strings and a marker annotation for parameters that take
 * them.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

public class RedeemPrivilegeTransactionTypeEnum {

    public  @interface  RedeemPrivilegeTransactionTypeEnumDef{

    }

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_CANCEL = "cancel";
}
