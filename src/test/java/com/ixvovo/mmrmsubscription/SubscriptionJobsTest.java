package com.ixvovo.mmrmsubscription;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmregular.RegularJobsTest.idle;
import static com.ixvovo.mmrmregular.RegularJobsTest.open;
import static com.ixvovo.mmrmregular.RegularJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 subscriptions: the program list as the home button's chain opens it, my subscription orders and my program. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest extends JobTestBase {

    @Before
    public void setUp() throws Exception {
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void programListShowsTheCategorysProgramsAndAPrivilege() {
        // what the home subscription button's chain opens for the one category with two programs
        RouterBuilder.getInstance().build(app.getString(R.string.subscription_program_list_path))
                .withInt("subscription_program_list_category_id", 1)
                .withBoolean("subscription_program_list_hide_title", true)
                .navigation(app);
        SubscriptionProgramListActivity list = open(app, SubscriptionProgramListActivity.class);
        List<String> shown = texts(list.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("咖啡月票"));

        // the card's subscribe button opens the program's detail with its privileges
        list.findViewById(R.id.subscribeButton).performClick();
        idle();
        SubscriptionProgramDetailActivity detail = Robolectric.buildActivity(SubscriptionProgramDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        android.view.View decor = detail.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        idle();
        List<String> detailShown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(detailShown.toString(), detailShown.contains("每日咖啡") && detailShown.contains("From NT$990 / 1 months\nFrom NT$2700 / 3 months"));

        // the privilege's Details opens its detail as the server gives it
        detail.findViewById(R.id.action_layout).performClick();
        SubscriptionPrivilegeDetailActivity privilege = open(app, SubscriptionPrivilegeDetailActivity.class);
        List<String> privilegeShown = texts(privilege.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(privilegeShown.toString(), privilegeShown.contains("每日咖啡") && privilegeShown.contains("Uses per month"));
    }

    @Test
    public void myProgramsListedFromTheProgramList() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app);
        MySubscriptionProgramListActivity mine = open(app, MySubscriptionProgramListActivity.class);
        List<String> shown = texts(mine.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("咖啡月票") && shown.contains("每日咖啡"));
        mine.findViewById(R.id.ID_DETAIL_BUTTON).performClick();
        open(app, MySubscriptionProgramDetailActivity.class);
    }

    @Test
    public void aPrivilegeOfMyProgramsOpensTheMembersOwnPrivilege() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app);
        MySubscriptionProgramListActivity mine = open(app, MySubscriptionProgramListActivity.class);
        mine.findViewById(R.id.redeem_layout).performClick();
        MySubscriptionPrivilegeDetailActivity privilege = open(app, MySubscriptionPrivilegeDetailActivity.class);
        String bean = privilege.getIntent().getStringExtra("subscription_privilege_detail_myprivilege_bean");
        assertTrue(bean, bean.contains("\"redeem_code\":\"PV000101\""));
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

    private MySubscriptionProgramDetailActivity openMyProgram() {
        SubscriptionReflectHelper.getInstance().openMySubscriptionPage(app, "1");
        return open(app, MySubscriptionProgramDetailActivity.class);
    }

    /** Taps the privilege's use button and confirms; the dialog that answers. */
    private Dialog redeem(MySubscriptionProgramDetailActivity mine) {
        mine.findViewById(R.id.redeem_layout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject myPrivilege() {
        return server.state().memberById("1").getAsJsonArray("subscriptions").get(0).getAsJsonObject()
                .getAsJsonArray("my_privilege").get(0).getAsJsonObject();
    }

    @Test
    public void privilegeRedeemedThenUsedUpForTheDay() {
        redeem(openMyProgram());
        assertEquals("1", myPrivilege().get("daily_redeem_amount").getAsString());
        // the day's one use is gone: the app no longer offers it
        android.widget.TextView action = openMyProgram().findViewById(R.id.action_text);
        assertFalse(action.isEnabled());
    }

    @Test
    public void redeemTheServerRefusesShowsItsMessage() {
        MySubscriptionProgramDetailActivity mine = openMyProgram();
        // used at the counter meanwhile: the server holds the day's use
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        myPrivilege().addProperty("daily_redeem_amount", "1");
        myPrivilege().addProperty("last_day", today);
        Dialog answer = redeem(mine);
        String message = ((android.widget.TextView) answer.findViewById(R.id.content)).getText().toString();
        // the code shows its own failure text in place of the server's
        assertEquals(app.getString(R.string.g_subscription_selfredeem_failure), message);
        assertEquals("1", myPrivilege().get("daily_redeem_amount").getAsString());
    }
}
