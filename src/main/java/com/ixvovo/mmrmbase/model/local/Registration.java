/*
 * Groups the required and optional form sections. A missing list reads as a new empty ArrayList
 * built on each call and not stored, so additions to it are lost.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The two steps of a member form: the required sections and the optional sections. Unset lists read
 * as empty.
 */
public class Registration {

    private List<RegistrationFormSection> required;
    private List<RegistrationFormSection> optional;

    public List<RegistrationFormSection> getRequired() {
        return required == null ? new ArrayList<>() : required;
    }

    public List<RegistrationFormSection> getOptional() {
        return optional == null ? new ArrayList<>() : optional;
    }
}
