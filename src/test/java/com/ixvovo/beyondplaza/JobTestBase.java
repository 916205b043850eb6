/*
 * Shared setup for the Robolectric job tests. Each test starts with a single server holding its
 * seeded data again, and RxJava's io and main-thread schedulers are swapped for the trampoline, so
 * requests and their callbacks finish before the assertions. The swap is undone after every test.
 */
package com.ixvovo.beyondplaza;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.StandInServer;

/** The job tests' common start: the stand-in server with its seeded data, the app, and RxJava run in place. */
public abstract class JobTestBase {

    protected StandInServer server;
    protected Application app;

    /** Before Robolectric creates the Application, whose API clients take the server URL. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Only here so app.api_url is set before the Application is created; the returned server
        // is thrown away and fetched again per test.
        TestServers.start();
    }

    @Before
    public void setUpServerAndApp() throws Exception {
        // Same server every time; this call resets its state to the seed, so changes from an
        // earlier test are gone.
        server = TestServers.start();
        // With the trampoline, work on the io and main-thread schedulers runs on the calling
        // thread, so a screen's request and its result are done before the test reads the views.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetRxJava() {
        // Drops the scheduler handlers so the trampoline does not carry into tests that don't use
        // this base.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
