package com.ixvovo.mmrmcouponactivity;

import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J12: the coupon_activity deep link lists the open coupon activities; one is redeemed with points
 * and the coupon joins my coupons; with too few points, or with points the activity does not take,
 * the server refuses and the app shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityJobsTest extends LoyaltyTestBase {

    private int myCoupons() {
        return member.getAsJsonArray("coupons").size();
    }

    @Test
    public void listShowsTheOpenActivitiesWithTheirPoints() {
        CouponActivityListActivity list = openLink("beyondplaza://coupon_activity", CouponActivityListActivity.class);
        String text = screenText(list);
        assertTrue(text, text.contains("點數換折價券") && text.contains("商場點數 50 points"));
    }

    @Test
    public void redeemWithPointsGivesTheCoupon() {
        CouponActivityDetailActivity detail = openLink("beyondplaza://coupon_activity?id=1", CouponActivityDetailActivity.class);
        int before = myCoupons();
        tap(detail, "Redeem with points");
        tap(detail, "OK");
        next(CouponRedeemResultActivity.class);
        assertEquals(1150, server.state().points(member));
        assertEquals(before + 1, myCoupons());
    }

    @Test
    public void refusedRedeemsShowTheServersMessage() {
        CouponActivityDetailActivity detail = openLink("beyondplaza://coupon_activity?id=4", CouponActivityDetailActivity.class);
        tap(detail, "Redeem with points");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("點數不足"));
        tap(detail, "OK");

        // the activity takes only its own point: paid with a point it no longer takes, it is refused
        member.addProperty("points", 6000);
        detail = openLink("beyondplaza://coupon_activity?id=4", CouponActivityDetailActivity.class);
        server.state().list("coupon_activities").get(3).getAsJsonObject()
                .getAsJsonArray("point_condition").get(0).getAsJsonObject().addProperty("point_id", 101);
        tap(detail, "Redeem with points");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("此活動不接受此點數兌換"));
        assertEquals(6000, server.state().points(member));
    }
}
