/*
 * Drives the mission screens under Robolectric. Each test asks MissionHelper, or the receipt form,
 * to start a screen, then builds the started Activity from the recorded intent. It lets the main
 * looper run and checks the texts or the server state that come back. setUp logs member "1" in
 * before every test, so every request the screens send is answered for that member. idle, shown
 * and texts read what a user would see, open ties the last started intent to the expected class,
 * and complete calls app_complete directly and captures its callback.
 */
package com.ixvovo.mmrmmission;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.beyondplaza.view.AddReceiptActivity;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmmember.MemberLoginTest;
import com.ixvovo.mmrmmission.view.MissionActivity;
import com.ixvovo.mmrmmission.view.MissionDetailActivity;
import com.ixvovo.mmrmmission.view.MissionProgressRewardActivity;
import com.ixvovo.mmrmreward.MyRewardListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Missions: the list and detail as the home mission button / deep links open them, my rewards from a milestone's reward page, a task completed by a receipt the server records, and through mission/app_complete. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest extends JobTestBase {

    @Before
    public void setUp() throws Exception {
        // The token comes from the server's own login of member "1". Screens that call the mission
        // endpoints therefore get that member's missions, rewards and task progress.
        MemberHelper.setMemberAccessToken(app, server.state().login(server.state().memberById("1")));
    }

    /** Runs the main looper, its delayed work included, until the screen has settled. */
    static void idle() {
        // Ten rounds of 200 ms move the looper clock on by two seconds in total, so posted work
        // with a shorter delay runs as well. A single idle() would leave delayed posts waiting.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /** The screen's texts after a layout pass, as the user sees them. */
    static List<String> shown(Activity activity) {
        // Measuring and laying out at a fixed 480 by 1600 gives every view a real size.
        // RecyclerViews then create their rows, and isShown answers as on a device.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        // Idling after the layout pass lets work that the pass posts, such as adapter updates,
        // finish before the texts are read.
        idle();
        return texts(decor, new ArrayList<>());
    }

    /**
     * Depth-first walk that appends the text of each shown TextView in child order. A TextView is
     * treated as a leaf. A hidden ViewGroup is still walked, but its TextViews fail isShown and
     * are left out.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Each call uses up one recorded start, so calls must follow the starts in the same order. The
     * Activity goes through create, start and resume with the very intent the app built.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void missionListShowsTheServersMissions() {
        MissionHelper.getInstance().openMissionList(app);
        MissionActivity list = open(MissionActivity.class);
        List<String> shown = shown(list);
        assertTrue(shown.toString(), shown.contains("新手任務"));
        assertTrue(shown.toString(), shown.contains("週末簽到"));
        // The date range is matched as a single string, so the list must render the start and end
        // in this format inside one TextView.
        assertTrue(shown.toString(), shown.contains("2020/01/01 - 2099/12/31"));
    }

    @Test
    public void missionDetailShowsItsMilestone() {
        MissionHelper.getInstance().openMissionDetail(app, 1);
        MissionDetailActivity detail = open(MissionDetailActivity.class);
        List<String> shown = shown(detail);
        assertTrue(shown.toString(), shown.contains("新手上路"));
        assertTrue(shown.toString(), shown.contains("Complete 2 tasks"));
    }

    @Test
    public void milestoneRewardPageOpensMyRewards() {
        MissionHelper.getInstance().openMissionDetail(app, 1);
        MissionDetailActivity detail = open(MissionDetailActivity.class);
        // shown() is called only to lay out and settle the detail page, so that the "Rewards" text
        // exists as a view withText can find.
        shown(detail);
        MemberLoginTest.withText(detail.getWindow().getDecorView(), "Rewards").performClick();
        MissionProgressRewardActivity rewards = open(MissionProgressRewardActivity.class);
        MemberLoginTest.withText(rewards.getWindow().getDecorView(), "My rewards").performClick();
        open(MyRewardListActivity.class);
    }

    @Test
    public void achievementsOpenWithTheMembersAchievements() {
        MissionHelper.getInstance().openMyAchievement(app);
        MissionActivity page = open(MissionActivity.class);
        shown(page);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(tw.com.beyondplaza.vip.R.id.achievementList);
        // the tab loads as it opens: the seed member's two achievements
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void comingBackWithMyMissionsPreselectedSelectsItsTab() {
        MissionHelper.getInstance().openMissionList(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The controller is kept, not just its Activity, so that newIntent can deliver a second
        // intent to the same running instance.
        org.robolectric.android.controller.ActivityController<MissionActivity> page = Robolectric.buildActivity(MissionActivity.class, intent).setup();
        idle();
        // Copies the first intent and adds mission_tab_preselect = 1. The assertion then expects
        // the tab at index 1 to be selected on the already open page.
        page.newIntent(new Intent(intent).putExtra("mission_tab_preselect", 1));
        idle();
        com.google.android.material.tabs.TabLayout tabs = page.get().findViewById(tw.com.beyondplaza.vip.R.id.mission_tab_layout);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void aFingerOnAMyMissionsRowOpensTheMission() {
        MissionHelper.getInstance().openMyMission(app);
        MissionActivity page = open(MissionActivity.class);
        shown(page);
        View title = page.findViewById(tw.com.beyondplaza.vip.R.id.mission_title);
        int[] at = new int[2];
        // The title's position in the window gives the centre to touch. For example, a title at
        // (40, 300) sized 200 by 40 is touched at (140, 320).
        title.getLocationInWindow(at);
        float x = at[0] + title.getWidth() / 2f, y = at[1] + title.getHeight() / 2f;
        // A down followed by an up 50 ms later at the same point lets the row's own touch handling
        // decide what opens, not a direct performClick.
        page.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        page.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
        open(MissionDetailActivity.class);
    }

    @Test
    public void aFoodCourtReceiptCompletesTheFoodCourtTask() {
        AddReceiptActivity receipt = Robolectric.buildActivity(AddReceiptActivity.class).setup().get();
        idle();
        // "Type in" switches the receipt form to manual entry. The first two EditTexts under
        // form_view then take the receipt number and the code, in that order.
        MemberLoginTest.withText(receipt.getWindow().getDecorView(), "Type in").performClick();
        List<EditText> fields = MemberLoginTest.editTexts(receipt.findViewById(tw.com.beyondplaza.vip.R.id.form_view), new ArrayList<>());
        fields.get(0).setText("AB12345678");
        fields.get(1).setText("1234");
        MemberLoginTest.withText(receipt.findViewById(tw.com.beyondplaza.vip.R.id.form_view), "Add receipt").performClick();
        idle();
        // Drops anything the receipt flow started, so open() reads the detail page started next.
        shadowOf(app).clearNextStartedActivities();
        MissionHelper.getInstance().openMissionDetail(app, 1);
        List<String> shown = shown(open(MissionDetailActivity.class));
        // The progress text must be among the three shown texts starting at the task's title. If
        // the title isn't shown, indexOf gives -1 and subList throws, which fails the test.
        int task = shown.indexOf("到美食街消費");
        assertTrue(shown.toString(), shown.subList(task, task + 3).contains("1 / 1"));
    }

    /** The answer of one app_complete call: the transaction, or the server's refusal code. */
    private String[] complete(String transactionId, String missionCode) {
        // Slot 0 receives the mission code of a success and slot 1 the error code of a failure;
        // the other slot stays null. An array is used because the anonymous callback can only
        // change the contents of a final local.
        String[] result = new String[2];
        MissionHelper.getInstance().thirdPartyMissionComplete(app, transactionId, missionCode, 0, 0,
                new com.ixvovo.mmrmbase.RequestCallback<MissionTransactionInformationBean>() {
                    public void onStart() { }
                    public void onSuccess(MissionTransactionInformationBean response) { result[0] = response.getMission_code(); }
                    public void onFailure(boolean isRetry, String errorCode, String errorMessage) { result[1] = errorCode; }
                    public void onRequestDone() { }
                });
        // Lets the request's answer reach the callback on the main looper before the array is
        // read.
        idle();
        return result;
    }

    @Test
    public void completingATaskGivesItsReward() {
        JsonObject member = server.state().memberById("1");
        // The reward count is taken before the call, so the assertion checks that exactly one
        // reward was added. The test relies on member being the live object the server changes.
        int rewards = member.getAsJsonArray("rewards").size();
        String[] done = complete("TX-1", "APP-CHECKIN");
        assertEquals("APP-CHECKIN", done[0]);
        assertEquals(rewards + 1, member.getAsJsonArray("rewards").size());
        // The test expects APP-CHECKIN to advance the entry keyed "3" in task_progress to a
        // complete_count of "1".
        assertEquals("1", member.getAsJsonObject("task_progress").getAsJsonObject("3").get("complete_count").getAsString());
    }

    @Test
    public void appCompleteRefusesAWrongCodeARepeatedTransactionAndADoneTask() {
        // The order matters. TX-3 first completes the task. Reusing TX-3 is then refused as an
        // existing transaction. A fresh TX-4 is refused because the task is already complete.
        assertEquals("MISSION_CODE_IS_NOT_VALID", complete("TX-2", "NO-SUCH-CODE")[1]);
        complete("TX-3", "APP-CHECKIN");
        assertEquals("MISSION_TRANSACTION_IS_EXIST", complete("TX-3", "APP-CHECKIN")[1]);
        assertEquals("MISSION_TASK_IS_COMPLETED", complete("TX-4", "APP-CHECKIN")[1]);
    }
}
