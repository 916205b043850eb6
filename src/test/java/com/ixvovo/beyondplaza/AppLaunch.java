package com.ixvovo.beyondplaza;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app as Android would, in Robolectric, against the stand-in server.
 * Not a test of its own (surefire runs it only when named with -Dtest=AppLaunch).
 * <p>
 * System properties: app.open (an activity class name or a deep link; default: the manifest's launcher),
 * app.steps (steps separated by ';': tap:ID_OR_TEXT, type:ID_OR_HINT_OR_#N=TEXT, back, wait:MS), app.png (screenshot path).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    private static StandInServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Before the Application is created, so that every API holder follows the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServers.start();
    }


    @Test
    public void launch() throws Exception {
        // the tester has allowed notifications, as on a phone where the app was started before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        String open = System.getProperty("app.open", "");
        start(launchIntent(open));
        settle();
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("step: " + step.trim());
                step(step.trim());
                settle();
            }
        }
        report(System.getProperty("app.png", "target/app-screen.png"));
    }

    private Intent launchIntent(String open) throws ClassNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (open.isEmpty()) {
            Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                        "com.ixvovo.mmrmbase.SplashActivity");
            }
            return intent;
        }
        if (open.contains("://")) {
            // a deep link: the launcher activity alone reads the launch intent
            return new Intent(Intent.ACTION_VIEW, Uri.parse(open)).setClassName(RuntimeEnvironment.getApplication(),
                    "com.ixvovo.mmrmbase.SplashActivity");
        }
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), open);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("activity: " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause();
        }
        stack.push(controller);
        controller.setup();
    }

    /** Runs the main looper until the app has been quiet for a while, following the activities it starts. */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + Long.getLong("app.settle", 8000L);
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1500) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    start(next);
                } catch (ClassNotFoundException e) {
                    System.out.println("not in the build: " + next.getComponent().getClassName());
                }
                quietSince = System.currentTimeMillis();
                continue;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().resume();
                }
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }

    private void step(String step) throws Exception {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity on screen for: " + step);
        }
        Activity top = stack.peek().get();
        View root = top.getWindow().getDecorView();
        Dialog dialog = showingDialog();
        if (dialog != null && !step.equals("back") && !step.startsWith("wait:")) {
            // a dialog on top takes the taps and typing
            root = dialog.getWindow().getDecorView();
        }
        if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.startsWith("tap:")) {
            View v = find(root, step.substring(4));
            if (v == null) {
                throw new IllegalArgumentException("no view " + step.substring(4));
            }
            v.performClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = field(root, kv[0]);
            if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no field " + kv[0]);
            }
            ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("wait:")) {
            Thread.sleep(Long.parseLong(step.substring(5)));
        }
    }

    private Dialog showingDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d;
            }
        }
        return top;
    }

    private View find(View root, String key) {
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof TextView && v.isShown() && key.contentEquals(((TextView) v).getText())) {
                View clickable = v;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                return clickable.isClickable() ? clickable : v;
            }
        }
        return null;
    }

    /** A field by resource id name, by its hint, or as #N, the N-th field on screen. */
    private View field(View root, String key) {
        View byId = find(root, key);
        if (byId instanceof EditText) {
            return byId;
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        int n = 0;
        for (View v : all) {
            if (v instanceof EditText && v.isShown()) {
                n++;
                CharSequence hint = ((EditText) v).getHint();
                if (key.equals("#" + n) || (hint != null && key.contentEquals(hint))) {
                    return v;
                }
            }
        }
        return null;
    }

    private void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void report(String png) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("screen: none (the app has closed)");
            return;
        }
        Activity top = stack.peek().get();
        View root = top.getWindow().getDecorView();
        System.out.println("screen: " + top.getClass().getName());
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) v).getText());
            }
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            List<View> inDialog = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), inDialog);
            for (View v : inDialog) {
                if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                    System.out.println("  dialog text: " + ((TextView) v).getText());
                }
            }
        }
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath());
    }
}
