/*
 * Wraps one Registration. When none is set, the getter returns a new empty Registration that is
 * not stored.
 */
package com.ixvovo.beyondplaza.model.local;

import com.ixvovo.mmrmbase.model.local.Registration;

public class MemberForm {

    private Registration activation;

    public Registration getActivation() {
        return activation == null ? new Registration() : activation;
    }

    public void setActivation(Registration activation) {
        this.activation = activation;
    }
}
