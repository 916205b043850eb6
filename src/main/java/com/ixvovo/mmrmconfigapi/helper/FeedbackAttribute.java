package com.ixvovo.mmrmconfigapi.helper;

/**
 * Where feedback goes: a phone number, and an e-mail address with its subject.
 */
public class FeedbackAttribute {

    private String phone;
    private String email;
    private String emailSubject;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailSubject() {
        return emailSubject;
    }
}
