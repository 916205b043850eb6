/*
 * Holds the receiver's name and mobile number as strings, and each getter returns an empty string
 * when its field is unset.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularReceiverInfoBean {

    private String receiver_mobile;
    private String receiver_name;

    /**
     * No format check is done on the mobile number; any string, or null, is stored as given.
     */
    public String getReceiver_mobile() {
        return this.receiver_mobile == null ? "" : this.receiver_mobile;
    }

    public String getReceiver_name() {
        return this.receiver_name == null ? "" : this.receiver_name;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }
}
