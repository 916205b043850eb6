/*
 * Tests that open the member's shop orders through router routes and through the shop service
 * page, then go from the order history to one order and from there back into ordering.
 * ShopTestBase supplies the logged-in member, the server and the next/tap helpers, and each screen
 * is reached with next, which asserts the class that the app started.
 */
package com.ixvovo.mmrmshop;

import android.view.View;

import com.google.gson.JsonObject;

import com.ixvovo.beyondplaza.view.CustomShopServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My shop orders, opened by the routes of the my_shop_order deep link: the closed orders, one order's record, reorder. */
@RunWith(RobolectricTestRunner.class)
public class MyShopOrderTest extends ShopTestBase {

    @Test
    public void closedOrderIsListedAndShown() {
        RouterBuilder.getInstance().build(app.getString(R.string.route_my_shop_order)).navigate(app);
        // The history screen is built from the intent the route started, so its extras reach the
        // screen as they would on a device.
        MyShopOrderHistoryActivity history = next(MyShopOrderHistoryActivity.class);
        tap(history, "Closed");
        assertTrue(texts(history).contains("美食街 1 號店"));
        // findViewById returns the first contentLayout in the tree, so this opens the first order
        // listed on the Closed tab.
        history.findViewById(R.id.contentLayout).performClick();
        MyShopOrderRecordActivity record = next(MyShopOrderRecordActivity.class);
        assertTrue(texts(record).containsAll(java.util.Arrays.asList("Order number SO202612010001", "美食街 1 號店", "Order again")));
    }

    /** The history icon on the shop's service page opens the member's orders. */
    @Test
    public void serviceHistoryIconOpensMyOrders() {
        // With the member already logged in by the base class, loginCheck goes straight to the
        // shop service screen.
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
        // "Order again" opens a confirmation dialog; its OK starts the service page, where a store
        // must still be chosen before ordering starts.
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
