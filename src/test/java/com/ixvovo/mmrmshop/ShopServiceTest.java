package com.ixvovo.mmrmshop;

import com.ixvovo.beyondplaza.view.CustomShopServiceActivity;
import com.ixvovo.mmrmbase.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertTrue;

/** J16: the shop's service page, opened by the home button's login-gated route. */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest extends ShopTestBase {

    @Test
    public void takeawayAtAChosenStoreOpensTheMenu() {
        LoginChecker.loginCheck(app, app.getString(R.string.router_shop_service));
        CustomShopServiceActivity service = next(CustomShopServiceActivity.class);
        System.out.println("SERVICE " + texts(service));
        tap(service, "Store");
        System.out.println("DIALOG " + dialogText());
        tap(dialog().getWindow().getDecorView(), "All stores");
        ShopStoreListActivity stores = next(ShopStoreListActivity.class);
        System.out.println("STORES " + texts(stores));
        assertTrue(texts(stores).contains("美食街 2 號店"));
        tap(stores, "美食街 2 號店");
        tap(stores, "Choose");
        returnResult(service, stores);
        System.out.println("SERVICE2 " + texts(service));
        tap(service, "Start ordering");
        System.out.println("DIALOG2 " + dialogText());
        ShopMerchandiseListActivity menu = next(ShopMerchandiseListActivity.class);
        System.out.println("MENU " + texts(menu));
        tap(menu, "陽春麵");
        ShopMerchandiseSingleItemDetailActivity item = next(ShopMerchandiseSingleItemDetailActivity.class);
        System.out.println("ITEM " + texts(item));
        tap(item, "Add to cart");
        System.out.println("ITEMDLG " + dialogText() + " finishing=" + item.isFinishing());
        tap(menu, "牛肉麵");
        ShopMerchandiseSingleItemDetailActivity beef = next(ShopMerchandiseSingleItemDetailActivity.class);
        System.out.println("BEEF " + texts(beef));
        tap(beef, "Add to cart");
        comeBack(menu);
        System.out.println("MENU2 " + texts(menu));
        tap(menu, "Cart (2)");
        ShopCartActivity cart = next(ShopCartActivity.class);
        System.out.println("CART " + texts(cart));
        tap(cart, "Checkout");
        System.out.println("CARTDLG " + dialogText());
        ShopAdditionalMerchandiseListActivity addOns = next(ShopAdditionalMerchandiseListActivity.class);
        System.out.println("ADDONS " + texts(addOns));
        tap(addOns, "Checkout");
        ShopCheckoutActivity checkout = next(ShopCheckoutActivity.class);
        System.out.println("CHECKOUT " + texts(checkout));
        tap(checkout, "Place order");
        System.out.println("CHKDLG " + dialogText());
    }
}
