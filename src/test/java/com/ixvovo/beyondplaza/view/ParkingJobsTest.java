/*
 * Tests the parking screens under Robolectric, with member "1" logged in before each test. Most
 * tests go home → parking tab → plate binding → fee, while others build the fee or explanation
 * screen directly. Helper methods cover the shared steps: draining the main looper, collecting a
 * form's `EditText`s depth-first, finding the dialog that is showing and reading its content, and
 * following the next started Intent into the screen it targets. Screens are built with
 * `Robolectric.buildActivity`, and the looper is idled after each step so replies and posted UI
 * work land before the asserts.
 */
package com.ixvovo.beyondplaza.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.ParkingPrefs;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parking: free spaces from the parking tab, a plate bound on the phone, the fee of a plate
 * with the member card's discount, the discount explanation; the plate the form refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest extends JobTestBase {

    /**
     * Runs before every test, so each parking screen sees a logged-in member.
     */
    @Before
    public void setUp() throws Exception {
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    /**
     * Runs every task that is due on the main looper, including posted callbacks and delivered
     * responses.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first in child index order, so `get(0)` is the first field in layout
     * order. It appends to `out` and returns `out`.
     */
    public static List<EditText> editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                editTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The hints of the form's read-only rows, in order. */
    private static List<String> hints(View form) {
        List<String> out = new ArrayList<>();
        for (EditText e : editTexts(form, new ArrayList<>())) {
            // `String.valueOf` turns a missing hint into "null" rather than throwing.
            out.add(String.valueOf(e.getHint()));
        }
        return out;
    }

    /**
     * Returns the first dialog that is still showing and holds a view with this id. The
     * `isShowing` check skips dialogs that were already dismissed, and the method throws
     * `AssertionError` when none matches.
     */
    static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Reads the content text of the latest dialog, then dismisses the dialog so a later check does
     * not read it again.
     */
    static String dialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /**
     * Consumes the application's next started Intent, checks its target class, and builds that
     * activity from the Intent.
     */
    private <T extends android.app.Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private ParkingActivity openParkingTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Clearing here means `follow` sees the Intent from the parking button, not one started
        // while home set itself up.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.btn_bottom_parking).performClick();
        idle();
        return follow(ParkingActivity.class);
    }

    @Test
    public void parkingTabShowsTheFreeSpacesTheServerCounts() {
        ParkingActivity parking = openParkingTab();
        // 500 car spaces, two cars parked in the seed
        assertEquals("498", ((TextView) parking.findViewById(R.id.remaining_number)).getText().toString());
        String info = ((TextView) parking.findViewById(R.id.explain_content)).getText().toString();
        assertTrue(info, info.contains("40"));
    }

    @Test
    public void boundPlateShowsItsFeeLessTheMemberDiscount() {
        ParkingActivity parking = openParkingTab();
        // With no plate bound yet, this button shows a dialog whose positive button leads to the
        // bind form.
        parking.findViewById(R.id.btn_layout).performClick();
        idle();
        // first visit with no plate: bind it
        shownDialogWith(R.id.positiveButton).findViewById(R.id.positiveButton).performClick();
        idle();
        ParkingBindActivity bind = follow(ParkingBindActivity.class);
        // The plate is the first field of the bind form.
        editTexts(bind.findViewById(R.id.form_view), new ArrayList<>()).get(0).setText("ABC-1234");
        bind.findViewById(R.id.btn_ok).performClick();
        idle();
        // A successful bind shows the success message and saves the plate in the parking
        // preferences.
        assertEquals(app.getString(R.string.parkingbind_a_bindsuccess_msg), dialogContent());
        assertEquals("ABC-1234", ParkingPrefs.getCarNumber(app));

        // Opens the fee screen directly, preselecting tab 0 through the `parking_tab_preselect`
        // extra.
        ParkingFeeActivity fee = Robolectric.buildActivity(ParkingFeeActivity.class,
                new Intent(app, ParkingFeeActivity.class).putExtra("parking_tab_preselect", 0)).setup().get();
        idle();
        // 150 minutes: 3 hours at 40, less the 2 discount hours
        List<String> info = hints(fee.findViewById(R.id.form_view_info));
        assertEquals("ABC-1234", info.get(0));
        // The last hint of the info rows holds the fee: 3 hours × 40 = 120.
        assertTrue(info.toString(), info.get(info.size() - 1).contains("120"));
        List<String> discount = hints(fee.findViewById(R.id.form_view_discount));
        assertTrue(discount.toString(), discount.get(discount.size() - 1).contains("40"));
        // A fee that was found makes the info block visible.
        assertEquals(View.VISIBLE, fee.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void otherCarFormRefusesEmptyAndUnknownPlates() {
        ParkingFeeActivity fee = Robolectric.buildActivity(ParkingFeeActivity.class).setup().get();
        idle();
        EditText plate = editTexts(fee.findViewById(R.id.unbind_query), new ArrayList<>()).get(0);
        View query = fee.findViewById(R.id.btn_query);

        // Querying with an empty plate shows a dialog that names the plate field.
        query.performClick();
        idle();
        assertTrue(dialogContent().contains(app.getString(R.string.parkingfee_carnumber)));

        // the plate pattern keeps letters, digits and the dash only
        plate.setText("XYZ-99#9");
        assertEquals("XYZ-999", plate.getText().toString());
        query.performClick();
        idle();
        // The server has no entry record for this plate, so its message is shown and the info
        // block stays invisible.
        assertEquals("查無此車號入場紀錄", dialogContent());
        assertEquals(View.INVISIBLE, fee.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void plateFormDropsABracketOrBackslashTyped() {
        ParkingFeeActivity fee = Robolectric.buildActivity(ParkingFeeActivity.class).setup().get();
        idle();
        EditText plate = editTexts(fee.findViewById(R.id.unbind_query), new ArrayList<>()).get(0);
        // The Java literal is `AB[C-1\2`. The filter drops `[` and `\`, which leaves `ABC-12`.
        plate.setText("AB[C-1\\2");
        assertEquals("ABC-12", plate.getText().toString());
    }

    @Test
    public void discountExplanationShowsTheConfiguredText() {
        ParkingDiscountExplainActivity explain = Robolectric.buildActivity(ParkingDiscountExplainActivity.class).setup().get();
        idle();
        String text = ((TextView) explain.findViewById(R.id.explain_content)).getText().toString();
        // The configured amount must appear formatted with a thousands separator.
        assertTrue(text, text.contains("1,000"));
    }
}
