/*
 * Reads the optional activation form sections from the bundled "Forms.json.txt" asset. The JSON is
 * mapped onto `ActivationForm`, and the result is member, then activation, then optional.
 */
package com.ixvovo.beyondplaza.helper;

import android.content.Context;

import com.ixvovo.beyondplaza.model.local.MemberForm;
import com.ixvovo.mmrmbase.model.local.RegistrationFormSection;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomFormsHelper {

    public static List<RegistrationFormSection> getActivationOptionalForm(Context context) {
        ActivationForm forms = AppUtils.loadJsonAsset(context, "Forms.json.txt", ActivationForm.class);
        // If the asset loads as null, an empty list is returned, so callers never get null at this
        // step.
        if (null == forms) {
            return new ArrayList<>();
        }
        return forms.getMember().getActivation().getOptional();
    }

    public static class ActivationForm {
        private MemberForm member;

        public MemberForm getMember() {
            // A missing `member` is replaced by a new MemberForm, so the lookup chain does not
            // fail at this level.
            return null == member ? new MemberForm() : member;
        }
    }

}
