package com.ixvovo.beyondplaza;

import android.Manifest;
import android.app.Application;

import com.ixvovo.mmrmbase.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.SpecialRcHolder;
import appconfig.AppConfig;
import standin.server.StandInServer;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start chain: the manifest's Application runs AppConfig.init (API initializer, then the tasks
 * BaseMyApplication queued), and the launcher SplashActivity comes up against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Kept only so the server stays referenced for the class; the tests read the URL from the
     * system property that start() sets.
     */
    private static StandInServer server;

    /** Started before Robolectric creates the Application, whose API initializer reads app.api_url. */
    @BeforeClass
    public static void startServer() throws Exception {
        // TestServers.start() sets app.api_url, so it must run before the first test, which is
        // when the runner creates the Application.
        server = TestServers.start();
    }


    @Test
    public void applicationStartsAndSplashComesUp() {
        Application application = RuntimeEnvironment.getApplication();
        // Granted first so a notification permission request does not get in the way of the
        // activities built below.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(application instanceof MyApplication);
        // init has run, so the splash does not exit
        assertFalse(AppConfig.getInstance().shouldExit());
        // the API initializer ran inside init, with the server URL setting
        assertEquals(AppConfig.getInstance().getServerUrl(), SpecialRcHolder.getToken());
        // the start command's server URL comes before the built-in one
        assertEquals(System.getProperty("app.api_url"), AppConfig.getInstance().getServerUrl());

        // setup() runs create, start and resume, so the asserted views exist only if the layout
        // inflated against the running server.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_image));
        assertNotNull(splash.findViewById(R.id.status_text));
    }

    @Test
    public void taskGivenAfterInitRunsAtOnce() {
        // A one-element array lets the lambda set a flag the test can read afterwards.
        boolean[] ran = {false};
        AppConfig.getInstance().runWhenReady(() -> ran[0] = true);
        // The check comes right after the call with no looper idling, so it passes only if
        // runWhenReady ran the task synchronously.
        assertTrue(ran[0]);
    }
}
