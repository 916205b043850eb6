/*
 * Validates the carrier form: an invalid form shows the empty-error dialog, and a valid one passes
 * the carrier item's input to updateCarrierNumber.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.EinvoiceCarrierActivity;

import app.form.FormAdapter;

public class CustomEinvoiceCarrierActivity extends EinvoiceCarrierActivity {

    @Override
    protected void validateForm(FormAdapter adapter) {
        if (!adapter.isValid()) { // Show validation error.
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
        } else {
            // The carrier number is passed exactly as typed, with no case change or trimming here.
            String inputCarrierNumber = getCarrierItem().getInputString();
            updateCarrierNumber(inputCarrierNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
