package com.ixvovo.mmrmshop;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import com.ixvovo.beyondplaza.view.CustomShopServiceActivity;
import com.ixvovo.beyondplaza.view.ParkingJobsTest;
import com.ixvovo.beyondplaza.view.WalletAuthPasswordActivity;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My shop orders, opened by the routes of the my_shop_order deep link: the closed orders, paying a waiting order, one order's record, reorder. */
@RunWith(RobolectricTestRunner.class)
public class MyShopOrderTest extends ShopTestBase {

    @Test
    public void closedOrderIsListedAndShown() {
        RouterBuilder.getInstance().build(app.getString(R.string.route_my_shop_order)).navigate(app);
        MyShopOrderHistoryActivity history = next(MyShopOrderHistoryActivity.class);
        tap(history, "Closed");
        assertTrue(texts(history).contains("美食街 1 號店"));
        history.findViewById(R.id.contentLayout).performClick();
        MyShopOrderRecordActivity record = next(MyShopOrderRecordActivity.class);
        assertTrue(texts(record).containsAll(java.util.Arrays.asList("Order number SO202612010001", "美食街 1 號店", "Order again")));
    }

    /** An order waiting for payment is paid from the list with the wallet; the result names its brand and store. */
    @Test
    public void orderPaidFromTheListShowsItsBrandAndStore() {
        JsonObject order = member.getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("order_no", "SO-TEST-1");
        order.addProperty("order_status", "init");
        order.addProperty("created_time", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date()));
        member.getAsJsonArray("orders").add(order);
        RouterBuilder.getInstance().build(app.getString(R.string.route_my_shop_order)).navigate(app);
        MyShopOrderHistoryActivity history = next(MyShopOrderHistoryActivity.class);
        tap(history, "Pay");
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        idle();
        ActivityController<TSWalletManageCardActivity> cards = Robolectric.buildActivity(TSWalletManageCardActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        cards.get().findViewById(R.id.btn_confirm).performClick();
        WalletAuthPasswordActivity auth = next(WalletAuthPasswordActivity.class);
        ParkingJobsTest.editTexts(auth.findViewById(R.id.auth_password_form), new ArrayList<>()).get(0).setText("123456");
        for (View v : auth.findViewById(R.id.auth_password_form).getTouchables()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
            }
        }
        idle();
        // the password page hands back to the card page, which returns the card to the order
        cards.newIntent(shadowOf(app).getNextStartedActivity());
        PaymentManagerReflectHelper.getInstance().activityResult(history, 100, shadowOf(cards.get()).getResultCode(), null);
        ShopCheckoutResultActivity result = next(ShopCheckoutResultActivity.class);
        assertTrue(texts(result).toString(), texts(result).containsAll(java.util.Arrays.asList("美食街", "美食街 1 號店")));
    }

    /** An unpaid order whose pay time runs out while the list is open: the list reloads and shows the server's new status. */
    @Test
    public void payCountdownEndingReloadsTheList() {
        JsonObject order = member.getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("order_no", "SO-TEST-2");
        order.addProperty("order_status", "init");
        // 20 seconds before its 10 minutes to pay run out
        order.addProperty("created_time", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 580_000)));
        member.getAsJsonArray("orders").add(order);
        RouterBuilder.getInstance().build(app.getString(R.string.route_my_shop_order)).navigate(app);
        MyShopOrderHistoryActivity history = next(MyShopOrderHistoryActivity.class);
        assertTrue(texts(history).contains("Payment pending"));
        // the server cancels the order once its pay time is over
        order.addProperty("order_status", "canceled");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertFalse(texts(history).toString(), texts(history).contains("Payment pending"));
    }

    /** The history icon on the shop's service page opens the member's orders. */
    @Test
    public void serviceHistoryIconOpensMyOrders() {
        com.ixvovo.mmrmbase.LoginChecker.loginCheck(app, app.getString(R.string.router_shop_service));
        CustomShopServiceActivity service = next(CustomShopServiceActivity.class);
        ((android.view.ViewGroup) service.findViewById(R.id.navRightContainer)).getChildAt(0).performClick();
        MyShopOrderHistoryActivity history = next(MyShopOrderHistoryActivity.class);
        assertTrue(texts(history).containsAll(java.util.Arrays.asList("Active", "Closed")));
    }

    @Test
    public void reorderOpensTheShopWithThePastOrder() {
        RouterBuilder.getInstance().build(app.getString(R.string.route_my_shop_order_record))
                .withString("my_shop_order_record_order_no", "SO202612010001").navigate(app);
        MyShopOrderRecordActivity record = next(MyShopOrderRecordActivity.class);
        tap(record, "Order again");
        assertEquals(View.VISIBLE, record.findViewById(R.id.reorderButton).getVisibility());
        tap(dialog().getWindow().getDecorView(), "OK");
        CustomShopServiceActivity service = next(CustomShopServiceActivity.class);
        chooseStore(service, "美食街 1 號店");
        tap(service, "Start ordering");
        // the past order's items go into the new cart
        JsonObject cart = server.state().memberById("1").getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals(2, cart.getAsJsonArray("entries").size());
    }
}
