/*
 * Robolectric tests for the settings screen, the service screens and the terms screens. They run
 * against the fake server from the base class, whose state the tests seed and inspect. Each test
 * builds its activity, then idles the main looper so posted work runs, then checks the views, the
 * shown dialogs, the next started intent or the server's sessions, orders and terms. openSettings
 * and the ServiceTermListActivity test clear the queue of started activities before the action
 * under test, so getNextStartedActivity returns only what that action launched.
 */
package com.ixvovo.mmrmsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.beyondplaza.view.HomeActivity;
import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.mmrmbase.TermsUpdateActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmservice.ServiceHomeActivity;
import com.ixvovo.mmrmservice.ServiceTermListActivity;
import com.ixvovo.wmaformview.FormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.util.UpdateDialogHelper;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (login/logout, void membership), the service terms list, the terms screen's read
 * types and the update prompt's version rule.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends JobTestBase {

    /**
     * Depth-first search of the view tree for a TextView whose text equals this string;
     * contentEquals compares against any CharSequence, styled text included.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The instanceof test in the loop condition means a leaf view skips the loop and falls
        // through to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void idle() {
        // Runs the tasks queued on the paused main looper that are due now, so work the screens
        // posted has finished before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String login() {
        // Member "1" gets a server session, and its token is stored where MemberHelper looks, so
        // the app treats the user as logged in.
        JsonObject member = server.state().memberById("1");
        String token = server.state().login(member);
        MemberHelper.setMemberAccessToken(app, token);
        // The token is returned so a test can later check whether the server still holds that
        // session.
        return token;
    }

    private SettingHomeActivity openSettings() {
        SettingHomeActivity settings = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        idle();
        // Drops the activities started while the screen was being set up, so the next started
        // intent is the one caused by the test's own clicks.
        shadowOf(app).clearNextStartedActivities();
        return settings;
    }

    /** The shown dialog that has a view of this id (other dialogs, e.g. of the app's foreground checks, may be open too). */
    private static Dialog dialogWith(int id) {
        // isShowing skips dialogs that were shown earlier but are dismissed now; the first match
        // in the shown list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        // Throwing AssertionError makes a missing dialog fail the test and names the id that was
        // looked for.
        throw new AssertionError("no dialog with " + id);
    }

    /**
     * Returns the view itself if it has a click listener, else the first such descendant in
     * depth-first order, else null.
     */
    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickDialogButton(int id) {
        // The button is looked up inside the dialog that owns it, not in the activity's own
        // layout.
        dialogWith(id).findViewById(id).performClick();
    }

    @Test
    public void memberLogsOutFromSettingsAndGoesHome() {
        String token = login();
        SettingHomeActivity settings = openSettings();
        TextView loginLogout = settings.findViewById(R.id.setting_login_logout);
        // A logged-in member sees the logout label, which shows that login() took effect.
        assertEquals(app.getString(R.string.settinghome_b_logout), loginLogout.getText().toString());

        loginLogout.performClick();
        // The logout click opens a confirmation dialog; its positive button confirms.
        clickDialogButton(R.id.positiveButton);
        // Idling lets the logout request and the navigation that follows it finish before the
        // checks.
        idle();

        // the server ended the session and the app forgot the token
        assertNull(server.state().session(token));
        assertFalse(MemberHelper.isLogin(app));
        // The queue was cleared in openSettings, so this intent comes from the logout.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingTheLogoutKeepsTheMember() {
        String token = login();
        SettingHomeActivity settings = openSettings();
        settings.findViewById(R.id.setting_login_logout).performClick();
        // The negative button dismisses the dialog without logging out, so both the server session
        // and the local login stay.
        clickDialogButton(R.id.negativeButton);
        idle();
        assertNotNull(server.state().session(token));
        assertTrue(MemberHelper.isLogin(app));
    }

    @Test
    public void guestSeesLoginAndNoMemberVoidEntry() {
        // With no login() call the app sees a guest.
        SettingHomeActivity settings = openSettings();
        TextView loginLogout = settings.findViewById(R.id.setting_login_logout);
        assertEquals(app.getString(R.string.settinghome_b_login), loginLogout.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_member_void).getVisibility());
    }

    @Test
    public void memberVoidWithoutAVoidTermSaysSo() {
        // With every member_void term removed, the void entry answers with a message dialog
        // instead of opening a screen.
        withoutTerms("member_void");
        login();
        SettingHomeActivity settings = openSettings();
        View entry = settings.findViewById(R.id.setting_member_void);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        idle();
        TextView content = dialogWith(R.id.content).findViewById(R.id.content);
        assertEquals(app.getString(R.string.settinghome_e_membervoidterm), content.getText().toString());
    }

    @Test
    public void memberVoidTermOpensTheVoidTermsScreen() {
        withoutTerms("member_void");
        // Exactly one member_void term, id 90, is left on the server.
        server.state().list("terms").add(term(90, "member_void", "會員註銷條款"));
        login();
        SettingHomeActivity settings = openSettings();
        settings.findViewById(R.id.setting_member_void).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MemberVoidActivity.class.getName(), next.getComponent().getClassName());
        // The void screen is opened with read type 121 and the term's JSON, which contains its
        // title.
        assertEquals(121, next.getIntExtra("term_read_type", 0));
        assertTrue(next.getStringExtra("term_term").contains("會員註銷條款"));
    }

    @Test
    public void serviceTermsListShowsTheRegisterTermsAndOpensOne() {
        // The register terms are removed and one is added, so the list shows exactly one row.
        withoutTerms("register");
        server.state().list("terms").add(term(91, "register", "註冊條款"));
        ServiceTermListActivity list = Robolectric.buildActivity(ServiceTermListActivity.class).setup().get();
        idle();
        FormView terms = list.findViewById(R.id.termList);
        // one row and its divider
        assertEquals(2, terms.getChildCount());
        shadowOf(app).clearNextStartedActivities();
        // Clicking the row's first clickable view opens the term read-only, with read type 133.
        firstClickable(terms.getChildAt(0)).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TermActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(133, next.getIntExtra("term_read_type", 0));
    }

    @Test
    public void serviceHomeShowsTheConfiguredServiceButtons() {
        ServiceHomeActivity home = Robolectric.buildActivity(ServiceHomeActivity.class).setup().get();
        idle();
        // The expected buttons come from the app's configuration singleton, the same setting the
        // screen reads.
        List<ButtonBean> configured = appconfig.AppConfig.getInstance().getButtonSetting().getServiceHome().getMain_button();
        FormView main = home.findViewById(R.id.mainButtonsForm);
        // every bundled service button is one the screen handles: a row and a divider each, with its title
        assertFalse(configured.isEmpty());
        // Each configured button adds two children, so 3 buttons would give 6.
        assertEquals(configured.size() * 2, main.getChildCount());
        for (ButtonBean button : configured) {
            assertTrue(button.getTitle(app), hasText(main, button.getTitle(app)));
        }
    }

    @Test
    public void termReadOnlyHidesTheAgreeButton() {
        // Read type 133 hides both the agree button and the header.
        TermActivity term = Robolectric.buildActivity(TermActivity.class, termIntent(TermActivity.class, 133)).setup().get();
        assertEquals(View.GONE, term.findViewById(R.id.term_agree_button).getVisibility());
        assertEquals(View.GONE, term.findViewById(R.id.term_header).getVisibility());
    }

    @Test
    public void agreeingToTheVoidTermAsksForConfirmation() {
        MemberVoidActivity term = Robolectric.buildActivity(MemberVoidActivity.class, termIntent(MemberVoidActivity.class, 121)).setup().get();
        TextView agree = term.findViewById(R.id.term_agree_button);
        assertEquals(app.getString(R.string.membervoid_b_agree), agree.getText().toString());
        // With read type 121, proceed on the void screen opens the confirmation dialog and leaves
        // the activity open.
        term.proceed();
        Dialog dialog = dialogWith(R.id.member_void_dialog_title);
        assertEquals(app.getString(R.string.membervoid_a_title),
                ((TextView) dialog.findViewById(R.id.member_void_dialog_title)).getText().toString());
        assertFalse(term.isFinishing());
    }

    @Test
    public void agreeingToAReadType121TermClosesWithoutAServerCall() {
        TermActivity term = Robolectric.buildActivity(TermActivity.class, termIntent(TermActivity.class, 121)).setup().get();
        // With the same read type 121, a plain TermActivity finishes at once with RESULT_OK.
        term.proceed();
        assertTrue(term.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(term).getResultCode());
    }

    @Test
    public void termsReAcceptanceIsDoneOnlyAfterEveryTermIsRead() {
        // Two terms to accept again, passed as a JSON array in the extra.
        Intent intent = new Intent(app, TermsUpdateActivity.class).putExtra("terms_update_term_list",
                "[{\"id\":1,\"type\":\"member\",\"title\":\"會員條款\",\"content\":\"<p>1</p>\",\"version\":\"1.1.0\"},"
                        + "{\"id\":2,\"type\":\"privacy\",\"title\":\"隱私權政策\",\"content\":\"<p>2</p>\",\"version\":\"1.2.0\"}]");
        TermsUpdateActivity update = Robolectric.buildActivity(TermsUpdateActivity.class, intent).setup().get();
        FormView form = update.findViewById(R.id.terms_update_form);
        View done = update.findViewById(R.id.terms_update_done_button);
        assertEquals(2, form.getChildCount());
        // Done stays disabled while any term is unread.
        assertFalse(done.isEnabled());
        for (int i = 0; i < 2; i++) {
            shadowOf(app).clearNextStartedActivities();
            firstClickable(form.getChildAt(i)).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(update).getNextStartedActivityForResult();
            assertNotNull(opened);
            assertEquals(TermActivity.class.getName(), opened.intent.getComponent().getClassName());
            // Each row opens TermActivity for a result with read type 122.
            assertEquals(122, opened.intent.getIntExtra("term_read_type", 0));
            // the term screen answers RESULT_OK once the term is read
            shadowOf(update).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
            // Done is enabled only after the second term (i == 1) is read; after the first it is
            // still disabled.
            assertEquals(i == 1, done.isEnabled());
        }
    }

    @Test
    public void updatePromptComparesTheServersVersionWithTheApps() {
        // isOlderVersion is true for 2.7.1 against 2.7.0 and false for two equal versions;
        // isNewerOrSameVersion is true when the versions are equal and for 2.6.9 against 2.7.0.
        assertTrue(UpdateDialogHelper.isOlderVersion("2.7.1", "2.7.0"));
        assertFalse(UpdateDialogHelper.isOlderVersion("2.7.0", "2.7.0"));
        assertTrue(UpdateDialogHelper.isNewerOrSameVersion("2.7.0", "2.7.0"));
        assertTrue(UpdateDialogHelper.isNewerOrSameVersion("2.6.9", "2.7.0"));
    }

    /** "latest-oldest allowed": an up-to-date app gets no dialog, one older than the oldest allowed the forced one. */
    @Test
    public void updateDialogOnlyForAnOlderApp() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The dialogs shown while HomeActivity was set up are cleared, so getLatestDialog is null
        // unless checkVersionUpdate shows one.
        ShadowDialog.reset();
        // The range is just "2.7.0", the app's own version, so the check passes and no dialog is
        // shown.
        UpdateDialogHelper.checkVersionUpdate(home, "2.7.0", "2.7.0", "https://example.com", "Update", "forced", "optional", "OK", "Cancel");
        assertNull(ShadowDialog.getLatestDialog());
        // App 2.7.0 is below 2.7.5, the oldest allowed in "2.8.0-2.7.5", so the forced message is
        // shown.
        UpdateDialogHelper.checkVersionUpdate(home, "2.7.0", "2.8.0-2.7.5", "https://example.com", "Update", "forced", "optional", "OK", "Cancel");
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "forced"));
    }

    private Intent termIntent(Class<? extends Activity> screen, int readType) {
        // The term JSON has empty content; the read type decides how the screen behaves.
        return new Intent(app, screen)
                .putExtra("term_term", "{\"id\":1,\"type\":\"member\",\"title\":\"會員條款\",\"content\":\"\",\"version\":\"1.0.0\"}")
                .putExtra("term_read_type", readType);
    }

    /** Removes the seed's terms of this type (stubs/data/seed.json has a register and a member_void term). */
    private void withoutTerms(String type) {
        com.google.gson.JsonArray terms = server.state().list("terms");
        // Walking backwards keeps the indexes not yet visited valid after a removal: with [a, b]
        // both matching, 1 is removed, then 0.
        for (int i = terms.size() - 1; i >= 0; i--) {
            // A term without a "type" field would throw here.
            if (type.equals(terms.get(i).getAsJsonObject().get("type").getAsString())) {
                terms.remove(i);
            }
        }
    }

    private static JsonObject term(int id, String type, String title) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", type);
        t.addProperty("title", title);
        // The content wraps the title, so the term text in an intent contains the title.
        t.addProperty("content", "<p>" + title + "</p>");
        t.addProperty("version", "1.0.0");
        return t;
    }
}
