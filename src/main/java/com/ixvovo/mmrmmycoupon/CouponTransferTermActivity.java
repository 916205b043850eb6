/*
 * Coupon-transfer terms screen that keeps TermActivity's behaviour but, after the base setup has
 * created agreeButton, relabels that button with the configured coupon-transfer agree string.
 */
package com.ixvovo.mmrmmycoupon;

import appconfig.AppConfig;

import android.os.Bundle;

import com.ixvovo.mmrmbase.TermActivity;

public class CouponTransferTermActivity extends TermActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agreeButton.setText(
                AppConfig.getInstance().getStringResId("coupontransferterm_b_agree"));
    }
}
