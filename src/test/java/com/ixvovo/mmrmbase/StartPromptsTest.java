/*
 * Checks the prompts HomeActivity raises when the app comes back to the foreground, using the
 * server state held by MemberTestBase. Each test first changes that state, such as the config's
 * latest version or a logged-in member's token. It then calls backgroundAndReturn so the checks
 * run on the next resume, and reads the result from the latest showing dialog or the next started
 * activity. Robolectric records started activities instead of running them, so the terms flow is
 * walked by hand: each recorded intent is built into its screen, and each TermActivity result is
 * delivered back with receiveResult.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.view.HomeActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On each return to the foreground the app checks the server's latest version (update dialog,
 * optional or forced) and, for a logged-in member, the terms the member has not read yet.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest extends MemberTestBase {

    /** The app goes to the background and comes back, as pressing home and reopening it does. */
    private static void backgroundAndReturn(ActivityController<?> screen) {
        // The full pause, stop, restart, resume sequence is what makes resume count as a return.
        // Each half is followed by idle so queued main-looper work, such as requests started on
        // resume, finishes before the caller inspects the screen.
        screen.pause().stop();
        idle();
        screen.restart().resume();
        idle();
    }

    /**
     * Writes straight into the server's config object. The app sees the new value only when a
     * later resume asks for it.
     */
    private void latestVersion(String version) {
        server.state().db().getAsJsonObject("config").addProperty("android_app_latest_version", version);
    }

    /**
     * The cast expects the update prompt to be an androidx AlertDialog; any other latest dialog
     * throws ClassCastException instead of failing the assertion.
     */
    private static AlertDialog updateDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void newerVersionOnTheServerAsksForAnUpdateOnReturn() {
        // setup runs create, start and resume, so the first foreground check has already happened
        // before the version changes.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        String appName = app.getString(R.string.app_name);

        // A plain newer version gives the optional prompt: message g_update_msg_h with the app
        // name and version, and a visible negative button.
        latestVersion("2.8.0");
        backgroundAndReturn(home);
        AlertDialog optional = updateDialog();
        assertEquals(app.getString(R.string.g_update_msg_h, appName, "2.8.0"),
                ((android.widget.TextView) optional.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Dismissing the optional prompt lets the next resume show the forced one as the new
        // latest dialog.
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // "latest-oldest allowed": this version is older than the oldest allowed one
        latestVersion("2.9.0-2.8.0");
        backgroundAndReturn(home);
        AlertDialog forced = updateDialog();
        // The forced message g_update_msg_f gets the whole combined string "2.9.0-2.8.0" as its
        // version argument.
        assertEquals(app.getString(R.string.g_update_msg_f, appName, "2.9.0-2.8.0"),
                ((android.widget.TextView) forced.findViewById(android.R.id.message)).getText().toString());
        // With the negative button gone, the forced prompt cannot be skipped.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void memberWithUnreadTermsAcceptsThemOnReturn() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // member 2 has read none of the terms the app checks ("register")
        JsonObject member = server.state().memberById("2");
        // Storing the server's login token with MemberHelper makes the app treat member 2 as
        // logged in on the next resume, without the login screen.
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        // Drops activities recorded during setup so the lookup below sees only what the return
        // started.
        shadowOf(app).clearNextStartedActivities();
        backgroundAndReturn(home);

        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull("the terms update screen did not open", open);
        assertEquals(TermsUpdateActivity.class.getName(), open.getComponent().getClassName());
        // Passing the recorded intent gives TermsUpdateActivity the extras the app built.
        ActivityController<TermsUpdateActivity> update = Robolectric.buildActivity(TermsUpdateActivity.class, open).setup();
        idle();
        View done = update.get().findViewById(R.id.terms_update_done_button);
        // Done stays disabled until every listed term has been accepted.
        assertTrue(!done.isEnabled());

        // each of the server's register terms opens; agreeing records it as read
        for (String title : new String[]{"會員服務條款", "個人資料蒐集告知"}) {
            withText(update.get().getWindow().getDecorView(), title).performClick();
            idle();
            Intent detail = shadowOf(update.get()).getNextStartedActivity();
            assertEquals(TermActivity.class.getName(), detail.getComponent().getClassName());
            TermActivity term = Robolectric.buildActivity(TermActivity.class, detail).setup().get();
            idle();
            term.findViewById(R.id.term_agree_button).performClick();
            idle();
            // Agreeing finishes TermActivity with RESULT_OK. The same detail intent is then handed
            // back so the update screen matches the result to the term it opened.
            assertEquals(Activity.RESULT_OK, shadowOf(term).getResultCode());
            shadowOf(update.get()).receiveResult(detail, Activity.RESULT_OK, new Intent());
            idle();
        }
        // Term ids 5 and 7 in member 2's read_terms now hold version 1.0.0, which shows each
        // agreement reached the server.
        assertEquals("1.0.0", member.getAsJsonObject("read_terms").get("5").getAsString());
        assertEquals("1.0.0", member.getAsJsonObject("read_terms").get("7").getAsString());
        assertTrue(done.isEnabled());
        done.performClick();
        assertTrue(update.get().isFinishing());
    }

    /** Unticking a term after all were accepted turns Done off again. */
    @Test
    public void untickingAnAcceptedTermDisablesDone() {
        // The term list travels as a JSON string extra named terms_update_term_list, each entry an
        // id and a title. This lets the screen open without going through home.
        Intent open = new Intent(app, TermsUpdateActivity.class).putExtra("terms_update_term_list",
                "[{\"id\":5,\"title\":\"會員服務條款\"},{\"id\":7,\"title\":\"個人資料蒐集告知\"}]");
        TermsUpdateActivity update = Robolectric.buildActivity(TermsUpdateActivity.class, open).setup().get();
        for (String title : new String[]{"會員服務條款", "個人資料蒐集告知"}) {
            withText(update.getWindow().getDecorView(), title).performClick();
            // Only a RESULT_OK is delivered for each started intent, with no TermActivity built,
            // and that is enough for the screen to mark the term accepted.
            shadowOf(update).receiveResult(shadowOf(update).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        }
        View done = update.findViewById(R.id.terms_update_done_button);
        assertTrue(done.isEnabled());
        // Clicks the first view with id checkbox, unticking that term.
        update.findViewById(R.id.checkbox).performClick();
        assertTrue(!done.isEnabled());
    }
}
