/*
 * Exercises the coupon activity screens through LoyaltyTestBase: openLink opens a deep link and
 * returns the screen of the expected class, tap clicks by label or id, and next moves to the
 * started screen. The server's state (member points, coupons, coupon_activities) is read and
 * changed directly to set up and check each case. Lists are compared through the adapter's data in
 * order, so rows that are not laid out still count.
 */
package com.ixvovo.mmrmcouponactivity;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The coupon_activity deep link lists the open coupon activities; one is redeemed with points
 * and the coupon joins my coupons; with too few points, or with points the activity does not take,
 * the server refuses and the app shows its message. The filter's redeem types list their own activities.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityJobsTest extends LoyaltyTestBase {

    private int myCoupons() {
        // Counts the member's coupons on the server, so a redeem shows as exactly one more.
        return member.getAsJsonArray("coupons").size();
    }

    @Test
    public void listShowsTheOpenActivitiesWithTheirPoints() {
        CouponActivityListActivity list = openLink("beyondplaza://coupon_activity", CouponActivityListActivity.class);
        String text = screenText(list);
        assertTrue(text, text.contains("點數換折價券") && text.contains("商場點數 50 points"));
    }

    /** The titles of the activities the list holds. */
    private static List<String> titles(CouponActivityListActivity list) {
        List<String> titles = new ArrayList<>();
        RecyclerView view = list.findViewById(R.id.recycler_view);
        // Assumes the recycler view's adapter is a CouponActivityAdapter; any other adapter throws
        // ClassCastException.
        for (CouponActivityData a : ((CouponActivityAdapter) view.getAdapter()).getDataList()) {
            titles.add(a.getActivityTitle());
        }
        return titles;
    }

    @Test
    public void eachRedeemTypeListsItsOwnActivities() {
        CouponActivityListActivity list = openLink("beyondplaza://coupon_activity", CouponActivityListActivity.class);
        assertEquals(Arrays.asList("點數換折價券", "序號換咖啡", "新會員免費領", "點數換購物金"), titles(list));
        // Each row holds a filter label followed by the titles that label should leave. For
        // example, the points type keeps the two point redeems in list order.
        String[][] types = {{"Redeem with 商場點數", "點數換折價券", "點數換購物金"}, {"Redeem code", "序號換咖啡"}, {"Free", "新會員免費領"}};
        for (String[] type : types) {
            // A fresh list per type stops one filter choice from carrying into the next.
            list = openLink("beyondplaza://coupon_activity", CouponActivityListActivity.class);
            tap(list, "Filter");
            // the drawer's slide, which runs as frames are drawn, ends at once
            ((DrawerLayout) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).openDrawer(Gravity.END, false);
            // Clears every type, ticks just one, then btnRight and the dialog's OK apply the
            // filter.
            tap(list, "All types");
            tap(list, "Deselect all");
            tap(list, type[0]);
            tap(list, R.id.btnRight);
            tap(list, "OK");
            // subList(1, length) drops the label from the expected titles and keeps it as the
            // failure message.
            assertEquals(type[0], Arrays.asList(type).subList(1, type.length), titles(list));
        }
    }

    @Test
    public void redeemWithPointsGivesTheCoupon() {
        CouponActivityDetailActivity detail = openLink("beyondplaza://coupon_activity?id=1", CouponActivityDetailActivity.class);
        int before = myCoupons();
        tap(detail, "Redeem with points");
        tap(detail, "OK");
        next(CouponRedeemResultActivity.class);
        // Redeeming activity 1 is expected to leave the member with 1150 points and one more
        // coupon.
        assertEquals(1150, server.state().points(member));
        assertEquals(before + 1, myCoupons());
    }

    @Test
    public void refusedRedeemsShowTheServersMessage() {
        CouponActivityDetailActivity detail = openLink("beyondplaza://coupon_activity?id=4", CouponActivityDetailActivity.class);
        tap(detail, "Redeem with points");
        tap(detail, "OK");
        // Activity 4 costs more than the member holds, so the server refuses; the second OK
        // dismisses its dialog.
        assertTrue(dialogText(), dialogText().contains("點數不足"));
        tap(detail, "OK");

        // the activity takes only its own point: paid with a point it no longer takes, it is refused
        member.addProperty("points", 6000);
        detail = openLink("beyondplaza://coupon_activity?id=4", CouponActivityDetailActivity.class);
        // The detail screen opens before the change, so it still offers the old point. The fourth
        // activity's first point_condition then names point 101, and the unchanged 6000 points
        // show nothing was taken.
        server.state().list("coupon_activities").get(3).getAsJsonObject()
                .getAsJsonArray("point_condition").get(0).getAsJsonObject().addProperty("point_id", 101);
        tap(detail, "Redeem with points");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("此活動不接受此點數兌換"));
        assertEquals(6000, server.state().points(member));
    }
}
