/*
 * Tests the two refusals that ordering depends on: with no store chosen, nothing starts and no
 * cart is made; an item that becomes unavailable on the server after its detail screen has loaded
 * is refused when it is added. Both enter the shop through the login-gated service route with the
 * member logged in by ShopTestBase.
 */
package com.ixvovo.mmrmshop;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.view.CustomShopServiceActivity;
import com.ixvovo.mmrmbase.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the shop's ordering rests on: a store must be chosen; the server refuses what it cannot sell. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest extends ShopTestBase {

    private CustomShopServiceActivity openService() {
        // The base class has already logged the member in, so the route opens the service screen
        // without asking for a login.
        LoginChecker.loginCheck(app, app.getString(R.string.router_shop_service));
        return next(CustomShopServiceActivity.class);
    }

    @Test
    public void withNoStoreChosenOrderingCannotStart() {
        CustomShopServiceActivity service = openService();
        // With no store chosen the submit button is disabled, so tapping it must start no screen.
        assertFalse(service.findViewById(R.id.btn_submit).isEnabled());
        tap(service, "Start ordering");
        assertNull(shadowOf(app).getNextStartedActivity());
        // No cart means either no "carts" field at all or an empty array; both are accepted.
        assertTrue(server.state().memberById("1").get("carts") == null
                || server.state().memberById("1").getAsJsonArray("carts").size() == 0);
    }

    @Test
    public void soldOutItemIsRefusedWithTheServersMessage() {
        CustomShopServiceActivity service = openService();
        chooseStore(service, "美食街 1 號店");
        tap(service, "Start ordering");
        ShopMerchandiseListActivity menu = next(ShopMerchandiseListActivity.class);
        tap(menu, "陽春麵");
        ShopMerchandiseSingleItemDetailActivity item = next(ShopMerchandiseSingleItemDetailActivity.class);
        // sold out at the store while the member was choosing
        for (com.google.gson.JsonElement m : server.state().db().getAsJsonObject("shop").getAsJsonArray("merchandise")) {
            if (((JsonObject) m).get("id").getAsInt() == 2) {
                ((JsonObject) m).addProperty("available", false);
            }
        }
        tap(item, "Add to cart");
        // The dialog text is also the failure message; the item screen must stay open after the
        // refusal.
        assertTrue(dialogText(), dialogText().contains("商品已售完或不存在"));
        assertFalse(item.isFinishing());
    }
}
