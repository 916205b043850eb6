/*
 * Robolectric tests for what the regular checkout refuses on the client. The minus button is
 * disabled at quantity one. Choosing the second option for invoice type and pickup method without
 * their details lists every missing field in one dialog and creates no order. Screens are opened
 * through RegularJobsTest's static open and idle, after member 1 is logged in during setUp.
 */
package com.ixvovo.mmrmregular;

import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmregular.helper.RegularReflectHandler;
import com.ixvovo.mmrmregular.view.RegularBundleCheckoutActivity;
import com.ixvovo.mmrmregular.view.RegularBundleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static com.ixvovo.mmrmregular.RegularJobsTest.idle;
import static com.ixvovo.mmrmregular.RegularJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the regular checkout refuses itself: the detail's quantity stops at one, and a company invoice or a
 * delivery chosen without its details is listed and makes no order.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularOrderRulesTest extends JobTestBase {

    /**
     * Seed member 1; its regular_orders count shows whether an order was created.
     */
    private JsonObject member;

    @Before
    public void setUp() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        shadowOf(app).clearNextStartedActivities();
    }

    /** Taps the checkout's picker row of this title, turns its wheel to this row and confirms. */
    private static void choose(RegularBundleCheckoutActivity checkout, String title, int row) {
        // withText finds the row showing this title, and tapping it opens the picker dialog.
        withText(checkout.getWindow().getDecorView(), title).performClick();
        idle();
        // Dialog layout as the code walks it: the content's first child is the picker panel. Its
        // child 1 wraps the NumberPicker, and child 2 of its child 0 is the confirm button.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(row);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    @Test
    public void companyInvoiceAndDeliveryWithoutTheirDetailsAreListed() {
        int orders = member.getAsJsonArray("regular_orders").size();
        new RegularReflectHandler().openBundleDetailPage(app, "BUNDLE-001");
        RegularBundleDetailActivity detail = open(app, RegularBundleDetailActivity.class);
        // Quantity starts at one, so minus is disabled and the quantity cannot go below one.
        assertFalse(detail.findViewById(R.id.minusButton).isEnabled());
        detail.findViewById(R.id.checkoutButton).performClick();
        RegularBundleCheckoutActivity checkout = open(app, RegularBundleCheckoutActivity.class);
        // Row 1 is the second option of each picker. The expected message shows that these options
        // need company invoice fields and a delivery address.
        choose(checkout, "Invoice type", 1);
        choose(checkout, "Pickup method", 1);
        checkout.findViewById(R.id.payButton).performClick();
        idle();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
        // The exact text fixes both the set and the order of the missing fields, one per line.
        assertEquals("Please enter Invoice email\nPlease enter Company tax ID\nPlease enter Company name\n"
                + "Please enter Company county and address\nPlease enter County and address", message);
        // Unchanged count: the refused payment made no order.
        assertEquals(orders, member.getAsJsonArray("regular_orders").size());
    }
}
