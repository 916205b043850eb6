/*
 * Robolectric tests check the login gate end to end with real activities and the main looper run
 * by hand. Each test starts logged out, asks for a member-only page from the home screen and reads
 * the portal intent that home starts for a result. It then logs in, either through the portal's
 * form or by setting a token directly. The portal's result is handed back to home by hand, and the
 * test asserts which activity opens next and with what flags. The helpers find views by text and
 * collect input fields so the tests can drive the screens.
 */
package router;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.beyondplaza.view.HomeActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmmember.MemberLoginActivity;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrmpoint.MyPointActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login gate: a member-only page asked for while logged out opens the member portal for a
 * result; after the login the member lands on the page asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest extends JobTestBase {

    /**
     * Clearing the stored token makes the gate treat every test as logged out, so a login left
     * from an earlier test cannot skip the portal.
     */
    @Before
    public void setUp() throws Exception {
        MemberHelper.clearMemberAccessToken(app);
    }

    /**
     * Runs the main looper's pending tasks, so posted activity starts and callbacks happen before
     * the next assertion reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text matches. It then climbs to the nearest
     * ancestor with a click listener, so clicking reaches a handler set on a container around the
     * label. If no ancestor has one, the root comes back. With no match it returns null, and the
     * caller's performClick would throw.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects fields in pre-order, which is layout order, so index 0 is the first field (the ID)
     * and index 1 the second (the password).
     */
    private static List<EditText> editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            editTexts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void memberLandsOnMyPointsAfterLoggingInFromTheDeepLink() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Drops whatever home started during its own setup, so the next read sees only what the
        // deep link started.
        shadowOf(app).clearNextStartedActivities();

        // the deep link asks for a member-only page: the portal opens for a result
        SchemeHelper.openScheme(home, app.getString(R.string.base_scheme_name) + "://my_point", null);
        idle();
        ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the gate opened nothing", gate);
        assertEquals(MemberPortalActivity.class.getName(), gate.intent.getComponent().getClassName());
        ActivityController<MemberPortalActivity> portal = Robolectric.buildActivity(MemberPortalActivity.class, gate.intent).setup();
        idle();
        // Cleared again so the next started activity read is the one from the login button.
        shadowOf(app).clearNextStartedActivities();

        // the portal's login button, then the login form
        withText(portal.get().getWindow().getDecorView(), "Log In").performClick();
        idle();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(MemberLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class, toLogin).setup().get();
        idle();
        List<EditText> fields = editTexts(login.findViewById(R.id.login_form), new ArrayList<>());
        fields.get(0).setText("A123456789");
        fields.get(1).setText("Passw0rd");
        withText(login.findViewById(R.id.login_form), app.getString(R.string.memberlogin_b_login)).performClick();
        idle();

        // the login brings the portal back to the top (CLEAR_TOP | SINGLE_TOP), which hands the target back
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MemberPortalActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Delivers the login's intent to the existing portal, as CLEAR_TOP with SINGLE_TOP would,
        // which should set its result and finish it.
        portal.newIntent(main);
        assertTrue(portal.get().isFinishing());
        // Robolectric does not route results between activities, so the portal's result code and
        // intent go to home under the gate's request code.
        shadowOf(home).callOnActivityResult(gate.requestCode, shadowOf(portal.get()).getResultCode(),
                shadowOf(portal.get()).getResultIntent());
        // the page's own login check may ask the server first
        Intent landed = null;
        // Polls for up to ten seconds, idling the looper each pass, because the target page may
        // start only after a server reply.
        for (long end = System.currentTimeMillis() + 10000; landed == null && System.currentTimeMillis() < end; ) {
            idle();
            landed = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing opened after the login", landed);
        assertEquals(MyPointActivity.class.getName(), landed.getComponent().getClassName());
    }

    @Test
    public void pageAskedForWithFlagsOpensWithThemAfterTheLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        com.ixvovo.mmrmbase.LoginChecker.loginCheck(home, app.getString(R.string.router_login), new android.os.Bundle(), flags);
        idle();
        ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
        ActivityController<MemberPortalActivity> portal = Robolectric.buildActivity(MemberPortalActivity.class, gate.intent).setup();
        idle();
        // Logs member "1" in on the test server and stores the token, skipping the form so only
        // flag handling is tested.
        MemberHelper.setMemberAccessToken(app, server.state().login(server.state().memberById("1")));
        // An empty intent is enough here because the token is already set. Unlike the first test,
        // nothing checks that the portal finishes.
        portal.newIntent(new Intent());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(home).callOnActivityResult(gate.requestCode, shadowOf(portal.get()).getResultCode(),
                shadowOf(portal.get()).getResultIntent());
        idle();
        Intent landed = shadowOf(app).getNextStartedActivity();
        assertEquals(com.ixvovo.mmrmmission.view.MissionActivity.class.getName(), landed.getComponent().getClassName());
        // Masking compares only the two requested flags, so any others added by the router do not
        // fail the check.
        assertEquals(flags, landed.getFlags() & flags);
    }
}
