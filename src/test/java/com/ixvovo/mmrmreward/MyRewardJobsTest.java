/*
 * Robolectric tests for my rewards. The list is opened through the login check with the my_reward
 * route. A reward is redeemed from the list, checking its status and the points added. A second
 * redeem of the same reward is refused by the server, whose message appears in a dialog. Helpers
 * find views by exact text and read the seed member's rewards from the test server's JSON state.
 */
package com.ixvovo.mmrmreward;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My rewards: the list opened by the my_reward route, a reward redeemed, and one redeemed twice, which the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class MyRewardJobsTest extends JobTestBase {

    private JsonObject member;

    /**
     * Logs member 1 in, so the login check in openList goes straight to the list.
     */
    @Before
    public void setUp() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    /**
     * One second of main-looper time in 200 ms steps, so server answers and posted UI work run.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /** The list as the my_reward deep link opens it, laid out. */
    private MyRewardListActivity openList() {
        // Clearing first makes sure the intent read below was started by loginCheck.
        shadowOf(app).clearNextStartedActivities();
        // Sends the my_reward route through the login check, as the deep link does.
        LoginChecker.loginCheck(app, app.getString(R.string.route_my_reward));
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(MyRewardListActivity.class.getName(), open.getComponent().getClassName());
        MyRewardListActivity list = Robolectric.buildActivity(MyRewardListActivity.class, open).setup().get();
        idle();
        View decor = list.getWindow().getDecorView();
        // Layout at 480 by 1600 makes the reward list create its rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        idle();
        return list;
    }

    /** The row's view that shows this text. */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Text of the latest dialog's content view; fails if no dialog was shown.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    /**
     * Finds the member's reward with this my_reward_id in the server state; fails the test if
     * there is none.
     */
    private JsonObject reward(int id) {
        for (int i = 0; i < member.getAsJsonArray("rewards").size(); i++) {
            JsonObject w = member.getAsJsonArray("rewards").get(i).getAsJsonObject();
            if (w.get("my_reward_id").getAsInt() == id) {
                return w;
            }
        }
        throw new AssertionError("no reward " + id);
    }

    @Test
    public void rewardListedAndRedeemed() {
        MyRewardListActivity list = openList();
        View decor = list.getWindow().getDecorView();
        assertNotNull(find(decor, "任務完成獎勵"));
        assertNotNull(find(decor, "簽到獎勵"));
        TextView redeemed = find(decor, "Redeemed");
        assertNotNull(redeemed);
        // An already redeemed reward's button is shown disabled.
        assertFalse(redeemed.isEnabled());

        // Balance before redeeming; reward 1 adds 30 points.
        long points = server.state().points(member);
        // The first "Redeem" in tree order belongs to reward 1, which is then marked redeemed.
        find(decor, "Redeem").performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("redeemed", reward(1).get("status").getAsString());
        assertEquals(points + 30, server.state().points(member));
    }

    @Test
    public void redeemTheServerRefusesShowsItsMessage() {
        MyRewardListActivity list = openList();
        // redeemed on its detail, left with back instead of the dialog's OK: the list still shows Redeem
        View row = find(list.getWindow().getDecorView(), "任務完成獎勵");
        // The title text is not clickable itself, so the code climbs to the nearest ancestor with
        // a click listener, the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyRewardDetailActivity.class.getName(), open.getComponent().getClassName());
        MyRewardDetailActivity detail = Robolectric.buildActivity(MyRewardDetailActivity.class, open).setup().get();
        idle();
        detail.findViewById(R.id.REDEEM_BUTTON).performClick();
        idle();
        assertEquals("redeemed", reward(1).get("status").getAsString());
        // Finishing the detail skips the dialog's OK, so the list still offers Redeem for a reward
        // the server already marked redeemed.
        detail.finish();
        find(list.getWindow().getDecorView(), "Redeem").performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("此獎勵已兌換或已過期"));
    }
}
