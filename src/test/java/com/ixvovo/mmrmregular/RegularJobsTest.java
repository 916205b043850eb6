/*
 * Robolectric tests for regular bundles. They open the bundle detail and the order history through
 * RegularReflectHandler, as their deep links do. They count up the quantity, reach the checkout
 * and check that an empty form is refused. They also open an order's record and check the empty
 * history tab and pull-to-refresh. idle, open and texts are public static because
 * RegularOrderRulesTest reuses them. Each test logs member 1 in first and clears started
 * activities, so open only sees what the test itself started.
 */
package com.ixvovo.mmrmregular;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmregular.helper.RegularReflectHandler;
import com.ixvovo.mmrmregular.view.RegularOrderHistoryActivity;
import com.ixvovo.mmrmregular.view.RegularOrderRecordActivity;
import com.ixvovo.mmrmregular.view.RegularBundleCheckoutActivity;
import com.ixvovo.mmrmregular.view.RegularBundleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Regular bundles: the bundle detail and the order history as their deep links open them after the login check. */
@RunWith(RobolectricTestRunner.class)
public class RegularJobsTest extends JobTestBase {

    /**
     * Seed member 1. Its regular_orders array is counted before and after paying to prove no order
     * was created.
     */
    private JsonObject member;

    @Before
    public void setUp() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        // Drops starts recorded during setup, so the next started activity comes from the test.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Five rounds of 200 ms advance the main looper by one second in all, running posted work and
     * short delays.
     */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /**
     * Precondition: something was started since the last clear or read. The next started intent
     * must target type. The activity is built from that intent, set up and laid out at 480 by 1600
     * so its lists bind rows.
     */
    public static <T extends Activity> T open(Application app, Class<T> type) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        layOut(activity, 1600);
        return activity;
    }

    /**
     * Width is always 480, and the height is chosen by the caller. The final idle runs callbacks
     * posted by layout.
     */
    private static void layOut(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, height);
        idle();
    }

    /**
     * Depth-first collection of the text of every TextView that is shown, including Buttons.
     * isShown also requires every ancestor to be visible, so hidden rows are skipped.
     */
    public static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void bundleDetailOpensFromItsDeepLinkAndCountsUp() {
        // Order count before checkout, for the check at the end.
        int orders = member.getAsJsonArray("regular_orders").size();
        new RegularReflectHandler().openBundleDetailPage(app, "BUNDLE-001");
        RegularBundleDetailActivity detail = open(app, RegularBundleDetailActivity.class);
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("牛肉麵雙人組"));
        TextView quantity = detail.findViewById(R.id.quantityText);
        // One unit at NT$420; after one tap on add it shows × 2, and the checkout total is 420 × 2
        // = NT$840.
        assertEquals("NT$420 × 1", quantity.getText().toString());
        detail.findViewById(R.id.addButton).performClick();
        idle();
        assertEquals("NT$420 × 2", quantity.getText().toString());

        detail.findViewById(R.id.checkoutButton).performClick();
        RegularBundleCheckoutActivity checkout = open(app, RegularBundleCheckoutActivity.class);
        List<String> form = texts(checkout.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(form.toString(), form.contains("NT$840"));

        // paying with the form left empty: the code lists what is missing and creates no order
        checkout.findViewById(R.id.payButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        assertTrue(message, message.contains("Invoice type") && message.contains("Pickup method"));
        // Still the count taken at the start, so the refused payment created no order.
        assertEquals(orders, member.getAsJsonArray("regular_orders").size());
    }

    @Test
    public void orderHistoryOpensFromItsDeepLink() {
        new RegularReflectHandler().openOrderHistoryPage(app);
        RegularOrderHistoryActivity history = open(app, RegularOrderHistoryActivity.class);
        String shown = texts(history.getWindow().getDecorView(), new ArrayList<>()).toString();
        // Both seeded order numbers and a status are listed once the history lays out.
        assertTrue(shown, shown.contains("RG202403010001") && shown.contains("RG202403020002") && shown.contains("Ready for pickup"));
        // an order opens its record
        history.findViewById(R.id.card_regular_order).performClick();
        RegularOrderRecordActivity record = open(app, RegularOrderRecordActivity.class);
        shown = texts(record.getWindow().getDecorView(), new ArrayList<>()).toString();
        assertTrue(shown, shown.contains("Order no.:RG202403010001") && shown.contains("王小明"));
        // on a phone's height the form scrolls to its rows below the screen
        layOut(record, 800);
        assertTrue(((View) record.findViewById(R.id.recordFormView).getParent()).canScrollVertically(1));
    }

    @Test
    public void paidOrdersMyOrdersButtonOpensTheOrderHistory() {
        // the success dialog's "My orders" calls submitCheckout
        new regular.checkout.RegularBundleCheckoutViewModel2(app).submitCheckout();
        RegularOrderHistoryActivity history = open(app, RegularOrderHistoryActivity.class);
        assertTrue(texts(history.getWindow().getDecorView(), new ArrayList<>()).toString().contains("RG202403010001"));
    }

    @Test
    public void emptyHistoryTabSaysSoAndTheListPullsToRefresh() {
        // answers reach the screen on the main thread, as on a phone
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(
                s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        new RegularReflectHandler().openOrderHistoryPage(app);
        RegularOrderHistoryActivity history = open(app, RegularOrderHistoryActivity.class);
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        String shown = texts(history.getWindow().getDecorView(), new ArrayList<>()).toString();
        assertTrue(shown, shown.contains("No data. Tap to retry."));
        // The list's direct parent is the refresh layout, which gives it pull-to-refresh.
        assertEquals(history.findViewById(R.id.refreshLayout), history.findViewById(R.id.recyclerView).getParent());
    }
}
