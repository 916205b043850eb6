/*
 * Runs the app under Robolectric as a scripted session: launch() prepares the device (time zone,
 * permissions, last location, accelerometer, push token), starts the first activity, then runs
 * step() and settle() for each step, and report() prints the last screen and writes a PNG. The
 * shared state is the task stack of Entry objects. start() pushes activities and drives their
 * lifecycle, settle() takes up activities the app starts or finishes, finish() queues results on
 * the caller's entry, and show() delivers them and resumes. Every view lookup goes through
 * visible(), one tree-order list of shown views, so tap:#N, the report's numbers and pager numbers
 * agree.
 */
package com.ixvovo.beyondplaza;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.TimeZone;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app as Android would, in Robolectric, against the stand-in server.
 * Not a test of its own (surefire runs it only when named with -Dtest=AppLaunch).
 * <p>
 * System properties: app.open (an activity class name or a deep link; default: the manifest's launcher),
 * app.steps (steps separated by ';'), app.png (screenshot path). Steps:
 * tap:ID_OR_TEXT (a shown view by id name or text, a clickable one first, or the clickable view under a word laid
 * over it; of several with the text, the first that no later view covers, as a finger reaches the one on top; a
 * disabled one does nothing, as the output says), tap:@DESC (by content description),
 * tap:#N (the N-th clickable view on screen, as the report numbers them), type:ID_OR_HINT_OR_#N=TEXT, back,
 * wait:MS, background (the app leaves the foreground and comes back), swipe:left|right[:N] (the N-th pager on
 * screen, as the report numbers them, default 1, moves to the next / previous page), scan:TEXT (the barcode scanner reads TEXT), push:title=..,body=..,link=..
 * (Firebase hands the app's messaging service a data message; other keys pass as they are), notification
 * (taps the last posted notification), shake, and pick:TEXT (turns the wheel that lists TEXT to it).
 * <p>
 * As Android does, the host delivers a finished activity's result to the activity that started it for a result,
 * brings back an activity already in the stack for FLAG_ACTIVITY_CLEAR_TOP / SINGLE_TOP (onNewIntent) and stops the
 * activities that are covered. The tester's phone allows notifications, the camera and location, has an
 * accelerometer and runs in the mall's time zone, Asia/Taipei; Firebase hands the app a push token as it starts.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen, so that a screen shows what a tester would see without scrolling
@Config(qualifiers = "w360dp-h780dp")
public class AppLaunch {

    /**
     * Set once for the class by startServer, before any activity exists.
     */
    private static StandInServer server;

    /** An activity in the task, with the activity it reports its result to. */
    private static final class Entry {
        /**
         * Each entry owns its controller; lifecycle calls for the activity go only through it.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * The activity that started this one; null for the first activity and for starts with no
         * activity on top.
         */
        final Activity caller;
        /**
         * -1 when the activity was not started for a result; finish() records a result only for a
         * code of 0 or more.
         */
        final int requestCode;
        /**
         * True once stop() has run, so pause/stop are not repeated and show() knows to restart.
         */
        boolean stopped;
        /**
         * Results waiting as {requestCode, resultCode, Intent}; show() delivers them in order and
         * clears the list.
         */
        final List<Object[]> results = new ArrayList<>();

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        /**
         * Entries are matched by identity with this instance (entryOf, start).
         */
        Activity get() {
            return controller.get();
        }
    }

    /**
     * Head is the activity on screen (push/peek), so iteration runs from the top of the task down.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();

    /** Before the Application is created, so that every API holder follows the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServers.start();
    }

    @Test
    public void launch() throws Exception {
        // Set before any activity starts, so every date the app formats uses this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        Context app = RuntimeEnvironment.getApplication();
        // With these granted, runtime permission checks pass and no permission prompt stands in
        // the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone's last known fix: at the mall
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0330);
        here.setLongitude(121.5654);
        here.setTime(System.currentTimeMillis());
        // This makes the fix the last known location the app reads.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Without this sensor getDefaultSensor returns null and the shake step has nothing to send
        // from.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Firebase hands the app its push token at the first start
        messagingService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()))
                .onNewToken("standin-token-" + Long.toHexString(System.nanoTime()));
        // No caller and code -1: the first activity has no one to return a result to.
        start(launchIntent(System.getProperty("app.open", "")), null, -1);
        settle();
        // Blank entries are skipped, so a trailing ';' or stray spaces do no harm; the settle
        // after each step lets the next step see the screen that step led to.
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("step: " + step.trim());
                step(step.trim());
                settle();
            }
        }
        // Without app.png the screenshot goes to target/app-screen.png.
        report(System.getProperty("app.png", "target/app-screen.png"));
    }

    private Intent launchIntent(String open) {
        Context app = RuntimeEnvironment.getApplication();
        if (open.isEmpty()) {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            return intent != null ? intent
                    : new Intent(Intent.ACTION_MAIN).setClassName(app, "com.ixvovo.mmrmbase.SplashActivity");
        }
        if (open.contains("://")) {
            // a deep link: the launcher activity alone reads the launch intent
            return new Intent(Intent.ACTION_VIEW, Uri.parse(open)).setClassName(app, "com.ixvovo.mmrmbase.SplashActivity");
        }
        return new Intent().setClassName(app, open);
    }

    /**
     * Returns null when the activity has already left the stack, so finish() drops a result whose
     * caller is gone.
     */
    private Entry entryOf(Activity activity) {
        for (Entry e : stack) {
            if (e.get() == activity) {
                return e;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) throws ClassNotFoundException {
        // Needs an explicit intent; launchIntent always sets the class, and settle() passes only
        // intents with a component.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The match nearest the top wins: the loop walks from the head, and existing == null keeps
        // the first non-finishing entry of that class.
        Entry existing = null;
        for (Entry e : stack) {
            if (e.get().getClass() == cls && !e.get().isFinishing() && existing == null) {
                existing = e;
            }
        }
        // Either flag counts only when such an entry exists; otherwise the intent just starts a
        // new instance.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && existing != null;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && existing != null;
        if (clearTop) {
            // Every activity above the match is finished, top first, each handing its result on as
            // it goes.
            while (stack.peek() != existing) {
                finish(stack.peek());
            }
            // CLEAR_TOP alone also finishes the match, so a fresh instance is created in its
            // place.
            if (!singleTop) {
                finish(existing);
            }
        }
        // Reuse happens only when the match is now on top. For example, with stack [B, A] (B on
        // top), CLEAR_TOP|SINGLE_TOP for A finishes B and A gets onNewIntent; SINGLE_TOP alone for
        // A finds B on top and starts a new A.
        if (singleTop && stack.peek() == existing) {
            System.out.println("activity (new intent): " + cls.getName());
            // A stopped activity is not paused again; show() restarts it instead.
            if (!existing.stopped) {
                existing.controller.pause();
            }
            // onNewIntent runs while paused, then show() restarts if needed, delivers results and
            // resumes.
            existing.controller.newIntent(intent);
            show(existing);
            return;
        }
        System.out.println("activity: " + cls.getName());
        // The previous top, if any; it is paused before the new one is created and stopped after
        // it is resumed, in Android's order.
        Entry covered = stack.peek();
        if (covered != null && !covered.stopped && !covered.get().isFinishing()) {
            covered.controller.pause();
        }
        // setup() takes the new activity through create, start, resume and makes it visible.
        Entry entry = new Entry(Robolectric.buildActivity(cls, intent), caller, requestCode);
        stack.push(entry);
        entry.controller.setup();
        // The same test as above: a covered activity that finished meanwhile is left for settle()
        // to finish.
        if (covered != null && !covered.stopped && !covered.get().isFinishing()) {
            covered.controller.stop();
            covered.stopped = true;
        }
    }

    /** Destroys an activity and hands its result to the activity that asked for it. */
    private void finish(Entry entry) {
        // Removed first, so the stack no longer holds it while its caller is looked up and the
        // next top is chosen.
        stack.remove(entry);
        if (!entry.stopped) {
            // An activity already stopped (covered or in background) goes straight to destroy.
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
        // A result is recorded only when the caller is still in the stack and the activity was
        // started for a result.
        Entry caller = entry.caller == null ? null : entryOf(entry.caller);
        if (caller != null && entry.requestCode >= 0) {
            ShadowActivity finished = shadowOf(entry.get());
            // Queued rather than delivered: the caller receives it in show(), before it resumes.
            // For example, code 7 finishing with RESULT_OK queues {7, -1, intent}.
            caller.results.add(new Object[]{entry.requestCode, finished.getResultCode(), finished.getResultIntent()});
        }
    }

    /** Brings an activity to the front: restarted if it was stopped, its pending results delivered, resumed. */
    private void show(Entry entry) {
        // restart() runs onRestart and onStart for a stopped activity before results arrive.
        if (entry.stopped) {
            entry.controller.restart();
            entry.stopped = false;
        }
        // Results go in after restart and before resume, as Android delivers onActivityResult.
        for (Object[] r : entry.results) {
            shadowOf(entry.get()).callOnActivityResult((Integer) r[0], (Integer) r[1], (Intent) r[2]);
        }
        entry.results.clear();
        // An activity that finished itself in onActivityResult is not resumed; settle() finishes
        // it next.
        if (!entry.get().isFinishing()) {
            entry.controller.resume();
        }
    }

    /** Runs the main looper until the app has been quiet for a while, following the activities it starts. */
    private void settle() throws Exception {
        // The loop ends after 1500 ms with nothing started or finished, or at the deadline
        // (app.settle, default 8000 ms, counted from entry), whichever comes first. For example, a
        // start at 1 s resets quietSince and the loop runs until at least 2.5 s.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + Long.getLong("app.settle", 8000L);
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1500) {
            // the app's clock moves on with the real one, so delayed tasks and animations run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) {
                // a frame on the screen: views that move while drawn (a drawer, a scroller) move on
                View root = stack.peek().get().getWindow().getDecorView();
                // Math.max keeps the bitmap at least 1x1, since a bitmap of width or height 0
                // cannot be created before layout.
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                        Bitmap.Config.ARGB_8888)));
            }
            // Taking the intent consumes it, so each started activity is handled once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // the caller is the activity on top; the request code is the one it started this intent with
                Activity caller = stack.isEmpty() ? null : stack.peek().get();
                // The caller's for-result record is only peeked, and consumed only when it is the
                // same intent (filterEquals); a plain startActivity keeps code -1 and leaves any
                // other record alone.
                ShadowActivity.IntentForResult forResult = caller == null ? null
                        : shadowOf(caller).peekNextStartedActivityForResult();
                int requestCode = -1;
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
                }
                // An intent with no component (a browser, a dialer) is reported and not started.
                if (next.getComponent() == null) {
                    System.out.println("outside the app: " + next);
                } else {
                    try {
                        start(next, caller, requestCode);
                    } catch (ClassNotFoundException e) {
                        // A class named in the intent but absent from the build is reported and
                        // skipped; the loop goes on.
                        System.out.println("not in the build: " + next.getComponent().getClassName());
                    }
                }
                quietSince = System.currentTimeMillis();
                // Skips the sleep, so a chain of starts is handled turn after turn.
                continue;
            }
            boolean finished = false;
            // A copy, because finish() removes entries from the stack being walked.
            for (Entry e : new ArrayList<>(stack)) {
                if (e.get().isFinishing()) {
                    Entry top = stack.peek();
                    finish(e);
                    // Only when the top itself finished does the new top come to the front; a
                    // covered activity that finishes changes nothing on screen.
                    if (e == top && !stack.isEmpty()) {
                        show(stack.peek());
                    }
                    finished = true;
                }
            }
            if (finished) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            // Real time passes, so work off the main thread can progress and quiet time counts up.
            Thread.sleep(50);
        }
    }

    private void step(String step) throws Exception {
        if (stack.isEmpty()) {
            // With the stack empty the app has closed, and no step can act.
            throw new IllegalStateException("no activity on screen for: " + step);
        }
        Entry topEntry = stack.peek();
        Activity top = topEntry.get();
        View root = top.getWindow().getDecorView();
        Dialog dialog = showingDialog();
        // Only finding steps move into the dialog; back, swipe and the rest still act on the
        // activity.
        if (dialog != null && (step.startsWith("tap:") || step.startsWith("type:") || step.startsWith("pick:"))) {
            // a dialog on top takes the taps and typing
            root = dialog.getWindow().getDecorView();
        }
        if (step.equals("back")) {
            // Called on the activity directly; no key event goes through the window.
            top.onBackPressed();
        } else if (step.startsWith("tap:")) {
            View v = find(root, step.substring(4));
            if (v == null) {
                throw new IllegalArgumentException("no view " + step.substring(4));
            }
            if (v.isEnabled()) {
                // performClick runs the view's click listener as a tap would.
                v.performClick();
            } else {
                // as on a phone, a disabled view takes the tap and does nothing
                System.out.println("  disabled, the tap does nothing: " + step.substring(4));
            }
        } else if (step.startsWith("type:")) {
            // Split at the first '=' only, so the text may contain '='; with no '=' the field is
            // emptied.
            String[] kv = step.substring(5).split("=", 2);
            View v = field(root, kv[0]);
            if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no field " + kv[0]);
            }
            ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("wait:")) {
            // The app's clock does not move during the sleep; the settle after the step advances
            // it.
            Thread.sleep(Long.parseLong(step.substring(5)));
        } else if (step.equals("background")) {
            // Paused and stopped as if the user left, then the looper runs what was posted while
            // away, and show() restarts and resumes it.
            topEntry.controller.pause().stop();
            topEntry.stopped = true;
            ShadowLooper.idleMainLooper();
            show(topEntry);
        } else if (step.startsWith("swipe:")) {
            String[] parts = step.split(":");
            // Anything other than "left" counts as a step back; the optional third part picks the
            // pager, 1-based.
            swipe(root, parts[1].equals("left") ? 1 : -1, parts.length > 2 ? Integer.parseInt(parts[2]) : 1);
        } else if (step.startsWith("pick:")) {
            pick(root, step.substring(5));
        } else if (step.startsWith("scan:")) {
            BarcodeScanning.handIn(step.substring(5));
        } else if (step.startsWith("push:")) {
            push(step.substring(5));
        } else if (step.equals("notification")) {
            List<Notification> posted = shadowOf((NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications();
            if (posted.isEmpty()) {
                throw new IllegalStateException("no notification posted");
            }
            // The most recently posted notification's tap action is sent, as a tap in the shade
            // would.
            posted.get(posted.size() - 1).contentIntent.send();
        } else if (step.equals("shake")) {
            // Two readings 60 ms apart: at rest (9.8 on z only), then a jump of 30 on x and y, so
            // a listener sees a sudden change between them.
            SensorManager sensors = (SensorManager) top.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                    new float[]{0f, 0f, 9.8f}).setTimestamp(System.nanoTime()).build());
            Thread.sleep(60);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                    new float[]{30f, 30f, 9.8f}).setTimestamp(System.nanoTime()).build());
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The pagers on screen (ViewPager, ViewPager2), in screen order. */
    private List<View> pagers(View root) {
        // Taken from visible(), so pager numbers follow the same screen order the report prints.
        List<View> pagers = visible(root);
        pagers.removeIf(v -> !(v instanceof ViewPager) && !(v instanceof ViewPager2));
        return pagers;
    }

    /** Moves the n-th pager on screen one page on (dir 1, a swipe to the left) or back (dir -1). */
    private void swipe(View root, int dir, int n) {
        List<View> pagers = pagers(root);
        // n is 1-based, as swipe:left:2 names the second pager.
        if (n < 1 || n > pagers.size()) {
            throw new IllegalStateException("no pager #" + n + " on screen");
        }
        View v = pagers.get(n - 1);
        if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + dir);
        } else {
            ((ViewPager2) v).setCurrentItem(((ViewPager2) v).getCurrentItem() + dir);
        }
    }

    /** Turns the wheel (NumberPicker) on screen that lists TEXT to it, as a finger would (its listener hears it). */
    private void pick(View root, String text) throws Exception {
        for (View v : visible(root)) {
            // Only NumberPickers with displayed values are searched; the first one listing the
            // text is turned.
            String[] values = v instanceof NumberPicker ? ((NumberPicker) v).getDisplayedValues() : null;
            for (int i = 0; values != null && i < values.length; i++) {
                if (values[i].equals(text)) {
                    // The private setter with notify true makes the picker call its value-change
                    // listener, which setValue does not. For example, minValue 1 and "Feb" at
                    // index 1 gives value 2.
                    Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                    turn.setAccessible(true);
                    turn.invoke(v, ((NumberPicker) v).getMinValue() + i, true);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no wheel lists " + text);
    }

    /** The manifest's messaging service, created as Android creates it for a MESSAGING_EVENT. */
    @SuppressWarnings("unchecked")
    private FirebaseMessagingService messagingService(Intent event) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved by the MESSAGING_EVENT action within the app's package; the first matching
        // service is used.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("no service declared for com.google.firebase.MESSAGING_EVENT");
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        // Each call builds and creates a new service instance, as Android does for a fresh
        // delivery.
        return (FirebaseMessagingService) Robolectric.buildService(cls, event).create().get();
    }

    /** Hands the manifest's messaging service a data message, as Firebase does with a MESSAGING_EVENT. */
    private void push(String spec) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        Bundle data = new Bundle();
        // Entries split on ',' and then at the first '=', so a value cannot contain ','; a key
        // with no '=' gets an empty value, and keys are trimmed, values not.
        for (String kv : spec.split(",")) {
            String[] pair = kv.split("=", 2);
            data.putString(pair[0].trim(), pair.length > 1 ? pair[1] : "");
        }
        // Each push gets a message id from the current time, in the "0:…" form used here.
        data.putString("google.message_id", "0:" + System.currentTimeMillis());
        event.putExtras(data);
        // onMessageReceived is called directly with the same data the event intent carries.
        messagingService(event).onMessageReceived(new RemoteMessage(data));
    }

    /** The last dialog shown over the screen on top (a dialog of a covered or closed screen is not on top). */
    private Dialog showingDialog() {
        Activity screen = stack.isEmpty() ? null : stack.peek().get();
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            // Dialog contexts are often wrappers around an activity; they are unwrapped until an
            // activity or a non-wrapper is reached.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // The later match wins, so the last shown dialog of the top activity, or of a context
            // outside any activity, is returned.
            if (d.isShowing() && (owner == screen || !(owner instanceof Activity))) {
                top = d;
            }
        }
        return top;
    }

    /**
     * Keys are tried in order: @ content description, #N among clickable views, resource id name,
     * then shown text.
     */
    private View find(View root, String key) {
        if (key.startsWith("@")) {
            for (View v : visible(root)) {
                // Compared as text, so any CharSequence description matches its string.
                if (v.getContentDescription() != null && key.substring(1).contentEquals(v.getContentDescription())) {
                    return v;
                }
            }
            return null;
        }
        if (key.matches("#\\d+")) {
            List<View> clickable = clickable(root);
            int n = Integer.parseInt(key.substring(1));
            // Out of range gives null, and the tap step then throws "no view".
            return n >= 1 && n <= clickable.size() ? clickable.get(n - 1) : null;
        }
        // getIdentifier returns 0 when no id has that name; the key is then read as text.
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        if (id != 0) {
            // the shown view with that id, as a finger finds it (not a hidden one before it)
            for (View v : visible(root)) {
                if (v.getId() == id) {
                    return v;
                }
            }
        }
        // a clickable view (or one inside a clickable parent) before a title that shares its text; of several,
        // the first on top (no view drawn later covers it, as a finger finds it), else the first as before
        View first = null;
        View firstClickable = null;
        View firstOnTop = null;
        for (View v : visible(root)) {
            if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
                View clickable = v;
                // The tapped view is the text itself or its nearest clickable ancestor.
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                // a word laid over a clickable view (not its parent) passes a finger's tap to the view below it
                clickable = clickable.isClickable() ? clickable : clickableUnder(root, v);
                boolean onTop = !covered(root, v);
                // The first match that is both clickable and uncovered wins at once.
                if (clickable != null && onTop) {
                    return clickable;
                }
                firstClickable = firstClickable == null ? clickable : firstClickable;
                firstOnTop = firstOnTop == null && onTop ? v : firstOnTop;
                first = first == null ? v : first;
            }
        }
        // Fallbacks, in order: the first uncovered matching text view, the first clickable found,
        // the first match. For example, two "OK" labels, one covered and one uncovered but with
        // nothing clickable, return the uncovered label.
        return firstOnTop != null ? firstOnTop : firstClickable != null ? firstClickable : first;
    }

    /**
     * Whether the centre of a shown view lies under a view drawn later in another branch of the tree that would take
     * a finger's touch or hides it (a clickable view, or one with a background): an option page laid over its page.
     */
    private boolean covered(View root, View v) {
        int[] at = centre(v);
        int x = at[0];
        int y = at[1];
        List<View> all = visible(root);
        // Only views after v in tree order can cover it, since they are drawn later.
        for (View w : all.subList(all.indexOf(v) + 1, all.size())) {
            View up = w;
            // A w inside v reaches v on the walk up; v's own children never count as covering it.
            while (up != v && up.getParent() instanceof View) {
                up = (View) up.getParent();
            }
            Rect r = new Rect();
            // getGlobalVisibleRect is false for a view with no visible area on screen.
            if (up != v && (w.isClickable() || w.getBackground() != null) && w.getGlobalVisibleRect(r)
                    && r.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** The centre of a shown view on the screen, where a finger taps it. */
    private int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // For example, a view at (10, 100) sized 200x40 has its centre at (110, 120).
        return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** The topmost clickable view under the centre of a shown view, as a finger's tap finds it. */
    private View clickableUnder(View root, View v) {
        int[] at = centre(v);
        int x = at[0];
        int y = at[1];
        List<View> clickable = clickable(root);
        // Walked backwards, so the view drawn last (on top) wins.
        for (int i = clickable.size() - 1; i >= 0; i--) {
            Rect r = new Rect();
            if (clickable.get(i).getGlobalVisibleRect(r) && r.contains(x, y)) {
                return clickable.get(i);
            }
        }
        return null;
    }

    /** A field by resource id name, by its hint, or as #N, the N-th field on screen. */
    private View field(View root, String key) {
        // A '#' key skips find(), and a find() result counts only when it is an EditText; a text
        // match that resolves to a clickable parent falls through to the hint search.
        View byId = key.startsWith("#") ? null : find(root, key);
        if (byId instanceof EditText) {
            return byId;
        }
        int n = 0;
        for (View v : visible(root)) {
            if (v instanceof EditText) {
                n++;
                CharSequence hint = ((EditText) v).getHint();
                // Fields are numbered from 1 in screen order, so "#2" is the second shown
                // EditText; a hint match returns the first field with that hint.
                if (key.equals("#" + n) || (hint != null && key.contentEquals(hint))) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The views on screen, in tree order. */
    private List<View> visible(View root) {
        // The whole tree is collected, then views that are not shown (themselves or through an
        // ancestor) are dropped.
        List<View> all = new ArrayList<>();
        collect(root, all);
        all.removeIf(v -> !v.isShown());
        return all;
    }

    private List<View> clickable(View root) {
        List<View> all = visible(root);
        all.removeIf(v -> !v.isClickable());
        return all;
    }

    /**
     * Pre-order: a parent comes before its children, and children come in index order.
     */
    private void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void print(View root, String prefix) {
        for (View v : visible(root)) {
            // One line per shown view: its text, else its hint, else a WebView's page.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(prefix + ((TextView) v).getText());
            } else if (v instanceof TextView && ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0) {
                System.out.println(prefix + "(hint) " + ((TextView) v).getHint());
            } else if (v instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) v);
                String page = web.getLastLoadedUrl();
                String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                        : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
                if (page == null && html != null) {
                    // Scripts are removed first, then tags, then runs of whitespace, so "<p>Hi
                    // <b>there</b></p>" prints "(text) Hi there".
                    page = "(text) " + html.replaceAll("(?s)<script.*?</script>", " ").replaceAll("<[^>]*>", " ")
                            .replaceAll("\\s+", " ").trim();
                }
                System.out.println("  web page: " + page);
            }
        }
        List<View> pagers = pagers(root);
        for (int i = 0; i < pagers.size(); i++) {
            View v = pagers.get(i);
            boolean old = v instanceof ViewPager;
            int page = old ? ((ViewPager) v).getCurrentItem() : ((ViewPager2) v).getCurrentItem();
            int pages = old ? ((ViewPager) v).getAdapter().getCount() : ((ViewPager2) v).getAdapter().getItemCount();
            // Pages print 1-based, so the first page reads "page 1 of N".
            System.out.println("  pager " + (i + 1) + ": page " + (page + 1) + " of " + pages);
        }
        // the clickable views with no text of their own, by the number tap:#N takes
        List<View> clickable = clickable(root);
        for (int i = 0; i < clickable.size(); i++) {
            View v = clickable.get(i);
            // Only clickables without text of their own are listed, keeping the index tap:#N uses,
            // so the printed numbers can skip.
            if (!(v instanceof TextView) && !hasText(v)) {
                // A view with no id (id 0 or below) prints an empty name.
                String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
                System.out.println("  tap #" + (i + 1) + ": " + v.getClass().getSimpleName() + " " + id
                        + (v.getContentDescription() != null ? " @" + v.getContentDescription() : ""));
            }
        }
    }

    private boolean hasText(View v) {
        // visible(v) includes v, so its own text counts too.
        for (View c : visible(v)) {
            if (c instanceof TextView && ((TextView) c).getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void report(String png) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("screen: none (the app has closed)");
            return;
        }
        // The report and the screenshot show the activity on top of the stack.
        View root = stack.peek().get().getWindow().getDecorView();
        System.out.println("screen: " + stack.peek().get().getClass().getName());
        print(root, "  text: ");
        // At least 1x1, as in settle(), since a bitmap cannot be 0 wide or high.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            print(d, "  dialog text: ");
            // laid out as a phone lays out a dialog window: its own width, or most of the screen's
            int width = dialog.getWindow().getAttributes().width;
            // A positive window width is capped at the screen's, MATCH_PARENT takes the screen,
            // and anything else takes 85%. For example, a 720-pixel screen gives a 612-pixel
            // dialog.
            width = width > 0 ? Math.min(width, w) : width == ViewGroup.LayoutParams.MATCH_PARENT ? w : w * 85 / 100;
            // The dialog's height is at most the screen's; layout places it at the origin, and the
            // canvas moves it to the centre.
            d.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            // dimmed behind, the dialog in the middle
            canvas.drawColor(0x99000000);
            // Centred by half the leftover width and height.
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File(png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath());
    }
}
