package com.ixvovo.beyondplaza.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmlevel.MemberLevelInformationActivity;
import com.ixvovo.mmrmmember.MemberLoginActivity;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrmmember.MemberProfileActivity;
import com.ixvovo.mmrmmember.MemberReferralCodeActivity;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.button.ButtonClickHandler;
import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static com.ixvovo.mmrmnews.ContentJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2, J7 and J10: the home screen's coupon cell counts the member's valid tickets from the server; the
 * member centre's profile button (23) opens the profile behind the login gate; its transaction
 * history (1), level information (3) and referral code (4) buttons open those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreJobsTest extends MemberTestBase {

    private void logIn() {
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    @Test
    public void homeCouponCellCountsTheMembersValidTickets() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // two valid tickets; the redeemed one does not count
        assertNotNull(withText(home.getWindow().getDecorView(), "2 " + app.getString(R.string.g_info_couponunit)));
    }

    private Intent clickMemberCentreButton(int id) {
        CustomMemberHomeActivity centre = Robolectric.buildActivity(CustomMemberHomeActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        ButtonClickHandler.onMainButtonClick(centre, new Gson().fromJson("{\"button_id\": " + id + "}", ButtonBean.class), null);
        idle();
        return startedBy(centre);
    }

    private Intent startedBy(Activity from) {
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        return open;
    }

    private static <T extends Activity> T show(Intent open, Class<T> expected) {
        assertEquals(expected.getName(), open.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, open).setup().get();
        idle();
        return screen;
    }

    @Test
    public void profileButtonOpensTheProfileForAMemberAndTheLoginForAGuest() {
        logIn();
        assertEquals(MemberProfileActivity.class.getName(), clickMemberCentreButton(23).getComponent().getClassName());

        MemberHelper.clearMemberAccessToken(app);
        String target = clickMemberCentreButton(23).getComponent().getClassName();
        assertTrue(target, target.equals(MemberLoginActivity.class.getName()) || target.equals(MemberPortalActivity.class.getName()));
    }

    @Test
    public void transactionHistoryButtonSearchesTheMallsTransactionsOfTheChosenDates() {
        logIn();
        CustomTransactionHistoryActivity history = show(clickMemberCentreButton(1), CustomTransactionHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        // the search drawer's dates (Search.json.txt)
        datePicker(root, "Start date").updateDate(2026, 8, 1);
        datePicker(root, "End date").updateDate(2026, 9, 31);
        withText(root, "OK").performClick();
        idle();
        String found = texts(show(startedBy(history), CustomTransactionSearchResultActivity.class).getWindow().getDecorView());
        // of the mall's lines of the member (2024/03, 2026/08/15, 2026/10/20, 2026/11/10) only October's is in range
        assertTrue(found, found.contains("[2026/10/20 15:10]") && found.contains("[2F 服飾]"));
        assertFalse(found, found.contains("服務台") || found.contains("1F 化妝品") || found.contains("美食街"));
    }

    /** The date picker of the search drawer's row with this title. */
    private static DatePicker datePicker(View root, String title) {
        View row = withText(root, title);
        while (row.findViewById(R.id.datePicker) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.datePicker);
    }

    @Test
    public void levelInformationButtonShowsTheMembersLevelAndTheNextLevelsRule() {
        logIn();
        String shown = texts(show(clickMemberCentreButton(3), MemberLevelInformationActivity.class).getWindow().getDecorView());
        // the level's end date; the yearly spending against the next level's (金卡會員) requirement
        assertTrue(shown, shown.contains("[Level valid until 2099/12/31 23:59]"));
        assertTrue(shown, shown.contains("[Upgrade][Yearly spending][NT$") && shown.contains(" / NT$30000]"));
    }

    @Test
    public void referralCodeButtonShowsTheMembersCodeAndCopiesIt() {
        logIn();
        MemberReferralCodeActivity referral = show(clickMemberCentreButton(4), MemberReferralCodeActivity.class);
        String code = server.state().profile(server.state().memberById("1")).get("referral_code").getAsString();
        assertTrue(texts(referral.getWindow().getDecorView()).contains("[" + code + "]"));
        referral.findViewById(R.id.rightIcon).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
