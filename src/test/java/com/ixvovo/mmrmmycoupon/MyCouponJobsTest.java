package com.ixvovo.mmrmmycoupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the my_coupon deep link lists the member's coupons with what coupon_information holds
 * (brand_ids); a coupon shows its code; a coupon is transferred to another member after the
 * transfer terms, and to an account that is no member the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponJobsTest extends LoyaltyTestBase {

    private MyCouponDetailActivity openFirstCoupon() {
        MyCouponActivity list = openLink("beyondplaza://my_coupon", MyCouponActivity.class);
        // the list is laid out at a phone's size, as a frame would
        View rows = list.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        tap(list, "100 元折價券");
        return next(MyCouponDetailActivity.class);
    }

    /** Taps Transfer, agrees to the terms and types the account into the dialog. */
    private void transferTo(MyCouponDetailActivity detail, String account) {
        tap(detail, "Transfer");
        Intent terms = shadowOf(app).getNextStartedActivity();
        if (terms == null) {
            terms = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull(terms);
        assertEquals(TermActivity.class.getName(), terms.getComponent().getClassName());
        shadowOf(detail).receiveResult(terms, Activity.RESULT_OK, null);
        idle();
        typeInDialog(account);
        tap(detail, "OK");
    }

    @Test
    public void myCouponsListAndShowACouponsCode() {
        MyCouponDetailActivity detail = openFirstCoupon();
        tap(detail, "Use");
        CouponCodeActivity code = next(CouponCodeActivity.class);
        String text = screenText(code);
        assertTrue(text, text.contains("CP00000001"));
    }

    @Test
    public void transferGivesTheCouponToTheOtherMember() {
        MyCouponDetailActivity detail = openFirstCoupon();
        transferTo(detail, "B223456789");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("The coupon was transferred to B223456789."));
        assertEquals(1, server.state().memberById("2").getAsJsonArray("coupons").size());
    }

    @Test
    public void transferToNoMemberShowsTheServersMessage() {
        MyCouponDetailActivity detail = openFirstCoupon();
        transferTo(detail, "0900000000");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("查無受贈會員"));
        assertEquals("available", member.getAsJsonArray("coupons").get(0).getAsJsonObject().get("status").getAsString());
    }
}
