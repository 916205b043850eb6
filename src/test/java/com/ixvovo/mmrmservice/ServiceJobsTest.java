/*
 * Robolectric test that sets up the home screen, clicks the drawer item with button id 25 through
 * HomeButtonIdManager and checks that the service home is started. The next helper reads the
 * started intent from the application's record, or from the home activity's record when the
 * application's is empty.
 */
package com.ixvovo.mmrmservice;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixvovo.beyondplaza.view.HomeActivity;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's "about" button (25, route_about) opens the service home.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends MemberTestBase {

    /**
     * Fails the test when neither the application nor the given activity recorded a start.
     */
    private Intent next(android.app.Activity from) {
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        return open;
    }

    @Test
    public void drawerOpensTheServiceHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Drops starts made while home set itself up, so only the drawer click's start is read.
        shadowOf(app).clearNextStartedActivities();
        // A ButtonBean parsed from JSON holding only button_id 25; the last two arguments are
        // passed as null.
        HomeButtonIdManager.homeDrawerItemClick(home, new Gson().fromJson("{\"button_id\": 25}", ButtonBean.class), null, null);
        idle();
        Intent open = next(home);
        assertEquals(ServiceHomeActivity.class.getName(), open.getComponent().getClassName());
    }
}
