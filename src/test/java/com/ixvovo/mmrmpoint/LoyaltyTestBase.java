/*
 * Shared setup and user actions for the loyalty tests. Before each test, setUpLoyalty logs member
 * "1" in with a token from the server and clears recorded dialogs. openRoute and openLink start a
 * screen, and next builds whatever was started last. tap, typeInDialog, dialogText and screenText
 * act on the dialog on top or on the screen, using a pre-order list of every view under a root.
 */
package com.ixvovo.mmrmpoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.SchemeHelper;

import router.RouterBuilder;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loyalty tests' common start: the stand-in server, member A123456789 logged in, RxJava run in
 * place; and the few moves a user makes: open a route, tap a text, type into a dialog's field.
 */
public abstract class LoyaltyTestBase extends JobTestBase {

    /**
     * The live JSON of member "1", so subclasses can check what the server changed.
     */
    protected JsonObject member;

    @Before
    public void setUpLoyalty() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        // Forgets dialogs from earlier tests, so dialog() only sees those shown in this one.
        ShadowDialog.reset();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a route as the app's buttons do (behind the login check) and returns the started screen. */
    protected <T extends Activity> T openRoute(int routeString, Class<T> expected) {
        shadowOf(app).clearNextStartedActivities();
        // The route goes through loginCheck, so a route behind login opens the route's own screen
        // only because setUpLoyalty logged the member in.
        LoginChecker.loginCheck(app, app.getString(routeString));
        idle();
        return next(expected);
    }

    /** The screen the app started last, created and shown. */
    protected <T extends Activity> T next(Class<T> expected) {
        // Idling first lets a start that was posted to the looper be recorded before it is read.
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a deep link as the app does once a screen has opened a route. */
    protected <T extends Activity> T openLink(String link, Class<T> expected) {
        shadowOf(app).clearNextStartedActivities();
        // The empty route is navigated before openScheme, and this order is kept for every link.
        RouterBuilder.getInstance().build("").navigate(app);
        SchemeHelper.openScheme(app, link, null);
        return next(expected);
    }

    /**
     * Takes the last showing dialog in the order they were shown, so it is the one on top. Returns
     * null when none is showing.
     */
    protected Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d;
            }
        }
        return top;
    }

    /** The texts of the dialog on top, joined. */
    protected String dialogText() {
        Dialog d = dialog();
        assertNotNull("no dialog", d);
        StringBuilder sb = new StringBuilder();
        for (View v : views(d.getWindow().getDecorView())) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** Taps the view showing this text (its clickable parent), in the dialog on top if there is one. */
    protected void tap(Activity activity, String text) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (View v : views(root)) {
            // contentEquals requires the whole text to match, so a partial text finds nothing.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                View clickable = v;
                // Climbs the parents until a clickable one is found. If none is clickable, the
                // topmost view reached is clicked.
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                idle();
                return;
            }
        }
        // On a miss, the error lists every shown text, separated by " | ", to show what was on
        // screen.
        StringBuilder shown = new StringBuilder();
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown()) {
                shown.append(((TextView) v).getText()).append(" | ");
            }
        }
        throw new AssertionError("no view " + text + " among: " + shown);
    }

    /** Taps the shown view with this id, as a finger does where hidden views share it. */
    protected void tap(Activity activity, int id) {
        // The first shown view with that id, in pre-order, is clicked; hidden copies are skipped.
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v.getId() == id && v.isShown()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    /** Types into the first field of the dialog on top. */
    protected void typeInDialog(String text) {
        Dialog d = dialog();
        assertNotNull("no dialog", d);
        for (View v : views(d.getWindow().getDecorView())) {
            // setText fills the first EditText found in pre-order; any later field is left alone.
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no field in the dialog");
    }

    /** All texts shown on the screen, joined. */
    protected String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Pre-order: each view comes before its children, so the root is always first in the list.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
