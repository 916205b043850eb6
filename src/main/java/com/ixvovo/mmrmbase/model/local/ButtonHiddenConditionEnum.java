/*
 * Int codes for ButtonBean's hidden_condition; isButtonHidden checks only 1 and 2, so 0 keeps a
 * button shown.
 */
package com.ixvovo.mmrmbase.model.local;

public class ButtonHiddenConditionEnum {
    public static final int HIDDEN_CONDITION_VISIBLE        = 0; //始終顯示
    public static final int HIDDEN_CONDITION_LOGOUT_HIDDEN  = 1; //狀態未登入隱藏
    public static final int HIDDEN_CONDITION_LOGIN_HIDDEN   = 2; //狀態登入成功後隱藏
}
