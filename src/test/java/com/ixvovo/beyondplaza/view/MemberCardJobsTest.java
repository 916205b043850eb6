/*
 * Tests the member card screens with member 1 logged in. The card is opened from the member
 * centre, from the card list's default picker, or by shaking the phone on the home screen. Its QR
 * code and barcodes are read back from the drawn bitmaps with ZXing, so a test passes only if the
 * encoded text is right, not just the views. The default card chosen in the list is stored in
 * CustomMemberPrefs, and a card screen built without an intent then shows that card.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.CustomMemberPrefs;
import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member card, opened from the member centre (and by shaking the phone), shows the card's
 * QR code and Code 128 barcodes drawn by the app's encoders; the card list picks the default card.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardJobsTest extends MemberTestBase {

    @Before
    public void logIn() {
        // Logs the seeded member in on the server and stores the token, so every screen here acts
        // as a logged-in member.
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    private Intent next() {
        // The oldest start not yet taken; tests clear the list before clicking so this is the
        // click's start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        return next;
    }

    /** Reads the code drawn in each barcode image under the view, padded with a white margin. */
    static List<String> decode(View v, List<String> out) throws Exception {
        // Only the barcode image views are decoded; any other view is searched through its
        // children.
        if (v instanceof ImageView && v.getId() == R.id.iv_barcodeview_image) {
            Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            // ZXing needs a blank margin around a code to find it. A 200x100 bitmap becomes a
            // 240x140 white canvas, and row y is copied to offset (y+20)*240+20.
            int pad = 20;
            int w = b.getWidth() + 2 * pad;
            int h = b.getHeight() + 2 * pad;
            int[] pixels = new int[w * h];
            // Opaque white, so the margin reads as background.
            Arrays.fill(pixels, 0xFFFFFFFF);
            for (int y = 0; y < b.getHeight(); y++) {
                b.getPixels(pixels, (y + pad) * w + pad, b.getWidth(), 0, y, b.getWidth(), 1);
            }
            // MultiFormatReader tries all formats it supports; if no code is found, decode throws
            // and the test fails.
            out.add(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
        } else if (v instanceof ViewGroup) {
            // Children are visited in order, depth first, so the list gives the codes in the order
            // they are laid out.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                decode(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private MemberCardActivity openCard() {
        CustomMemberHomeActivity home = Robolectric.buildActivity(CustomMemberHomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        // The member centre's button is found by its text, not by id.
        withText(home.getWindow().getDecorView(), "Member card").performClick();
        idle();
        Intent open = next();
        assertEquals(MemberCardActivity.class.getName(), open.getComponent().getClassName());
        // Built with the started intent so the card screen gets the extras the member centre sent.
        MemberCardActivity card = Robolectric.buildActivity(MemberCardActivity.class, open).setup().get();
        idle();
        return card;
    }

    @Test
    public void memberCentreOpensTheCardWithItsQrCodeAndBarcodes() throws Exception {
        MemberCardActivity card = openCard();
        // One QR code holding the card number 8800000001.
        assertEquals(Arrays.asList("8800000001"), decode(card.findViewById(R.id.form_view_qrcode), new ArrayList<>()));
        // The barcode layout is shown only after the switch button is clicked.
        card.findViewById(R.id.btn_switch_barcode).performClick();
        idle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.barcode_layout).getVisibility());
        // the card number and the member's e-invoice carrier, in Code 128
        assertEquals(Arrays.asList("8800000001", "/ABC1234"), decode(card.findViewById(R.id.form_view_barcode), new ArrayList<>()));
    }

    @Test
    public void cardListPicksTheDefaultCardThatTheMemberCardShows() throws Exception {
        CustomMemberHomeActivity home = Robolectric.buildActivity(CustomMemberHomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.member_card_view).performClick();
        idle();
        Intent open = next();
        assertEquals(MemberCardListActivity.class.getName(), open.getComponent().getClassName());
        MemberCardListActivity list = Robolectric.buildActivity(MemberCardListActivity.class, open).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.view_list);
        // Without measure and layout the RecyclerView creates no child rows, and getChildAt would
        // return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 1000);
        // Two cards on the server, so two rows; row 1 is the second card.
        assertEquals(2, rows.getAdapter().getItemCount());
        // the co-branded card of the server's card list becomes the default
        rows.getChildAt(1).findViewById(R.id.btn_default).performClick();
        idle();
        // The choice is kept on the device, in CustomMemberPrefs.
        assertEquals("TS00000001", CustomMemberPrefs.getDefaultCardNumber(app));

        // Built without an intent, so the card shown must come from the stored default,
        // TS00000001, not from the list.
        MemberCardActivity card = Robolectric.buildActivity(MemberCardActivity.class).setup().get();
        idle();
        assertEquals(Arrays.asList("TS00000001"), decode(card.findViewById(R.id.form_view_qrcode), new ArrayList<>()));
    }

    /** A still reading, then a jolt: the accelerometer as a shaken phone reports it. */
    private void shake() throws Exception {
        // Sends events straight to the listeners the home screen registered.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.8f}).build());
        // Puts real time between the two readings before the jolt.
        Thread.sleep(80);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{25, 25, 25}).build());
        idle();
    }

    @Test
    public void shakingThePhoneOpensTheCardOnlyForAMember() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no accelerometer by default, so getDefaultSensor would return null and
        // the screen would have nothing to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        shake();
        // A member's shake opens the card.
        assertEquals(MemberCardActivity.class.getName(), next().getComponent().getClassName());

        // After the token is cleared the same shake opens nothing, so the shake handler checks the
        // login before it starts the card.
        MemberHelper.clearMemberAccessToken(app);
        shake();
        // No clear is needed here because next() already took the first start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
