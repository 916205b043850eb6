/*
 * Adds two button lists to the inherited ButtonModel. A missing list reads as a new empty
 * ArrayList on each call; it is not stored, so adding to it changes nothing.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Button setup for the member login page: the accessory buttons under the form and the
 * third-party sign-in buttons.
 */
public class MemberLogin extends ButtonModel {

    private List<ButtonBean> accessory_button;
    private List<ButtonBean> third_party_button;

    public List<ButtonBean> getAccessory_button() {
        return accessory_button == null ? new ArrayList<>() : accessory_button;
    }

    public List<ButtonBean> getThird_party_button() {
        return third_party_button == null ? new ArrayList<>() : third_party_button;
    }
}
