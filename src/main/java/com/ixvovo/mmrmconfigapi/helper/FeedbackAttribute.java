/*
 * Subclasses supply the three feedback values through the abstract getters. getPhone, getEmail and
 * getEmailSubject just return those values, so callers read only the short names.
 */
package com.ixvovo.mmrmconfigapi.helper;

/**
 * Where feedback goes: a phone number, and an e-mail address with its subject. These are the
 * config values customer_service_phone, feedback_email_address and feedback_email_subject
 * (ConfigValues).
 */
public abstract class FeedbackAttribute {

    public abstract String getCustomerServicePhone();

    public abstract String getFeedbackEmailAddress();

    public abstract String getFeedbackEmailSubject();

    public String getPhone() {
        return getCustomerServicePhone();
    }

    public String getEmail() {
        return getFeedbackEmailAddress();
    }

    public String getEmailSubject() {
        return getFeedbackEmailSubject();
    }
}
