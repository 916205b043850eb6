/*
 * Defines the abstract settings that an app-specific subclass supplies. Each public getter returns
 * what the matching abstract "set" method produces, so those methods act as value providers for
 * the subclass to implement, not as setters.
 */
package com.ixvovo.mmrmtswallet.helper;

public abstract class BaseTSWalletLocalConfig {

    public int getPaymentPasswordRetryTimes() {
        return setPaymentPasswordRetryTimes();
    }
    public String getResetPaymentPasswordStyle() {
        return setResetPaymentPasswordStyle();
    }
    @Deprecated
    public boolean isPaymentPasswordCopyPasteDisabled() {
        return setPaymentPasswordCopyPasteDisabled();
    }

    @Deprecated
    public abstract boolean setPaymentPasswordCopyPasteDisabled();
    public abstract int setPaymentPasswordRetryTimes();
    public abstract String setResetPaymentPasswordStyle();

    /**
     * TSWalletLocalConfigHelper compares stored strings against these two values exactly.
     */
    public interface ResetPaymentPasswordStyle {
        String SMS = "sms";
        String LOGIN_PASSWORD = "login_password";
    }
}
