package com.ixvovo.mmrmsubscription;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.TestServers;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.RouterBuilder;
import standin.server.StandInServer;
import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmregular.RegularJobsTest.open;
import static com.ixvovo.mmrmregular.RegularJobsTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 subscriptions: the program list as the home button's chain opens it, my subscription orders and my program. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    private StandInServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServers.start();
    }

    @Before
    public void setUp() throws Exception {
        server = TestServers.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void programListShowsTheCategorysPrograms() {
        // what the home subscription button's chain opens for the one category with two programs
        RouterBuilder.getInstance().build(app.getString(R.string.subscription_program_list_path))
                .withInt("subscription_program_list_category_id", 1)
                .withBoolean("subscription_program_list_hide_title", true)
                .navigation(app);
        SubscriptionProgramListActivity list = open(app, SubscriptionProgramListActivity.class);
        List<String> shown = texts(list.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("咖啡月票"));
    }

    @Test
    public void mySubscriptionOrdersListTheMembersOrder() {
        SubscriptionReflectHelper.getInstance().openSubscriptionMyOrderHistoryPage(app);
        MySubscriptionOrderHistoryActivity history = open(app, MySubscriptionOrderHistoryActivity.class);
        List<String> shown = texts(history.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("咖啡月票"));
    }

    @Test
    public void myProgramShowsItsPrivilege() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app, "1");
        MySubscriptionProgramDetailActivity mine = open(app, MySubscriptionProgramDetailActivity.class);
        List<String> shown = texts(mine.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.toString().contains("每日咖啡"));
    }
}
