/*
 * Covers logging in from the login gate. A guest's loginCheck on the member-home route opens the
 * login screen, and typeAndLogin fills its two fields and clicks the button found by its label.
 * The tests then check the stored token, LoginChecker.isLogin, the activities started and the
 * dialog shown. The public static helpers idle, editTexts, withText and dialogText are reused by
 * the other member tests. The two-factor case types the server's last issued code on the verify
 * screen, and the Facebook cases hand a sign-in result straight back to the login activity.
 */
package com.ixvovo.mmrmmember;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.login.FacebookSignInStandIn;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with account and password from the login gate, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest extends MemberTestBase {

    /**
     * Posted work, such as server callbacks and click handlers, only runs when the main looper is
     * idled, so the tests call this after each action.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth-first and appends EditTexts in child order, so index 0 is the
     * first field laid out. The caller's list is filled and returned; a view that is neither an
     * EditText nor a ViewGroup adds nothing.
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

    /** The clickable view that holds a text view showing this text. */
    public static View withText(View v, String text) {
        // contentEquals matches the whole text exactly, not a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            // Climbs parents until one has a click listener. If none has one, the climb stops at
            // the topmost view and returns it rather than null.
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c;
        }
        // The depth-first search returns the first match in child order; null means no text view
        // anywhere shows this text.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The login screen as the login gate opens it for a member-only route. */
    private MemberLoginActivity openLoginFromGate() {
        shadowOf(app).clearNextStartedActivities();
        LoginChecker.loginCheck(app, app.getString(R.string.router_member_home));
        idle();
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertNotNull("the login gate opened nothing", gate);
        // If the gate opened another screen, the same intent and its extras are retargeted at
        // MemberLoginActivity, skipping the click through the portal.
        if (!MemberLoginActivity.class.getName().equals(gate.getComponent().getClassName())) {
            // the gate may open the member portal first; its login button leads here
            gate = new Intent(gate).setClassName(app, MemberLoginActivity.class.getName());
        }
        MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class, gate).setup().get();
        idle();
        // Clears starts made while the login screen was set up, so a test's next
        // getNextStartedActivity sees only what logging in started.
        shadowOf(app).clearNextStartedActivities();
        return login;
    }

    private void typeAndLogin(MemberLoginActivity login, String account, String password) {
        List<EditText> fields = editTexts(login.findViewById(R.id.login_form), new ArrayList<>());
        // The login form must hold exactly the account and password fields, in that order; any
        // other count fails here.
        assertEquals(2, fields.size());
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        // The button is found by its label resource, so a changed label text still matches.
        View button = withText(login.findViewById(R.id.login_form), app.getString(R.string.memberlogin_b_login));
        assertNotNull("no login button", button);
        button.performClick();
        idle();
    }

    @Test
    public void memberLogsInWithAccountAndPassword() {
        MemberLoginActivity login = openLoginFromGate();
        typeAndLogin(login, "a123456789", "Passw0rd");

        // the token the server issued is stored and the app goes on to its main route
        String token = MemberHelper.getMemberAccessToken(app);
        // The token must be non-null here or this line throws; the session lookup then proves the
        // token is one the server issued.
        assertFalse(token.isEmpty());
        assertNotNull(server.state().session(token));
        assertTrue(LoginChecker.isLogin(app));
        // Some activity must start after login; the queue was cleared when the screen opened, so
        // this start came from logging in.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
    }

    /** The text of the shown common dialog. */
    public static String dialogText() {
        // getLatestDialog returns the most recently created dialog; it must still be showing, and
        // its R.id.content must hold its text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        MemberLoginActivity login = openLoginFromGate();
        // With a wrong password, no activity may start and the server's own refusal text must
        // appear in the dialog.
        typeAndLogin(login, "A123456789", "Passw0rd9");
        assertFalse(LoginChecker.isLogin(app));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(dialogText(), dialogText().contains("帳號或密碼錯誤"));
    }

    @Test
    public void emptyPasswordIsCheckedBeforeAnyRequest() {
        MemberLoginActivity login = openLoginFromGate();
        // Gives the first member in the server's list an empty password, so a request sent with an
        // empty password could succeed. Staying logged out therefore proves the form blocked the
        // request.
        server.state().list("members").get(0).getAsJsonObject().addProperty("password", "");
        typeAndLogin(login, "A123456789", "");
        // the form stops it: even the member with an empty password is not logged in
        assertFalse(LoginChecker.isLogin(app));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.memberlogin_pwd)));
    }

    @Test
    public void twoFactorMemberGoesToTheVerifyStepAndLogsInWithTheCode() {
        // Turns on two-factor for member 1, so a correct password leads to the verify screen
        // instead of a session.
        server.state().memberById("1").addProperty("two_factor_auth", true);
        MemberLoginActivity login = openLoginFromGate();
        typeAndLogin(login, "A123456789", "Passw0rd");
        assertFalse(LoginChecker.isLogin(app));
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertNotNull(verify);
        assertEquals(LoginVerifyActivity.class.getName(), verify.getComponent().getClassName());

        LoginVerifyActivity step = Robolectric.buildActivity(LoginVerifyActivity.class, verify).setup().get();
        idle();
        List<EditText> fields = editTexts(step.findViewById(R.id.loginVerifyFormView), new ArrayList<>());
        // Types the code the server last issued, read from its state.
        fields.get(0).setText(server.state().lastCode());
        withText(step.findViewById(R.id.loginVerifyFormView), app.getString(R.string.memberloginverify_b_verify)).performClick();
        idle();
        assertTrue(LoginChecker.isLogin(app));
    }

    private Intent startFacebookSignIn(MemberLoginActivity login) {
        FacebookSignInStandIn.startSdk();
        View facebook = withText(login.findViewById(R.id.login_third_party_form), "Facebook");
        assertNotNull("no Facebook button", facebook);
        facebook.performClick();
        idle();
        // Facebook sign-in is started for a result by the login activity, so its intent is read
        // from that activity's shadow, not the application's.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", signIn.getComponent().getClassName());
        return signIn;
    }

    @Test
    public void memberLogsInWithFacebook() {
        MemberLoginActivity login = openLoginFromGate();
        Intent signIn = startFacebookSignIn(login);
        // Returns a successful sign-in to the login activity for identifiers "fb-1001" and "1001";
        // the login succeeds, so the server links them to a member.
        shadowOf(login).receiveResult(signIn, FacebookSignInStandIn.resultOk(),
                FacebookSignInStandIn.signedIn(signIn, "fb-1001", "1001"));
        idle();
        assertTrue(LoginChecker.isLogin(app));
        assertNotNull(server.state().session(MemberHelper.getMemberAccessToken(app)));
    }

    @Test
    public void unknownFacebookAccountGoesToRegisterBoundToFacebook() {
        MemberLoginActivity login = openLoginFromGate();
        Intent signIn = startFacebookSignIn(login);
        // Identifiers with no matching member lead to registration instead; the extra tells the
        // register form which provider to bind.
        shadowOf(login).receiveResult(signIn, FacebookSignInStandIn.resultOk(),
                FacebookSignInStandIn.signedIn(signIn, "fb-9999", "9999"));
        idle();
        assertFalse(LoginChecker.isLogin(app));
        Intent register = shadowOf(app).getNextStartedActivity();
        assertNotNull(register);
        assertEquals("com.ixvovo.beyondplaza.view.CustomRegisterRequiredActivity", register.getComponent().getClassName());
        assertEquals("Facebook", register.getStringExtra("register_binding_third_party_source"));
    }
}
