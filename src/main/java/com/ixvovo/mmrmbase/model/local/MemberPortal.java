/*
 * Adds the third-party button list to ButtonModel; a missing list reads as a new empty list that
 * is not stored.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Button setup for the member portal: the main buttons and the third-party sign-in buttons.
 */
public class MemberPortal extends ButtonModel {

    private List<ButtonBean> third_party_button;

    public List<ButtonBean> getThird_party_button() {
        return third_party_button == null ? new ArrayList<>() : third_party_button;
    }
}
