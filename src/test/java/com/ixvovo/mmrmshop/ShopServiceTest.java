/*
 * Robolectric tests that walk the shop ordering screens against the fake server: store choice,
 * menu, item details, cart, add-ons and checkout. They also cover the order coupon, the item
 * privilege, the item coupon, recommendations, price details, address editing and an unreachable
 * server. Helpers from ShopTestBase move between activities and pass their results back. A test
 * taps labelled views, then reads the texts on screen or the member's orders, carts and addresses
 * in server state. The cartOf helper builds a takeaway cart at 美食街 2 號店 that several tests start
 * from.
 */
package com.ixvovo.mmrmshop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.view.CustomShopServiceActivity;
import com.ixvovo.mmrmbase.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.store.cache.StoreInfoCache;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home button's login-gated route, a takeaway order of two items at a chosen store:
 * service page, store list, menu, item details, cart, add-ons, checkout; the server creates the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest extends ShopTestBase {

    @Test
    public void takeawayOrderOfTwoItemsIsCreated() {
        // The login-gated route opens the shop's service page.
        LoginChecker.loginCheck(app, app.getString(R.string.router_shop_service));
        CustomShopServiceActivity service = next(CustomShopServiceActivity.class);
        assertTrue(texts(service).contains("Takeaway"));

        tap(service, "Store");
        // Tapping Store opens a dialog; "All stores" leads to the store list.
        tap(dialog().getWindow().getDecorView(), "All stores");
        ShopStoreListActivity stores = next(ShopStoreListActivity.class);
        assertTrue(texts(stores).containsAll(java.util.Arrays.asList("美食街 1 號店", "美食街 2 號店")));
        tap(stores, "美食街 2 號店");
        tap(stores, "Choose");
        // The chosen store is handed back to the service page the way an activity result would be.
        returnResult(service, stores);
        pickTomorrow(service);
        // the chosen store with a pickup slot of its opening hours
        java.util.List<String> shown = texts(service);
        // The text right after the "Pickup time" label must be a time in HH:MM form.
        assertTrue(shown.toString(), shown.contains("美食街 2 號店")
                && shown.get(shown.indexOf("Pickup time") + 1).matches("\\d\\d:\\d\\d"));

        tap(service, "Start ordering");
        ShopMerchandiseListActivity menu = next(ShopMerchandiseListActivity.class);
        assertTrue(texts(menu).containsAll(java.util.Arrays.asList("牛肉麵", "陽春麵")));
        tap(menu, "陽春麵");
        tap(next(ShopMerchandiseSingleItemDetailActivity.class), "Add to cart");
        tap(menu, "牛肉麵");
        ShopMerchandiseSingleItemDetailActivity beef = next(ShopMerchandiseSingleItemDetailActivity.class);
        // the item's specs with their options
        assertTrue(texts(beef).containsAll(java.util.Arrays.asList("辣度", "不辣", "加料", "加肉")));
        tap(beef, "Add to cart");
        comeBack(menu);
        // The cart button's label holds the number of entries, here 2.
        tap(menu, "Cart (2)");

        ShopCartActivity cart = next(ShopCartActivity.class);
        assertTrue(texts(cart).containsAll(java.util.Arrays.asList("美食街 | Takeaway | 美食街 2 號店", "陽春麵", "牛肉麵", "不辣")));
        tap(cart, "Checkout");
        ShopAdditionalMerchandiseListActivity addOns = next(ShopAdditionalMerchandiseListActivity.class);
        assertTrue(texts(addOns).containsAll(java.util.Arrays.asList("紅茶", "綠茶", "滷味拼盤")));
        tap(addOns, "Checkout");
        ShopCheckoutActivity checkout = next(ShopCheckoutActivity.class);
        assertTrue(texts(checkout).contains("王小明"));
        tap(checkout, "Place order");
        tap(dialog().getWindow().getDecorView(), "OK");

        JsonArray orders = server.state().memberById("1").getAsJsonArray("orders");
        // The newest order is the last one in the member's list.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // Both items together come to 280.
        assertEquals("280", order.get("payment_amount").getAsString());
        assertEquals("takeaway", order.getAsJsonObject("setting").get("type").getAsString());
        assertEquals(2, order.getAsJsonArray("entries").size());
    }

    @Test
    public void orderCouponTakesItsDiscountOffTheOrder() {
        // The same two-item cart, worth NT$280.
        tap(cartOf("陽春麵", "牛肉麵"), "Checkout");
        tap(next(ShopAdditionalMerchandiseListActivity.class), "Checkout");
        ShopCheckoutActivity checkout = next(ShopCheckoutActivity.class);
        tap(checkout, "Use a coupon");
        ShopOrderCouponActivity coupons = next(ShopOrderCouponActivity.class);
        // the seed's 50 元點餐折價券 asks for a NT$200 subtotal; the cart holds NT$280
        assertTrue(texts(coupons).contains("50 元點餐折價券"));
        coupons.findViewById(R.id.rb_coupon).performClick();
        tap(coupons, "Done");
        comeBack(checkout);
        assertTrue(texts(checkout).toString(), texts(checkout).contains("- NT$50"));
        tap(checkout, "Place order");
        tap(dialog().getWindow().getDecorView(), "OK");

        JsonArray orders = server.state().memberById("1").getAsJsonArray("orders");
        // 280 minus the 50 discount gives 230.
        assertEquals("230", orders.get(orders.size() - 1).getAsJsonObject().get("payment_amount").getAsString());
    }

    /** The seed's 午餐套餐 privilege (one a day) takes NT$80 off a 陽春麵 picked at the cart; the day's next order cannot pick it. */
    @Test
    public void itemPrivilegeTakesItsDiscountOffTheOrder() {
        ShopCartActivity cart = cartOf("陽春麵", "牛肉麵");
        tap(cart, "Privilege");
        ShopEntryPrivilegeActivity privileges = next(ShopEntryPrivilegeActivity.class);
        assertTrue(texts(privileges).contains("午餐套餐"));
        privileges.findViewById(R.id.cb_privilege).performClick();
        tap(privileges, "Done");
        comeBack(cart);
        tap(cart, "Checkout");
        tap(next(ShopAdditionalMerchandiseListActivity.class), "Checkout");
        ShopCheckoutActivity checkout = next(ShopCheckoutActivity.class);
        tap(checkout, "Place order");
        tap(dialog().getWindow().getDecorView(), "OK");

        JsonArray orders = server.state().memberById("1").getAsJsonArray("orders");
        // 280 minus the privilege's 80 gives 200.
        assertEquals("200", orders.get(orders.size() - 1).getAsJsonObject().get("payment_amount").getAsString());

        // Clears the activities still queued from the first order before the second cart is built.
        shadowOf(app).clearNextStartedActivities();
        tap(cartOf("陽春麵"), "Privilege");
        privileges = next(ShopEntryPrivilegeActivity.class);
        // The day's one use is spent, so the count reads 0 and the checkbox is disabled.
        assertTrue(texts(privileges).toString(), texts(privileges).contains("0 left"));
        assertFalse(privileges.findViewById(R.id.cb_privilege).isEnabled());
    }

    /** The seed's 紅茶兌換券, held three times and made to fit 陽春麵: add raises the count to use, minus lowers it. */
    @Test
    public void itemCouponCountFollowsItsAddAndMinusButtons() {
        // The third coupon gets an amount of 3, and merchandise id 2 is added to the third coupon
        // rule.
        member.getAsJsonArray("coupons").get(2).getAsJsonObject().addProperty("amount", "3");
        server.state().db().getAsJsonObject("shop").getAsJsonArray("coupon_rules").get(2).getAsJsonObject()
                .getAsJsonArray("merchandise_ids").add(2);
        tap(cartOf("陽春麵"), "Coupon");
        ShopEntryCouponActivity coupons = next(ShopEntryCouponActivity.class);
        // Checking the coupon sets its count to 1; two adds raise it to 3 and one minus lowers it
        // to 2.
        coupons.findViewById(R.id.checkbox).performClick();
        android.widget.TextView count = coupons.findViewById(R.id.value_text);
        coupons.findViewById(R.id.add_button).performClick();
        coupons.findViewById(R.id.add_button).performClick();
        assertEquals("3", count.getText().toString());
        coupons.findViewById(R.id.minus_button).performClick();
        assertEquals("2", count.getText().toString());
    }

    /** The cart recommends the items related to its entries; "view all" lists them. */
    @Test
    public void cartRecommendsRelatedItems() {
        ShopCartActivity cart = cartOf("陽春麵");
        // Both recommended items already show on the cart screen, before "view all" is tapped.
        assertTrue(texts(cart).containsAll(java.util.Arrays.asList("滷味拼盤", "綠茶")));
        cart.findViewById(R.id.view_all_button).performClick();
        ShopRecommendMerchandiseListActivity all = next(ShopRecommendMerchandiseListActivity.class);
        assertTrue(texts(all).containsAll(java.util.Arrays.asList("滷味拼盤", "綠茶")));
    }

    /** An entry's "Price details" opens the price breakdown under its title. */
    @Test
    public void priceDetailsOfACartEntryOpenItsBreakdown() {
        ShopCartActivity cart = cartOf("陽春麵");
        cart.findViewById(R.id.price_info_button).performClick();
        // The breakdown dialog shows the item's title and its price for one unit, NT$80 x 1.
        assertTrue(dialogText(), dialogText().contains("Price details|陽春麵|NT$80 x 1"));
    }

    /** A saved address is edited from the delivery address list ("Manage"); the server keeps the new remark. */
    @Test
    public void savedAddressIsUpdated() {
        router.RouterBuilder.getInstance().build(app.getString(R.string.shop_address_maintain_route)).navigate(app);
        ShopMaintainAddressActivity list = next(ShopMaintainAddressActivity.class);
        tap(list, "Edit");
        ShopUpdateAddressActivity edit = next(ShopUpdateAddressActivity.class);
        ((android.widget.EditText) withText(edit.getWindow().getDecorView(), "管理室代收")).setText("警衛室代收");
        tap(edit, "Update");
        // Update closes the edit screen once the server has stored the change.
        assertTrue(edit.isFinishing());
        assertEquals("警衛室代收", server.state().memberById("1").getAsJsonArray("addresses")
                .get(0).getAsJsonObject().get("remark").getAsString());
    }

    /** With the server out of reach the store list cannot load its stores' details; it says so instead of only "No stores". */
    @Test
    public void storeListSaysWhenItsStoresCannotBeLoaded() throws Exception {
        LoginChecker.loginCheck(app, app.getString(R.string.router_shop_service));
        CustomShopServiceActivity service = next(CustomShopServiceActivity.class);
        tap(service, "Store");
        tap(dialog().getWindow().getDecorView(), "All stores");
        // Clearing the cache makes the list ask the server for store details again.
        StoreInfoCache.getInstance().clearCache();
        // The port is saved so that the finally block restarts the server at the same address,
        // even when the assertion fails.
        int port = server.port();
        server.stop();
        try {
            next(ShopStoreListActivity.class);
            assertTrue(String.valueOf(dialogText()), String.valueOf(dialogText()).contains("try again"));
        } finally {
            server.start(port);
        }
    }

    /** A takeaway cart at 美食街 2 號店 holding these items, opened from the menu. */
    private ShopCartActivity cartOf(String... items) {
        LoginChecker.loginCheck(app, app.getString(R.string.router_shop_service));
        CustomShopServiceActivity service = next(CustomShopServiceActivity.class);
        chooseStore(service, "美食街 2 號店");
        tap(service, "Start ordering");
        ShopMerchandiseListActivity menu = next(ShopMerchandiseListActivity.class);
        // Each item is opened, added to the cart, and then the menu is brought back before the
        // next item.
        for (String item : items) {
            tap(menu, item);
            tap(next(ShopMerchandiseSingleItemDetailActivity.class), "Add to cart");
            comeBack(menu);
        }
        // The label counts the items added, for example "Cart (2)" for two.
        tap(menu, "Cart (" + items.length + ")");
        return next(ShopCartActivity.class);
    }
}
