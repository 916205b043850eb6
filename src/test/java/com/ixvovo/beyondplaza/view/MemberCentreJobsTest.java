package com.ixvovo.beyondplaza.view;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.MemberLoginActivity;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrmmember.MemberProfileActivity;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.button.ButtonClickHandler;
import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 and J7: the home screen's coupon cell counts the member's valid tickets from the server; the
 * member centre's profile button (23) opens the profile behind the login gate.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreJobsTest extends MemberTestBase {

    private void logIn() {
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    @Test
    public void homeCouponCellCountsTheMembersValidTickets() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // two valid tickets; the redeemed one does not count
        assertNotNull(withText(home.getWindow().getDecorView(), "2 " + app.getString(R.string.g_info_couponunit)));
    }

    private Intent clickMemberCentreButton(int id) {
        CustomMemberHomeActivity centre = Robolectric.buildActivity(CustomMemberHomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        ButtonClickHandler.onMainButtonClick(centre, new Gson().fromJson("{\"button_id\": " + id + "}", ButtonBean.class), null);
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(centre).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        return open;
    }

    @Test
    public void profileButtonOpensTheProfileForAMemberAndTheLoginForAGuest() {
        logIn();
        assertEquals(MemberProfileActivity.class.getName(), clickMemberCentreButton(23).getComponent().getClassName());

        MemberHelper.clearMemberAccessToken(app);
        String target = clickMemberCentreButton(23).getComponent().getClassName();
        assertTrue(target, target.equals(MemberLoginActivity.class.getName()) || target.equals(MemberPortalActivity.class.getName()));
    }
}
