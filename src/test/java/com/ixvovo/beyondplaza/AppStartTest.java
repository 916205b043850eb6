package com.ixvovo.beyondplaza;

import android.app.Application;

import com.ixvovo.mmrmbase.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config4.SpecialRcHolder;
import appconfig.AppConfig;
import standin.server.StandInServer;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start chain: the manifest's Application runs AppConfig.init (API initializer, then the tasks
 * BaseMyApplication queued), and the launcher SplashActivity comes up against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServers.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void applicationStartsAndSplashComesUp() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        // init has run, so the splash does not exit
        assertFalse(AppConfig.getInstance().shouldExit());
        // the API initializer ran inside init
        assertEquals(application.getString(R.string.api_url), SpecialRcHolder.getToken());
        // the start command's server URL comes before the built-in one
        assertEquals(System.getProperty("app.api_url"), AppConfig.getInstance().getServerUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_image));
        assertNotNull(splash.findViewById(R.id.status_text));
    }

    @Test
    public void taskGivenAfterInitRunsAtOnce() {
        boolean[] ran = {false};
        AppConfig.getInstance().runWhenReady(() -> ran[0] = true);
        assertTrue(ran[0]);
    }
}
