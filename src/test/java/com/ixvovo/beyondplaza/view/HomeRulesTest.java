/*
 * Checks what the home drawer's button ids open, by calling HomeButtonIdManager's drawer click
 * handler directly on a live HomeActivity. Setting id 21 must open settings. Id 100, one of the
 * ids the app adds to DrawerButtonIdEnum, must go through the route interceptor to the parking
 * screen.
 */
package com.ixvovo.beyondplaza.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.buttonid.DrawerButtonIdEnum;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmsetting.SettingHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the home screen rests on: what the drawer ids open (the app's own id 100 through the route
 * interceptor).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends JobTestBase {

    /**
     * Only the id is set; the other fields keep their defaults.
     */
    private static ButtonBean button(int id) {
        ButtonBean bean = new ButtonBean();
        bean.setButton_id(id);
        return bean;
    }

    /**
     * Builds a real home screen because the handler starts activities from it. It idles and clears
     * earlier starts, then calls the handler with null for the two extra arguments and idles
     * again, since the interceptor may post its start.
     */
    private Intent drawerClick(int id) {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        HomeButtonIdManager.homeDrawerItemClick(activity, button(id), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void drawerSettingButtonOpensSettings() {
        // 21 is the drawer's settings id; the test expects SettingHomeActivity.
        Intent next = drawerClick(21);
        assertNotNull(next);
        assertEquals(SettingHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appsOwnDrawerButtonGoesThroughTheInterceptorToParking() {
        // MyApplication registers the drawer ids 100-103; 100 is parking (interceptor code 2)
        assertTrue(DrawerButtonIdEnum.getButtonIdList().contains(100));
        // Goes through the same handler as id 21; the parking route is reached only if the
        // interceptor handles this id.
        Intent next = drawerClick(100);
        assertNotNull(next);
        assertEquals("com.ixvovo.beyondplaza.view.ParkingActivity", next.getComponent().getClassName());
    }
}
