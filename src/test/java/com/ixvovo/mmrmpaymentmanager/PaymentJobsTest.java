/*
 * Walks a wallet payment through its screens. startPayment hands an order to
 * PaymentManagerReflectHelper and builds the card page it starts. confirmCard opens the password
 * page, typePassword submits a password, and pay returns the card page's result to the helper,
 * then checks the callback and the payment the server recorded. setUp logs member "1" in and
 * replaces that member's orders and payments, so each test starts with one unpaid order and no
 * payment. The outcome list collects the callback's calls in order and is checked after the flow
 * ends.
 */
package com.ixvovo.mmrmpaymentmanager;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.beyondplaza.view.HomeActivity;
import com.ixvovo.beyondplaza.view.WalletAuthPasswordActivity;
import com.ixvovo.beyondplaza.view.WalletBindCardActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order with the wallet (ts-wallet): the card page, the payment password, then
 * payment/init and pay_auth on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest extends JobTestBase {

    private JsonObject member;
    /**
     * One entry per callback call: "success", "cancel" or the failure's error message.
     */
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        // a shop order waiting for payment, as the shop's checkout leaves it
        JsonArray orders = new JsonArray();
        orders.add(com.google.gson.JsonParser.parseString(
                "{\"order_no\":\"SO-TEST-1\",\"order_status\":\"waiting_for_payment\",\"payment_amount\":\"580\"}"));
        // Replaces any seeded orders, so the order paid is always SO-TEST-1 with a payment_amount
        // of "580".
        member.add("orders", orders);
        // and no payment before it
        member.remove("payments");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The amount is passed in by each test, and every test uses 580 to match the order set up in
     * setUp.
     */
    private PaymentData order(int amount) {
        PaymentData data = new PaymentData();
        data.setPaymentMethodId("ts-wallet");
        data.setPaymentMethodName("TS wallet");
        data.setPaymentItem("shop");
        data.setOrderNo("SO-TEST-1");
        data.setPaymentAmount(amount);
        data.setMerchandise(Collections.singletonList("Latte"));
        // the order screens hand their meta lists over, as the shop's order does
        com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser meta = new com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser();
        // Empty meta and external-meta lists are set, not left unset, because the test mirrors
        // what the order screens hand over.
        meta.setMeta(new ArrayList<>());
        meta.setExternalMeta(new ArrayList<>());
        data.setMetaParser(meta);
        return data;
    }

    private final KeyValueCallback callback = new KeyValueCallback() {
        @Override
        public void onSuccess(List<com.ixvovo.mmrmnetwork.model.KeyValueBean> list) {
            // pay() expects exactly ["success"], so a second call or any failure breaks the
            // assertion.
            outcome.add("success");
        }

        @Override
        public void onCancel() {
            outcome.add("cancel");
        }

        @Override
        public void onFailure(boolean isRetry, String errorCode, String errorMessage) {
            outcome.add(errorMessage);
        }
    };

    /**
     * Like LoyaltyTestBase.next, but it returns the intent unbuilt, so the caller chooses how to
     * build or deliver it.
     */
    private Intent next(Class<?> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The order screen starts the payment; the wallet's card page opens in pay mode. */
    private ActivityController<TSWalletManageCardActivity> startPayment(HomeActivity host, int amount) {
        shadowOf(app).clearNextStartedActivities();
        PaymentManagerReflectHelper.getInstance().startPayment(host, order(amount), callback);
        idle();
        Intent cardPage = next(TSWalletManageCardActivity.class);
        // The card page must be started with the int extra "function" equal to 3. A missing extra
        // reads as 0 and fails here.
        assertEquals(3, cardPage.getIntExtra("function", 0));
        ActivityController<TSWalletManageCardActivity> controller = Robolectric.buildActivity(TSWalletManageCardActivity.class, cardPage).setup();
        idle();
        RecyclerView list = controller.get().findViewById(R.id.card_recycler_view);
        // Laying out the list makes it bind its rows, so findViewHolderForAdapterPosition returns
        // them later.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return controller;
    }

    private WalletAuthPasswordActivity confirmCard(TSWalletManageCardActivity cards) {
        shadowOf(app).clearNextStartedActivities();
        cards.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Clearing before the click ensures next() reads the password page this click started.
        WalletAuthPasswordActivity auth = Robolectric.buildActivity(WalletAuthPasswordActivity.class, next(WalletAuthPasswordActivity.class)).setup().get();
        idle();
        return auth;
    }

    private void typePassword(WalletAuthPasswordActivity auth, String password) {
        // The first EditText in auth_password_form is taken as the password field.
        EditText field = com.ixvovo.beyondplaza.view.ParkingJobsTest.editTexts(auth.findViewById(R.id.auth_password_form), new ArrayList<>()).get(0);
        field.setText(password);
        shadowOf(app).clearNextStartedActivities();
        View ok = null;
        // The loop keeps the last touchable view that has a click listener. The confirm button
        // must therefore come after any other clickable view in the form.
        for (View v : auth.findViewById(R.id.auth_password_form).getTouchables()) {
            if (v.hasOnClickListeners()) {
                ok = v;
            }
        }
        assertNotNull(ok);
        ok.performClick();
        idle();
    }

    /** Pays with the card chosen on the card page: its password, then the card back to the order; the payment made. */
    private JsonObject pay(HomeActivity host, ActivityController<TSWalletManageCardActivity> cards) {
        WalletAuthPasswordActivity auth = confirmCard(cards.get());
        typePassword(auth, "123456");

        // the password page hands back to the card page, which returns the card to the order
        Intent back = next(TSWalletManageCardActivity.class);
        // newIntent hands the password page's answer to the running card page rather than starting
        // a new one.
        cards.newIntent(back);
        idle();
        // The card page must finish with result code 110. The test then passes request 100 with
        // result 110 and no data to the helper, as the host's onActivityResult would.
        assertEquals(110, shadowOf(cards.get()).getResultCode());
        PaymentManagerReflectHelper.getInstance().activityResult(host, 100, 110, null);
        idle();

        assertEquals(Collections.singletonList("success"), outcome);
        // setUp removed payments, so index 0 is the payment this flow made.
        JsonObject payment = member.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("paid", payment.get("pay_status").getAsString());
        return payment;
    }

    @Test
    public void orderIsPaidWithTheChosenWalletCard() {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        JsonObject payment = pay(host, startPayment(host, 580));
        // The payment card is "TOKEN-A-1", the card used when the page's choice is left alone.
        assertEquals("TOKEN-A-1", payment.get("card_token").getAsString());
        assertEquals("received", member.getAsJsonArray("orders").get(0).getAsJsonObject().get("order_status").getAsString());
    }

    /** A card added from the pay page ("Add card", the bank's page) is offered when the pay page opens again, and pays. */
    @Test
    public void cardBoundFromThePayPageIsOfferedAndPays() {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The card page's first right nav button opens the bind-card page.
        startPayment(host, 580).get().getNavRightButtonList().get(0).performClick();
        idle();
        // Building the bind-card page from its intent is enough for the new card to be recorded. A
        // fresh card page is opened afterwards to see it.
        Robolectric.buildActivity(WalletBindCardActivity.class, next(WalletBindCardActivity.class)).setup();
        idle();

        ActivityController<TSWalletManageCardActivity> cards = startPayment(host, 580);
        RecyclerView list = cards.get().findViewById(R.id.card_recycler_view);
        // Two cards are now listed. Tapping choose_container in row 1 selects the new one, which
        // pay() must then charge.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.choose_container).performClick();
        idle();
        assertEquals("TOKEN-A-2", pay(host, cards).get("card_token").getAsString());
    }

    @Test
    public void wrongPaymentPasswordKeepsTheOrderUnpaid() {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ActivityController<TSWalletManageCardActivity> cards = startPayment(host, 580);
        typePassword(confirmCard(cards.get()), "111111");
        // After the wrong password no screen starts, the dialog's content view shows the server's
        // message, and payments stays absent because setUp removed it.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("支付密碼錯誤", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertNull(member.get("payments"));
    }
}
