/*
 * Opens the my_coupon deep link through the helpers of LoyaltyTestBase, taps a coupon by its
 * title, taps "Use" and reads the code screen for that coupon's code. openCoupon is the shared
 * path; the two tests differ only in which seeded coupon they pick.
 */
package com.ixvovo.mmrmmycoupon;

import android.view.View;

import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertTrue;

/**
 * The my_coupon deep link lists the member's coupons with what coupon_information holds
 * (brand_ids); a coupon whose redeem source is the shop's POS shows its code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponJobsTest extends LoyaltyTestBase {

    private MyCouponDetailActivity openCoupon(String title) {
        MyCouponActivity list = openLink("beyondplaza://my_coupon", MyCouponActivity.class);
        // the list is laid out at a phone's size, as a frame would
        View rows = list.findViewById(R.id.recycler_view);
        // Only recycler_view is measured and laid out. That is enough for it to create its rows,
        // so tap can find the title among them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // tap clicks the nearest clickable ancestor of the title text, and that click starts the
        // detail page read by next().
        tap(list, title);
        return next(MyCouponDetailActivity.class);
    }

    @Test
    public void myCouponsListAndShowACouponsCode() {
        MyCouponDetailActivity detail = openCoupon("100 元折價券");
        tap(detail, "Use");
        CouponCodeActivity code = next(CouponCodeActivity.class);
        String text = screenText(code);
        assertTrue(text, text.contains("CP00000001"));
    }

    @Test
    public void aCouponWithNoRedeemSourceShowsItsCodeToo() {
        // the seed's 紅茶兌換券 has no coupon_redeem_source in its external_meta
        tap(openCoupon("紅茶兌換券"), "Use");
        String text = screenText(next(CouponCodeActivity.class));
        assertTrue(text, text.contains("CP00000003"));
    }
}
