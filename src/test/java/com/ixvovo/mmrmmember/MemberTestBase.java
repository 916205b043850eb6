package com.ixvovo.mmrmmember;

import android.app.Application;

import com.ixvovo.beyondplaza.TestServers;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.StandInServer;

/** The member tests' common start: the stand-in server, a logged-out app, and RxJava run in place. */
public abstract class MemberTestBase {

    protected StandInServer server;
    protected Application app;

    /** Before Robolectric creates the Application, whose API clients take the server URL. */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServers.start();
    }

    @Before
    public void setUpMember() throws Exception {
        server = TestServers.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        MemberHelper.clearMemberAccessToken(app);
    }

    @After
    public void tearDownMember() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
