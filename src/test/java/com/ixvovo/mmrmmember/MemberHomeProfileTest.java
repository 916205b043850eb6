/*
 * Drives the member centre and profile screens under Robolectric against the server reached
 * through server.state(). Each test starts with a token for member "1" from setUp, then either
 * routes through LoginChecker or builds the activity directly. It drains the main looper with
 * idle() so queued responses land, then reads the views or the server's stored profile. The
 * helpers idle, editTexts and dialogText come from MemberLoginTest. openProfile must run before
 * profileFields, because the form only fills once the password dialog is confirmed.
 */
package com.ixvovo.mmrmmember;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.view.CustomMemberHomeActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberHelper;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member centre, opened by the login-gated member route, shows the member's name, level
 * and points from the server; the profile screen saves an edited field.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberHomeProfileTest extends MemberTestBase {

    @Before
    public void setUp() throws Exception {
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    @Test
    public void memberCentreShowsTheServersMemberData() {
        // Empties the recorded start queue so that getNextStartedActivity below returns what this
        // loginCheck started, not an earlier start.
        shadowOf(app).clearNextStartedActivities();
        LoginChecker.loginCheck(app, app.getString(R.string.router_member_home));
        // loginCheck's work only finishes once the main looper is drained; without idle() no
        // activity may have been started yet.
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(CustomMemberHomeActivity.class.getName(), open.getComponent().getClassName());

        // Builds the member centre from the very intent the gate produced, so any extras the route
        // put on it reach the activity.
        CustomMemberHomeActivity home = Robolectric.buildActivity(CustomMemberHomeActivity.class, open).setup().get();
        // Lets the member data requests answer and fill the name, level and card views before they
        // are read.
        idle();
        assertEquals(app.getString(R.string.memberhome_name, "王小明"), ((TextView) home.findViewById(R.id.name)).getText().toString());
        // the member's level from level/level_information
        assertEquals(app.getString(R.string.memberhome_level, "一般會員"), ((TextView) home.findViewById(R.id.level)).getText().toString());
        // the CRM card of the member is shown
        assertEquals("王小明", ((TextView) home.findViewById(R.id.card_name)).getText().toString());
    }

    /** An expired token (the server answers TOKEN_IS_EXPIRED) ends the member's session in the app. */
    @Test
    public void expiredTokenLogsTheMemberOut() {
        // Marks the stored token expired on the server so that the next member request is refused;
        // the activity is then built with no intent at all.
        server.state().expire(MemberHelper.getMemberAccessToken(app));
        Robolectric.buildActivity(CustomMemberHomeActivity.class).setup();
        idle();
        // The check passes whether the token ends up null or an empty string.
        assertTrue(MemberHelper.getMemberAccessToken(app) == null || MemberHelper.getMemberAccessToken(app).isEmpty());
    }

    @Test
    public void guestIsSentToLoginInsteadOfTheMemberCentre() {
        // Undoes setUp's login so that loginCheck sees a guest.
        MemberHelper.clearMemberAccessToken(app);
        shadowOf(app).clearNextStartedActivities();
        LoginChecker.loginCheck(app, app.getString(R.string.router_member_home));
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        String target = open.getComponent().getClassName();
        // Either the login screen or the member portal counts as the guest's destination; the
        // class name serves as the failure message.
        assertTrue(target, target.equals(MemberLoginActivity.class.getName()) || target.equals(MemberPortalActivity.class.getName()));
    }

    /** The profile screen asks for the member's password first (member/verify_member_password). */
    private MemberProfileActivity openProfile(String password) {
        // Building the profile screen starts the password check, which shows a dialog holding
        // passwordInput.
        MemberProfileActivity profile = Robolectric.buildActivity(MemberProfileActivity.class).setup().get();
        idle();
        Dialog verify = null;
        // Scans every dialog shown so far and keeps the last one that is still showing and has a
        // password input, so other dialogs from the same run are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.passwordInput) != null) {
                verify = d;
            }
        }
        assertNotNull("no password dialog", verify);
        ((EditText) verify.findViewById(R.id.passwordInput)).setText(password);
        // Confirming sends the typed password to the server; idling lets its answer either fill
        // the profile form or leave it empty.
        verify.findViewById(R.id.confirmButton).performClick();
        idle();
        return profile;
    }

    private List<EditText> profileFields(MemberProfileActivity profile) {
        // Collects every EditText in memberProfileForm depth-first, in layout order; the list
        // stays empty while the form is unfilled.
        return editTexts(profile.findViewById(R.id.memberProfileForm), new ArrayList<>());
    }

    @Test
    public void profileSavesAnEditedName() {
        MemberProfileActivity profile = openProfile("Passw0rd");
        List<EditText> fields = profileFields(profile);
        EditText name = null;
        for (EditText f : fields) {
            // Finds the name field by its current value rather than its position; if several
            // fields match, the last one wins.
            if ("王小明".contentEquals(f.getText())) {
                name = f;
            }
        }
        assertNotNull("the profile form shows the member's name", name);
        name.setText("王大明");
        profile.findViewById(R.id.memberProfileUpdate).performClick();
        idle();
        // Reads the profile back from server state, proving the change reached the server and not
        // just the view.
        assertEquals("王大明", server.state().profile(server.state().memberById("1")).get("name").getAsString());
    }

    @Test
    public void wrongPasswordKeepsTheProfileClosed() {
        MemberProfileActivity profile = openProfile("Wrong0pass");
        // With a wrong password the form never fills, so no EditText is found in it.
        assertTrue(profileFields(profile).isEmpty());
    }

    @Test
    public void profileWithAnEmptyRequiredNameIsNotSaved() {
        MemberProfileActivity profile = openProfile("Passw0rd");
        for (EditText f : profileFields(profile)) {
            if ("王小明".contentEquals(f.getText())) {
                // Blanks every field showing the name, leaving the required name empty.
                f.setText("");
            }
        }
        profile.findViewById(R.id.memberProfileUpdate).performClick();
        idle();
        // The server copy keeps the old name, so no update was stored; the shown dialog's text
        // must name the field.
        assertEquals("王小明", server.state().profile(server.state().memberById("1")).get("name").getAsString());
        assertTrue(dialogText(), dialogText().contains("Name"));
    }
}
