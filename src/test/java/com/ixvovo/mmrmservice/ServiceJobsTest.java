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
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: the drawer's "about" button (25, route_about) opens the service home; its "Service terms"
 * button (4, service_direct_route) lists the server's register terms.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends MemberTestBase {

    private Intent next(android.app.Activity from) {
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        return open;
    }

    @Test
    public void drawerOpensTheServiceHomeAndItsTermsList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        HomeButtonIdManager.homeDrawerItemClick(home, new Gson().fromJson("{\"button_id\": 25}", ButtonBean.class), null, null);
        idle();
        Intent open = next(home);
        assertEquals(ServiceHomeActivity.class.getName(), open.getComponent().getClassName());

        ServiceHomeActivity service = Robolectric.buildActivity(ServiceHomeActivity.class, open).setup().get();
        idle();
        withText(service.getWindow().getDecorView(), "Service terms").performClick();
        idle();
        Intent terms = next(service);
        assertEquals(ServiceTermListActivity.class.getName(), terms.getComponent().getClassName());
        ServiceTermListActivity list = Robolectric.buildActivity(ServiceTermListActivity.class, terms).setup().get();
        idle();
        assertNotNull(withText(list.getWindow().getDecorView(), "會員服務條款"));
        assertNotNull(withText(list.getWindow().getDecorView(), "個人資料蒐集告知"));
    }
}
