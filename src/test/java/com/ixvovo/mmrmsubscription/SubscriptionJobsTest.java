/*
 * Drives the subscription screens end to end under Robolectric against the fake server that
 * JobTestBase holds as server, logged in as fixture member "1". Each test opens a screen the way
 * the app does, through a router path or a SubscriptionReflectHelper call, taps real buttons and
 * dialogs, and reads the result from the texts on screen or from the JSON the server keeps in
 * server.state(). The server state is live, so a test can change a member's privilege before
 * acting and read orders and counters back after. Activities are picked up with the shared open
 * helper after the main looper is idled.
 */
package com.ixvovo.mmrmsubscription;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.beyondplaza.view.HomeActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.subscription.ui.MyProgramPackAdapter;
import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmregular.RegularJobsTest.idle;
import static com.ixvovo.mmrmregular.RegularJobsTest.open;
import static com.ixvovo.mmrmregular.RegularJobsTest.texts;
import static com.ixvovo.beyondplaza.view.ParkingJobsTest.editTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscriptions: the activity list and program list as the home button's chain opens them, a plan checked out and paid, my subscription orders, my program and a privilege's code. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest extends JobTestBase {

    @Before
    public void setUp() throws Exception {
        // The server's own login for this member yields the token stored as the app's member
        // access token, so every member-only request below is answered for member "1".
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        // Clears what setup or login may have started, so the started-activity queue holds only
        // what each test starts.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void programListShowsTheCategorysProgramsAndAPrivilege() {
        // what the home subscription button's chain opens for the one category with two programs
        RouterBuilder.getInstance().build(app.getString(R.string.subscription_program_list_path))
                .withInt("subscription_program_list_category_id", 1)
                .withBoolean("subscription_program_list_hide_title", true)
                .navigation(app);
        // Reaches the program list through the route above, with category 1 and the title hidden.
        SubscriptionProgramListActivity list = open(app, SubscriptionProgramListActivity.class);
        List<String> shown = texts(list.getWindow().getDecorView(), new ArrayList<>());
        // Checks the category's program title; the joined list is the failure message, so a miss
        // shows everything that was on screen.
        assertTrue(shown.toString(), shown.contains("咖啡月票"));

        // the bar's Terms opens the subscription terms
        list.getNavRightButtonList().get(0).performClick();
        // Flushes the main looper so the terms screen the click started exists before it is
        // opened.
        idle();
        assertTrue(texts(open(app, com.ixvovo.mmrmbase.TermActivity.class).getWindow().getDecorView(), new ArrayList<>()).contains("訂閱服務條款"));

        // the card's subscribe button opens the program's detail with its privileges
        list.findViewById(R.id.subscribeButton).performClick();
        idle();
        // The detail is started from the list activity, not the application, so its intent is read
        // from the list's own queue.
        SubscriptionProgramDetailActivity detail = Robolectric.buildActivity(SubscriptionProgramDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        android.view.View decor = detail.getWindow().getDecorView();
        // Measures and lays out the window at a fixed 480 by 1600 so views that are only filled at
        // layout time exist before the texts are collected.
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        idle();
        List<String> detailShown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        // The price text holds one line per plan, joined by a newline: 990 for 1 month, then 2700
        // for 3 months.
        assertTrue(detailShown.toString(), detailShown.contains("每日咖啡") && detailShown.contains("From NT$990 / 1 months\nFrom NT$2700 / 3 months"));

        // the privilege's Details opens its detail as the server gives it
        detail.findViewById(R.id.action_layout).performClick();
        SubscriptionPrivilegeDetailActivity privilege = open(app, SubscriptionPrivilegeDetailActivity.class);
        List<String> privilegeShown = texts(privilege.getWindow().getDecorView(), new ArrayList<>());
        // The privilege detail shows the title, the per-month use label and the amount's unit as
        // the server sends them.
        assertTrue(privilegeShown.toString(), privilegeShown.contains("每日咖啡") && privilegeShown.contains("Uses per month") && privilegeShown.contains("dollars"));
    }

    @Test
    public void myProgramsListedFromTheProgramList() {
        // Without a subscription id the helper opens the list of the member's programs.
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app);
        MySubscriptionProgramListActivity mine = open(app, MySubscriptionProgramListActivity.class);
        List<String> shown = texts(mine.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("咖啡月票") && shown.contains("每日咖啡"));
        // The first card's detail button opens that program's detail.
        mine.findViewById(R.id.ID_DETAIL_BUTTON).performClick();
        // my program's bar offers its orders
        open(app, MySubscriptionProgramDetailActivity.class).getNavRightButtonList().get(0).performClick();
        // Passes only if the order history was started; nothing on it is read here.
        open(app, MySubscriptionOrderHistoryActivity.class);
    }

    @Test
    public void aPrivilegeOfMyProgramsOpensTheMembersOwnPrivilege() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app);
        MySubscriptionProgramListActivity mine = open(app, MySubscriptionProgramListActivity.class);
        // On the list, the privilege row opens the member's own privilege rather than the
        // program's.
        mine.findViewById(R.id.redeem_layout).performClick();
        MySubscriptionPrivilegeDetailActivity privilege = open(app, MySubscriptionPrivilegeDetailActivity.class);
        // The privilege travels as a JSON string extra, so the redeem code is checked in its
        // serialized form.
        String bean = privilege.getIntent().getStringExtra("subscription_privilege_detail_myprivilege_bean");
        assertTrue(bean, bean.contains("\"redeem_code\":\"PV000101\""));
    }

    @Test
    public void mySubscriptionOrdersListTheMembersOrder() {
        // Opens the order history directly, without a program.
        SubscriptionReflectHelper.getInstance().openSubscriptionMyOrderHistoryPage(app);
        MySubscriptionOrderHistoryActivity history = open(app, MySubscriptionOrderHistoryActivity.class);
        List<String> shown = texts(history.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("咖啡月票"));
        // an order opens its record with the period of the subscription it started
        history.findViewById(R.id.ID_CONTENT).performClick();
        MySubscriptionOrderRecordActivity record = open(app, MySubscriptionOrderRecordActivity.class);
        String recordShown = texts(record.getWindow().getDecorView(), new ArrayList<>()).toString();
        // The record shows the order number prefix and the end of the subscription period the
        // order started.
        assertTrue(recordShown, recordShown.contains("SB20240") && recordShown.contains("2099/12/31"));
    }

    /**
     * Opens a fresh detail of the member's subscription "1" on each call, so a second call shows
     * the state after a redemption.
     */
    private MySubscriptionProgramDetailActivity openMyProgram() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app, "1");
        return open(app, MySubscriptionProgramDetailActivity.class);
    }

    /** Taps the privilege's use button and confirms; the dialog that answers. */
    private Dialog redeem(MySubscriptionProgramDetailActivity mine) {
        // The use button first shows a confirm dialog; the idle lets it appear.
        mine.findViewById(R.id.redeem_layout).performClick();
        idle();
        // Confirms; the second idle lets the redeem request and its answer dialog finish before
        // the latest dialog is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the JSON object the server itself holds for the first privilege of the member's
     * first subscription, so addProperty on it changes what the server answers next.
     */
    private JsonObject myPrivilege() {
        return server.state().memberById("1").getAsJsonArray("subscriptions").get(0).getAsJsonObject()
                .getAsJsonArray("my_privilege").get(0).getAsJsonObject();
    }

    @Test
    public void privilegeRedeemedThenUsedUpForTheDay() {
        redeem(openMyProgram());
        // One confirmed use raises the server's daily count from none to "1".
        assertEquals("1", myPrivilege().get("daily_redeem_amount").getAsString());
        // the day's one use is gone: the app no longer offers it
        android.widget.TextView action = openMyProgram().findViewById(R.id.action_text);
        // The detail opened after the use shows the action disabled.
        assertFalse(action.isEnabled());
    }

    @Test
    public void redeemTheServerRefusesShowsItsMessage() {
        MySubscriptionProgramDetailActivity mine = openMyProgram();
        // used at the counter meanwhile: the server holds the day's use
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        myPrivilege().addProperty("daily_redeem_amount", "1");
        myPrivilege().addProperty("last_day", today);
        // The server refuses this redeem, and the dialog shown after the confirm carries the
        // answer.
        Dialog answer = redeem(mine);
        String message = ((android.widget.TextView) answer.findViewById(R.id.content)).getText().toString();
        // the code shows its own failure text in place of the server's
        assertEquals(app.getString(R.string.g_subscription_selfredeem_failure), message);
        // The refused attempt leaves the day's count at "1".
        assertEquals("1", myPrivilege().get("daily_redeem_amount").getAsString());
    }

    @Test
    public void activityListOpensTheProgramsOfACategory() {
        // A real home activity is the context the subscription page is opened from.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Drops what the home screen started during setup.
        shadowOf(app).clearNextStartedActivities();
        // two categories: the home button's chain opens the activity list
        SubscriptionReflectHelper.getInstance().openSubscriptionPage(home);
        SubscriptionActivityListActivity categories = open(app, SubscriptionActivityListActivity.class);
        List<String> shown = texts(categories.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("美食訂閱") && shown.contains("生活訂閱"));
        ((RecyclerView) categories.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        SubscriptionProgramListActivity programs = open(app, SubscriptionProgramListActivity.class);
        assertTrue(texts(programs.getWindow().getDecorView(), new ArrayList<>()).contains("洗車月票"));
    }

    /** The car wash program's detail, as its card opens it; Subscribe, the plan of the given row, OK. */
    private SubscriptionCheckoutActivity checkoutCarWash(int planRow) {
        RouterBuilder.getInstance().build(app.getString(R.string.programDetailRoutePath))
                .withInt("subscription_program_detail_program_id", 3)
                .withInt("subscription_program_detail_category_id", 2)
                .navigation(app);
        SubscriptionProgramDetailActivity detail = open(app, SubscriptionProgramDetailActivity.class);
        detail.findViewById(R.id.subscribeButton).performClick();
        idle();
        // Walks from the dialog's content view to the picker layout, the first child.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(planRow);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        return open(app, SubscriptionCheckoutActivity.class);
    }

    /**
     * Sets the form's fields in the order editTexts returns them, the first value into the first
     * field; fields past the last value are left as they are, and a value past the last field
     * makes get throw.
     */
    private static void fill(SubscriptionCheckoutActivity checkout, String... values) {
        List<EditText> fields = editTexts(checkout.findViewById(R.id.formView), new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    /**
     * The member's orders as the server holds them; the fixture starts with two, so a new order
     * lands at index 2.
     */
    private JsonArray subscriptionOrders() {
        return server.state().memberById("1").getAsJsonArray("subscription_orders");
    }

    @Test
    public void aPlanCheckedOutAndPaidStartsTheSubscription() {
        SubscriptionCheckoutActivity checkout = checkoutCarWash(1);
        // Row 1 shows the 3-month plan at 1599 on the checkout.
        assertTrue(texts(checkout.getWindow().getDecorView(), new ArrayList<>()).contains("NT$1599 / 3 months"));
        // Name, mobile and email, in the form's field order.
        fill(checkout, "王小明", "0912345678", "ming@example.invalid");
        checkout.findViewById(R.id.payButton).performClick();
        idle();
        // the wallet's card page hands back the member's card (PaymentJobsTest walks that page)
        TSWalletReflectHelper.getInstance().setCardToken("TOKEN-A-1");
        // Feeds the checkout an activity result with request 100 and result 110 through the
        // payment manager, as the card page's return.
        PaymentManagerReflectHelper.getInstance().activityResult(checkout, 100, 110, null);
        idle();
        // Clears the queue so the page the confirm button starts is the one opened next.
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();

        MySubscriptionProgramListActivity mine = open(app, MySubscriptionProgramListActivity.class);
        MyProgramPackAdapter programs = (MyProgramPackAdapter) ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter();
        // The new program is third in the member's list, after the two the fixture already holds.
        assertEquals("洗車月票", programs.getDataList().get(2).getProgram().getTitle());
        JsonObject order = subscriptionOrders().get(2).getAsJsonObject().getAsJsonObject("order");
        assertEquals("completed", order.get("order_status").getAsString());
        // The amount paid is the chosen plan's price.
        assertEquals("1599", order.get("payment_amount").getAsString());
    }

    @Test
    public void checkoutWithFieldsLeftEmptyListsThemAndCreatesNoOrder() {
        // Row 0 picks the first plan; only the name is filled, leaving mobile and email empty.
        SubscriptionCheckoutActivity checkout = checkoutCarWash(0);
        fill(checkout, "王小明");
        checkout.findViewById(R.id.payButton).performClick();
        idle();
        String message = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
        // Every empty required field gets its own line in one dialog, in form order.
        assertEquals("Please enter Mobile\nPlease enter Email", message);
        // The count stays at the fixture's two, so no order was created for an invalid form.
        assertEquals(2, subscriptionOrders().size());
    }

    @Test
    public void aRenewalOrdersTheMembersProgramAndPlan() {
        // as my program's renew button opens the checkout
        RouterBuilder.getInstance().build(app.getString(R.string.routerSubscriptionCheckout))
                .withInt("subscription_checkout_program_id", 1)
                .withInt("subscription_checkout_tier_id", 1)
                .withInt("subscription_checkout_subscription_id", 1)
                .withString("subscription_checkout_type", "renew")
                .navigation(app);
        // The route with type "renew" and the member's program, tier and subscription opens the
        // checkout straight away, without a program detail.
        SubscriptionCheckoutActivity checkout = open(app, SubscriptionCheckoutActivity.class);
        fill(checkout, "王小明", "0912345678", "ming@example.invalid");
        checkout.findViewById(R.id.payButton).performClick();
        // No card step follows: the order is already recorded when pay is pressed.
        idle();
        JsonObject renewal = subscriptionOrders().get(2).getAsJsonObject();
        assertEquals(1, renewal.get("program_id").getAsInt());
        assertEquals(1, renewal.get("subscription_id").getAsInt());
        // Tier 1 is the 1-month plan at 990, so that is the amount ordered.
        assertEquals("990", renewal.getAsJsonObject("order").get("payment_amount").getAsString());
    }

    @Test
    public void aProgramTheMemberDoesNotHaveShowsTheErrorAndStopsLoading() {
        // Subscription "99" is not among the member's, so the detail's request fails.
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app, "99");
        assertTrue(open(app, MySubscriptionProgramDetailActivity.class).isErrorStatus());
        // only the failure message stays open, not the progress dialog
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void aPrivilegeWithoutSelfRedeemShowsItsCodeToScan() {
        // Subscription "2" holds a privilege without self-redeem.
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app, "2");
        MySubscriptionProgramDetailActivity mine = open(app, MySubscriptionProgramDetailActivity.class);
        mine.findViewById(R.id.redeem_layout).performClick();
        // For such a privilege the use button opens a code screen to scan instead of a confirm
        // dialog.
        MySubscriptionCodeActivity code = open(app, MySubscriptionCodeActivity.class);
        List<String> shown = texts(code.getWindow().getDecorView(), new ArrayList<>());
        // The code screen shows the privilege title and its redeem code.
        assertTrue(shown.toString(), shown.contains("午餐套餐") && shown.contains("PV000102"));
    }
}
