/*
 * Immutable pair of a payment method id and its display name; both are set once in the constructor
 * and have no setters.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * A payment method the app offers: its id (e.g. "ts-wallet") and the name shown in the picker.
 */
public class PaymentMethodBean {

    private final String id;
    private final String displayName;

    public PaymentMethodBean(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
