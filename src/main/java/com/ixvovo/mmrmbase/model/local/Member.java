/*
 * Reads the member forms and gives empty defaults when parts are missing; haveAnyThirdPartyBinding
 * walks every profile section and every item in it.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.helper.FormItemIdHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Member part of the Forms configuration: the registration steps and the profile sections.
 */
public class Member {

    private Registration registration;
    private List<RegistrationFormSection> profile;

    public Registration getRegistration() {
        // A missing registration yields a new empty Registration on each call. It is not stored,
        // so changes made to it are lost.
        return registration == null ? new Registration() : registration;
    }

    public List<RegistrationFormSection> getProfile() {
        return profile == null ? new ArrayList<>() : profile;
    }

    /**
     * True when the profile form holds a third-party (Facebook) binding item.
     */
    public boolean haveAnyThirdPartyBinding() {
        // Returns on the first matching item; an empty or missing profile yields false.
        for (RegistrationFormSection section : getProfile()) {
            for (FormSettingDataItem item : section.getItems()) {
                if (item.getItem_id() == FormItemIdHandler.ITEM_ID_FACEBOOK_BIND) {
                    return true;
                }
            }
        }
        return false;
    }
}
