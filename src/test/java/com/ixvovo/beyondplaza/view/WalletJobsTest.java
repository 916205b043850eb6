/*
 * Exercises the wallet screens under Robolectric against the test server's state. Each test signs
 * a member in, then builds a screen directly or follows the activity the previous step started. It
 * types into the screen's edit texts in layout order and taps buttons by their string resource. It
 * then checks the member and crm records in the server state, or the dialog text. Member 1 starts
 * with payment password 123456 and one bound card. The helpers idle the main looper after each
 * action, because results arrive through posted callbacks.
 */
package com.ixvovo.beyondplaza.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.beyondplaza.helper.WalletBundleKey;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.WalletPrefs;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet: the pay tab's terms, payment password and pay code; setting, changing and resetting
 * the payment password; the card list, binding through the bank's page and removing a card.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends JobTestBase {

    /**
     * Issues a token for the member from the server state and stores it as the app's access token.
     * It returns the member's JSON so tests can read what the server later writes to it.
     */
    private JsonObject login(String memberId) {
        JsonObject member = server.state().memberById(memberId);
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        return member;
    }

    /**
     * Linear search of the crm array for the record with this account. A missing account fails the
     * test with the account as the message instead of returning null.
     */
    private JsonObject crm(String account) {
        for (com.google.gson.JsonElement e : server.state().db().getAsJsonArray("crm")) {
            if (account.equals(e.getAsJsonObject().get("account").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(account);
    }

    /**
     * Runs every task already queued on the main looper, so posted UI work and callbacks finish
     * before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the edit texts in layout order through ParkingJobsTest's collector. Tests index
     * them 0, 1, 2 to match each form's fields.
     */
    private static List<EditText> fields(Activity a) {
        return ParkingJobsTest.editTexts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The clickable view that holds a text view showing this text. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            // Climbs from the matching TextView to the first ancestor with a click listener and
            // stops at the root. So the label itself is returned when nothing above it listens.
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks the label up from resources so the match follows the app's language. It fails with
     * that label if no view shows it, then clicks and idles.
     */
    private void tap(Activity a, int textRes) {
        View button = withText(a.getWindow().getDecorView(), app.getString(textRes));
        assertNotNull(app.getString(textRes), button);
        button.performClick();
        idle();
    }

    /**
     * Takes the next intent started on the application, checks that it targets the expected class,
     * and builds that activity from it so the extras carry over. Each call consumes one intent, so
     * successive calls follow a chain of screens in order.
     */
    private <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the password screen directly with the function extra, then clears the queue. A later
     * null from getNextStartedActivity then proves the screen itself started nothing.
     */
    private WalletAuthPasswordActivity openAuth(int function) {
        WalletAuthPasswordActivity auth = Robolectric.buildActivity(WalletAuthPasswordActivity.class,
                new Intent(app, WalletAuthPasswordActivity.class).putExtra(WalletBundleKey.FUNCTION, function)).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        return auth;
    }

    @Test
    public void payTabShowsTermsThenAsksThePasswordThenShowsThePayCode() {
        login("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Cleared after home's setup so that follow sees only what the pay tab starts:
        // JumpControlActivity first, then the terms screen.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.btn_bottom_pay).performClick();
        idle();
        follow(JumpControlActivity.class);
        WalletTermsActivity terms = follow(WalletTermsActivity.class);
        terms.findViewById(R.id.ok_button).performClick();
        idle();
        // the member has read the wallet terms (term 3) on the server
        assertEquals("1.0.0", server.state().memberById("1").getAsJsonObject("read_terms").get("3").getAsString());

        // The password screen comes after the terms. 123456 is member 1's seed payment password.
        WalletAuthPasswordActivity auth = follow(WalletAuthPasswordActivity.class);
        fields(auth).get(0).setText("123456");
        tap(auth, R.string.walletauthpwd_b_ok);
        WalletCodeActivity code = follow(WalletCodeActivity.class);
        String shown = ((TextView) code.findViewById(R.id.carrier_no)).getText().toString();
        // The shown barcode must equal the first one the server stored in the crm record, so the
        // screen displays what it fetched.
        String issued = crm("A123456789").getAsJsonArray("wallet_barcodes").get(0).getAsJsonObject().get("barcode").getAsString();
        assertEquals(issued, shown);
        // The card number is masked except for its first four and last four digits.
        assertEquals("4311-****-****-1234", ((TextView) code.findViewById(R.id.card_number)).getText().toString());
        // The time text is accepted anywhere from 01:00 to 02:59.
        assertTrue(((TextView) code.findViewById(R.id.time)).getText().toString().matches("0[12]:\\d\\d"));
    }

    @Test
    public void wrongPaymentPasswordShowsTheServerMessageAndOpensNothing() {
        login("1");
        // 111111 is not member 1's password, so the server refuses it. Because openAuth cleared
        // the queue, the null check shows nothing was started.
        WalletAuthPasswordActivity auth = openAuth(WalletBundleKey.QRCODE);
        fields(auth).get(0).setText("111111");
        tap(auth, R.string.walletauthpwd_b_ok);
        assertEquals("支付密碼錯誤", ParkingJobsTest.dialogContent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingThePaymentPasswordChecksItsFormat() {
        login("2");
        WalletSettingPasswordActivity setting = Robolectric.buildActivity(WalletSettingPasswordActivity.class).setup().get();
        idle();
        List<EditText> f = fields(setting);
        // Five digits fail the format check. The dialog text is trimmed so that surrounding
        // whitespace does not affect the comparison.
        f.get(0).setText("12345");
        f.get(1).setText("12345");
        tap(setting, R.string.walletsettingpwd_b_ok);
        assertEquals(app.getString(R.string.wallet_wrong_payment_pwd_format), ParkingJobsTest.dialogContent().trim());

        // Both entries have six digits but differ in the last, so only the consistency check can
        // fail.
        f.get(0).setText("654321");
        f.get(1).setText("654320");
        tap(setting, R.string.walletsettingpwd_b_ok);
        assertEquals(app.getString(R.string.walletsettingpwd_e_inconsistpwd), ParkingJobsTest.dialogContent().trim());

        // Only the confirmation changes, since the first field keeps 654321. The new password must
        // then reach member 2's server record.
        f.get(1).setText("654321");
        tap(setting, R.string.walletsettingpwd_b_ok);
        assertEquals("654321", server.state().memberById("2").get("payment_password").getAsString());
    }

    @Test
    public void changingThePaymentPasswordNeedsTheCurrentOne() {
        login("1");
        WalletUpdatePasswordActivity update = Robolectric.buildActivity(WalletUpdatePasswordActivity.class).setup().get();
        idle();
        List<EditText> f = fields(update);
        // The current password is wrong, so the server refuses and the stored one stays 123456.
        // Only after the first field is corrected does 222222 replace it; the other two fields
        // keep their text between taps.
        f.get(0).setText("999999");
        f.get(1).setText("222222");
        f.get(2).setText("222222");
        tap(update, R.string.walletupdatepwd_b_ok);
        assertEquals("支付密碼錯誤", ParkingJobsTest.dialogContent());
        assertEquals("123456", server.state().memberById("1").get("payment_password").getAsString());

        f.get(0).setText("123456");
        tap(update, R.string.walletupdatepwd_b_ok);
        assertEquals("222222", server.state().memberById("1").get("payment_password").getAsString());
    }

    @Test
    public void resettingThePaymentPasswordWithTheLoginPassword() {
        login("1");
        WalletResetPasswordActivity reset = Robolectric.buildActivity(WalletResetPasswordActivity.class).setup().get();
        idle();
        List<EditText> f = fields(reset);
        // The reset screen takes the member's login password instead of the current payment
        // password, followed by the new one twice.
        f.get(0).setText("Passw0rd");
        f.get(1).setText("333333");
        f.get(2).setText("333333");
        tap(reset, R.string.walletresetpwd_b_confirm);
        assertEquals("333333", server.state().memberById("1").get("payment_password").getAsString());
    }

    @Test
    public void cardListOfAMemberWithAPaymentPasswordOpensTheCardPage() {
        login("1");
        WalletCardListActivity screen = Robolectric.buildActivity(WalletCardListActivity.class).setup().get();
        idle();
        // Cleared so the next intent is the one the reflect helper starts from this screen.
        shadowOf(app).clearNextStartedActivities();
        // Calls the helper as another module would. For member 1, who has a payment password, the
        // manage-card activity is expected.
        com.ixvovo.mmrmbase.helper.TSWalletReflectHelper.getInstance().openWalletCardListPage(screen);
        idle();
        assertEquals(com.ixvovo.mmrmtswallet.view.TSWalletManageCardActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsAreBoundThroughTheBankPageAndRemoved() {
        login("1");
        WalletCardListActivity list = Robolectric.buildActivity(WalletCardListActivity.class).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView cards = list.findViewById(R.id.view_list);
        // Member 1 starts with one card in the list.
        assertEquals(1, cards.getAdapter().getItemCount());

        // Each pass taps the first right button in the nav bar, follows the bind screen and checks
        // that its web view loaded the bank page with the order number. The crm record gains one
        // card each time, going from 1 to 2 and then to 3.
        for (int bound = 2; bound <= 3; bound++) {
            shadowOf(app).clearNextStartedActivities();
            list.getNavRightButtonList().get(0).performClick();
            idle();
            WalletBindCardActivity bind = follow(WalletBindCardActivity.class);
            String url = shadowOf((android.webkit.WebView) bind.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://example.invalid/bind-card?order_no=C0000001"));
            assertEquals(bound, crm("A123456789").getAsJsonArray("wallet_cards").size());
        }
        // the bank has no further card of the member's to bind
        shadowOf(app).clearNextStartedActivities();
        list.getNavRightButtonList().get(0).performClick();
        idle();
        follow(WalletBindCardActivity.class);
        // The third attempt still opens the bind screen, but it ends in the server's message and
        // the card count stays at three.
        assertEquals("查無可綁定的卡片", ParkingJobsTest.dialogContent());

        // A fresh list activity loads the cards again from the server state, so all three appear.
        WalletCardListActivity again = Robolectric.buildActivity(WalletCardListActivity.class).setup().get();
        idle();
        cards = again.findViewById(R.id.view_list);
        assertEquals(3, cards.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1000 by 4000 px so that view holders exist.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 4000);
        // The second card's row is tapped, and the confirm dialog's positive button removes that
        // card. Two cards are left in the crm record and in this same adapter.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_layout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals(2, crm("A123456789").getAsJsonArray("wallet_cards").size());
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    public void bankWalletPayCodeNeedsThePaymentPassword() {
        JsonObject member = login("1");
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The callback appends to outcome, so the list records each attempt in order: the barcode
        // on success, or the word refused on failure.
        List<String> outcome = new ArrayList<>();
        com.ixvovo.mmrmbase.helper.BaseTSWalletReflectHelper.CardPayCodeCallback callback =
                new com.ixvovo.mmrmbase.helper.BaseTSWalletReflectHelper.CardPayCodeCallback() {
                    @Override
                    public void onStartLoad() {
                    }

                    @Override
                    public void onFinishLoad() {
                    }

                    @Override
                    public void onSuccess(com.ixvovo.mmrmbase.model.local.CardPayCodeData data) {
                        outcome.add(data.getBarcode());
                    }

                    @Override
                    public void onFailure() {
                        outcome.add("refused");
                    }
                };
        // An empty payment password is refused, and no ts_payments entry is created on the member.
        com.ixvovo.mmrmbase.helper.TSWalletReflectHelper.getInstance().getCardPayCode(host, "TOKEN-A-1", "", callback);
        idle();
        assertEquals(java.util.Collections.singletonList("refused"), outcome);
        assertNull(member.get("ts_payments"));

        // With the right password the server adds a ts_payments entry. Its barcode must be the one
        // passed to onSuccess, which is outcome's second element.
        com.ixvovo.mmrmbase.helper.TSWalletReflectHelper.getInstance().getCardPayCode(host, "TOKEN-A-1", "123456", callback);
        idle();
        assertEquals(member.getAsJsonArray("ts_payments").get(0).getAsJsonObject().get("barcode").getAsString(), outcome.get(1));
    }

    @Test
    public void payCodeOfACardWithThreeDSecureOpensTheBanksPage() {
        login("1");
        JsonObject crm = crm("A123456789");
        // The second bank card is deep-copied into wallet_cards so the two arrays don't share one
        // object. It is then made the default by its masked number, so the code screen uses it.
        crm.getAsJsonArray("wallet_cards").add(crm.getAsJsonArray("bank_cards").get(1).deepCopy());
        WalletPrefs.setDefaultCardNumber(app, "3560-****-****-3456");
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(WalletCodeActivity.class).setup().get();
        idle();
        // The code screen is expected to start WebActivity for the issued barcode. The URL is
        // checked through WebActivity's saved URL and not through the intent.
        String barcode = crm.getAsJsonArray("wallet_barcodes").get(0).getAsJsonObject().get("barcode").getAsString();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertNotNull("the bank's page was not opened", web);
        assertEquals("com.ixvovo.mmrmbase.WebActivity", web.getComponent().getClassName());
        assertEquals("https://example.invalid/3d-secure?barcode=" + barcode,
                com.ixvovo.mmrmbase.WebActivity.loadSavedUrl(app));
    }
}
