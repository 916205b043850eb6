/*
 * Base for the shop tests: each test runs with the server from TestServers, member "1" logged in,
 * the default time zone set to Asia/Taipei, fine and coarse location granted with a simulated fix,
 * and RxJava run on the calling thread. Screens are followed rather than launched: next consumes
 * the app's next started intent, builds that activity from it and keeps its controller, so that
 * comeBack can later pause and resume it and returnResult can hand a finished child's result to
 * its parent. tap, withText and texts search the view tree depth-first, matching only shown
 * TextViews by exact text.
 */
package com.ixvovo.mmrmshop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.TestServers;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tests' common start: the stand-in server, member A logged in, the phone in Taipei time
 * (the shop refuses other time zones) with location allowed at the mall, RxJava run in place; and
 * a way to follow the screens the app opens and hand their results back.
 */
public abstract class ShopTestBase {

    protected StandInServer server;
    protected Application app;
    protected JsonObject member;
    private TimeZone zone;
    /**
     * Maps each activity built by next to its controller; comeBack depends on it, so only
     * activities built by next can be resumed.
     */
    private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server before any test of the subclass runs.
        TestServers.start();
    }

    @Before
    public void setUpShop() throws Exception {
        // The current default zone is kept so tearDownShop can put it back for later test classes.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        server = TestServers.start();
        // Trampoline makes io and main-thread subscriptions run on the calling thread, so server
        // responses are handled before the test's next step.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        member = server.state().memberById("1");
        // Logs member "1" in on the server and stores the token, so the login-gated routes open
        // directly.
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0335);
        here.setLongitude(121.566);
        // Timestamped with the current time so it reads as a current fix.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Clears starts made during setup, so the first next() sees only what the test itself
        // triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDownShop() {
        // Resets the Rx hooks and the zone so they do not leak into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        TimeZone.setDefault(zone);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        // Drains the looper first so that pending starts are queued; each call consumes one
        // started intent and fails if none was started or if it names another class.
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras reach the screen.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The user comes back to this screen (the one above it closed). */
    protected void comeBack(Activity a) {
        // Pausing and resuming runs the screen's resume path again; an activity that next did not
        // build has no controller here and throws.
        controllers.get(a).pause().resume();
        idle();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    protected void returnResult(Activity parent, Activity child) {
        // assertNotNull receives null unless the child is finishing, so this fails if the child
        // has not finished.
        assertNotNull(child.isFinishing() ? "finished" : null);
        // Consumes the parent's next for-result start, so it assumes the parent started the child
        // for a result and that this start has not been read yet.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Clicks the clickable view holding this text. */
    protected static void tap(View root, String text) {
        // withText returns the nearest clickable ancestor of the matching text; a missing text
        // fails with "no view" plus the text.
        View v = withText(root, text);
        assertNotNull("no view " + text, v);
        v.performClick();
        idle();
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The text of the dialog on top, or null. */
    /** Picks a store from the service page's store list, as a member does. */
    protected void chooseStore(Activity service, String store) {
        // Store dialog, "All stores", pick from the list, "Choose", then its result goes back to
        // the service page and tomorrow is picked as the pickup date.
        tap(service, "Store");
        tap(dialog().getWindow().getDecorView(), "All stores");
        ShopStoreListActivity stores = next(ShopStoreListActivity.class);
        tap(stores, store);
        tap(stores, "Choose");
        returnResult(service, stores);
        pickTomorrow(service);
    }

    /** Picks tomorrow as the pickup date: its first pickup time is open whatever the time now. */
    protected void pickTomorrow(Activity service) {
        tap(service, "Pickup date");
        // These indices follow the date dialog's layout: the NumberPicker, first view of the
        // second child, is set to value 1, then the third view of the first child is clicked; a
        // change to that layout breaks these lookups.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    /**
     * Looks only at the latest dialog and returns null if there is none or it has been dismissed;
     * otherwise it returns its visible non-empty texts in tree order, joined with "|".
     */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        return String.join("|", texts(d.getWindow().getDecorView(), new ArrayList<>()));
    }

    /**
     * Returns the latest dialog even when it has been dismissed, so callers should read it right
     * after the tap that shows it.
     */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    protected static View withText(View v, String text) {
        // Only a shown TextView with exactly this text matches; from there the search climbs
        // parents to the first clickable one, and returns the TextView itself if none is
        // clickable.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c.isClickable() ? c : v;
        }
        // Depth-first in child order, so the first match in the tree wins when several views show
        // the same text.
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

    protected static List<String> texts(View v, List<String> out) {
        // Hidden and empty TextViews are skipped; texts are appended to out in tree order and the
        // same list is returned.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }
}
