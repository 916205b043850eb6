/*
 * Drives the add-receipt and carrier screens end to end under Robolectric, against the test
 * server's state. Each test signs a member in by storing a token the server state issued. It opens
 * a screen the way the app does: it clicks, catches the started Intent and builds that activity
 * from it. It then fills fields and reads the outcome from the dialog text. The helpers idle the
 * main looper after every click so that posted work has finished before the next step. Receipt
 * tests use member 1 from logIn, and carrier tests switch to member 2.
 */
package com.ixvovo.beyondplaza.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.dialogText;
import static com.ixvovo.mmrmmember.MemberLoginTest.editTexts;
import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A receipt is added for points from the member centre's "Add receipt" button, typed in or
 * scanned from its e-invoice QR code; a member without a carrier saves one from the member card.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobsTest extends MemberTestBase {

    /** The e-invoice QR code of seed receipt CD87654321 (random code 5678, NT$25,000). */
    private static final String RECEIPT_QR = "CD8765432111303015678000061A8000061A800000000123456780000";

    /**
     * Member 1's record from the server state, set before each test by logIn. The carrier tests
     * sign in member 2 instead and leave this field unused.
     */
    private JsonObject member;

    /**
     * Runs before every test, so each test starts with member 1 signed in. The token is issued by
     * the server state's login and stored in the app before any screen is built.
     */
    @Before
    public void logIn() {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    /** The add-receipt screen, as the member centre's button opens it. */
    private AddReceiptActivity openAddReceipt() {
        // Home is built and idled first so its button exists and its startup work is done. The
        // started-activity queue is then cleared so that the only intent left is the one the click
        // produces.
        CustomMemberHomeActivity home = Robolectric.buildActivity(CustomMemberHomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        withText(home.getWindow().getDecorView(), "Add receipt").performClick();
        idle();
        // The click may start the activity through the application or through the home activity
        // itself, so both queues are checked before the assertion.
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        assertEquals(AddReceiptActivity.class.getName(), open.getComponent().getClassName());
        // The screen is built from the captured intent, so it receives any extras the home screen
        // put into it.
        AddReceiptActivity screen = Robolectric.buildActivity(AddReceiptActivity.class, open).setup().get();
        idle();
        return screen;
    }

    /**
     * Switches to manual entry, fills the form's first two edit texts in layout order (number,
     * then random code) and submits. Empty or malformed values are passed through unchanged so the
     * form's own checks can be tested. Callers read the outcome from the dialog.
     */
    private void type(AddReceiptActivity screen, String number, String random) {
        withText(screen.getWindow().getDecorView(), "Type in").performClick();
        idle();
        // Checking that the manual layout is visible catches a toggle that did nothing before the
        // fields are looked up.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.manual_layout).getVisibility());
        List<EditText> fields = editTexts(screen.findViewById(R.id.form_view), new ArrayList<>());
        fields.get(0).setText(number);
        fields.get(1).setText(random);
        // Searching only inside form_view limits the match to the form's own submit button and not
        // another view with the same label.
        withText(screen.findViewById(R.id.form_view), "Add receipt").performClick();
        idle();
    }

    @Test
    public void typedReceiptAddsItsPoints() {
        type(openAddReceipt(), "AB12345678", "1234");
        assertEquals("Receipt added: 15 points", dialogText());
    }

    @Test
    public void scannedReceiptQrCodeAddsItsPoints() throws Exception {
        // The permission is granted before the screen is opened, so the screen finds it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        openAddReceipt();
        // The QR text is handed to BarcodeScanning, and the loop then polls up to 50 times at 100
        // ms, about 5 s. Each round idles the main looper so that results posted back from the
        // camera thread run, and the loop stops early once a dialog is showing.
        BarcodeScanning.handIn(RECEIPT_QR);
        // the camera delivers frames to the scanner's analyzer on its own thread
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(100);
            idle();
        }
        // The typed seed receipt earned 15 points and this one 250, so the point count tells the
        // two paths apart.
        assertEquals("Receipt added: 250 points", dialogText());
    }

    @Test
    public void emptyRandomCodeIsRefusedByTheForm() {
        type(openAddReceipt(), "AB12345678", "");
        // Containment is checked rather than equality, because the message only has to name the
        // random-code field. The field name is read from resources so the check follows the app's
        // language.
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.memberinvoice_random)));
    }

    @Test
    public void malformedReceiptIsRefusedByItsPatterns() {
        type(openAddReceipt(), "AB1234", "12");
        // Both pattern messages arrive in one dialog, number first and joined by a newline. So
        // every field is validated, and all failures are reported together.
        assertEquals("Two letters and eight digits\nFour digits", dialogText());
    }

    @Test
    public void unknownOrClaimedReceiptShowsTheServersMessage() {
        // 9999 is not the seed receipt's random code, so the server refuses it. The same receipt
        // is then added twice with 1234; the first attempt succeeds and the second reaches the
        // already-claimed check. Each attempt reopens the screen from home.
        type(openAddReceipt(), "AB12345678", "9999");
        assertEquals("查無此發票，請確認發票號碼與隨機碼", dialogText());
        type(openAddReceipt(), "AB12345678", "1234");
        type(openAddReceipt(), "AB12345678", "1234");
        assertEquals("此發票已登錄", dialogText());
    }

    /** The carrier screen, opened from the member card of member 2, who has no carrier. */
    private Activity openCarrierFromTheMemberCard() {
        // Signs member 2 in over member 1's session, because the bind layout is expected only for
        // a member without a carrier.
        MemberHelper.setMemberAccessToken(app, server.state().login(server.state().memberById("2")));
        MemberCardActivity card = Robolectric.buildActivity(MemberCardActivity.class).setup().get();
        idle();
        // The switch button flips the card to its barcode side, where the bind layout must be
        // visible before btn_bind can be clicked.
        card.findViewById(R.id.btn_switch_barcode).performClick();
        idle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.bind_layout).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        card.findViewById(R.id.btn_bind).performClick();
        idle();
        // As in openAddReceipt, the intent may sit on either the application's queue or the card
        // activity's queue.
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(card).getNextStartedActivity();
        }
        assertEquals(CustomEinvoiceCarrierActivity.class.getName(), open.getComponent().getClassName());
        Activity carrier = Robolectric.buildActivity(CustomEinvoiceCarrierActivity.class, open).setup().get();
        idle();
        return carrier;
    }

    @Test
    public void memberWithoutCarrierSavesOneFromTheMemberCard() {
        JsonObject other = server.state().memberById("2");
        Activity carrier = openCarrierFromTheMemberCard();
        // The carrier number goes into the screen's first edit text. The send button is found by
        // its resource label.
        editTexts(carrier.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("/XYZ9876");
        withText(carrier.getWindow().getDecorView(), app.getString(R.string.einvoicecarrier_b_send)).performClick();
        idle();
        assertEquals(app.getString(R.string.einvoicecarrier_a_bindingsuccessmsg), dialogText());
        // The saved number is read from member 2's profile in the server state, which proves the
        // app sent it.
        assertEquals("/XYZ9876", server.state().profile(other).get("einvoice_carrier_no").getAsString());
    }

    @Test
    public void carrierThatThePlatformDoesNotKnowIsRefused() {
        Activity carrier = openCarrierFromTheMemberCard();
        // A carrier the platform does not know gets the server's message. Member 2's profile must
        // not gain an einvoice_carrier_no field.
        editTexts(carrier.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("/AAA0000");
        withText(carrier.getWindow().getDecorView(), app.getString(R.string.einvoicecarrier_b_send)).performClick();
        idle();
        assertEquals("手機條碼不存在，請確認載具號碼", dialogText());
        assertTrue(!server.state().profile(server.state().memberById("2")).has("einvoice_carrier_no"));
    }
}
