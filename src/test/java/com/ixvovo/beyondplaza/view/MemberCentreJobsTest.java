/*
 * These tests drive the member centre and home screens under Robolectric against the base class's
 * server state. Each test logs in through the server state, builds a screen, and either reads its
 * text or presses a button. For a button press, the test follows the started Intent: `startedBy`
 * takes the Intent and `show` checks its target class and builds that screen from it. The
 * transaction tests also fill the search drawer's two date pickers and press OK, then lay out the
 * result list so it loads and shows its rows. Idling after each action lets queued work finish
 * before anything is asserted.
 */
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
import com.ixvovo.mmrmtransaction.TransactionHistoryActivity;
import com.ixvovo.mmrmtransaction.TransactionRecordActivity;
import com.ixvovo.mmrmtransaction.TransactionSearchResultActivity;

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
 * The home screen's coupon cell counts the member's valid tickets from the server; the
 * member centre's profile button (23) opens the profile behind the login gate; its transaction
 * history (1), level information (3) and referral code (4) buttons open those screens; its transaction records (5)
 * button opens the module's history, whose search lists the member's transactions and whose rows open their record.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreJobsTest extends MemberTestBase {

    /**
     * Logs in the seeded member "1" on the server state and stores the token it returns, so
     * screens built afterwards count as logged in; call it before building them.
     */
    private void logIn() {
        JsonObject member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    @Test
    public void homeCouponCellCountsTheMembersValidTickets() {
        logIn();
        // The home screen is built only after the token is stored, so its coupon cell asks the
        // server for this member's tickets.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // two valid tickets; the redeemed one does not count
        assertNotNull(withText(home.getWindow().getDecorView(), "2 " + app.getString(R.string.g_info_couponunit)));
    }

    /**
     * Builds a fresh member centre and fakes a tap on the button with this id, using a
     * `ButtonBean` parsed from JSON that sets only `button_id`. It returns the Intent that the tap
     * started.
     */
    private Intent clickMemberCentreButton(int id) {
        CustomMemberHomeActivity centre = Robolectric.buildActivity(CustomMemberHomeActivity.class).setup().get();
        idle();
        // Drops any Intent started while the centre set itself up, so the returned Intent can only
        // be the one the tap started.
        shadowOf(app).clearNextStartedActivities();
        ButtonClickHandler.onMainButtonClick(centre, new Gson().fromJson("{\"button_id\": " + id + "}", ButtonBean.class), null);
        idle();
        return startedBy(centre);
    }

    /**
     * Checks the application's queue first and the activity's queue second, because a screen can
     * be started from either context. Reading an Intent removes it from its queue, and the test
     * fails if neither queue has one.
     */
    private Intent startedBy(Activity from) {
        Intent open = shadowOf(app).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        return open;
    }

    /**
     * Fails unless the Intent targets the expected class. It then builds that screen from the same
     * Intent, so the extras that were passed reach it.
     */
    private static <T extends Activity> T show(Intent open, Class<T> expected) {
        assertEquals(expected.getName(), open.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, open).setup().get();
        idle();
        return screen;
    }

    @Test
    public void profileButtonOpensTheProfileForAMemberAndTheLoginForAGuest() {
        logIn();
        // A logged-in member goes straight to the profile screen.
        assertEquals(MemberProfileActivity.class.getName(), clickMemberCentreButton(23).getComponent().getClassName());

        // With the token cleared, the same button must stop at the login gate, which may show
        // either the login or the portal screen.
        MemberHelper.clearMemberAccessToken(app);
        String target = clickMemberCentreButton(23).getComponent().getClassName();
        assertTrue(target, target.equals(MemberLoginActivity.class.getName()) || target.equals(MemberPortalActivity.class.getName()));
    }

    @Test
    public void transactionHistoryButtonSearchesTheMallsTransactionsOfTheChosenDates() {
        logIn();
        // Button 1 opens this app's own transaction history screen, not the module's.
        CustomTransactionHistoryActivity history = show(clickMemberCentreButton(1), CustomTransactionHistoryActivity.class);
        // Months count from 0, so 8, 9 and 31 search from 2026/09/01 to 2026/10/31.
        String found = texts(search(history, 8, 9, 31, CustomTransactionSearchResultActivity.class).getWindow().getDecorView());
        // of the mall's lines of the member (2024/03, 2026/08/15, 2026/10/20, 2026/11/10) only October's is in range
        assertTrue(found, found.contains("[2026/10/20 15:10]") && found.contains("[2F 服飾]"));
        assertFalse(found, found.contains("服務台") || found.contains("1F 化妝品") || found.contains("美食街"));
    }

    @Test
    public void transactionRecordsButtonListsTheMembersTransactionsOfTheChosenDatesAndOneOpensItsRecord() {
        logIn();
        TransactionHistoryActivity history = show(clickMemberCentreButton(5), TransactionHistoryActivity.class);
        // Months 9 to 10 with day 30 search from 2026/10/01 to 2026/11/30.
        TransactionSearchResultActivity result = search(history, 9, 10, 30, TransactionSearchResultActivity.class);
        View list = result.getWindow().getDecorView();
        // the list asks for its first page when a frame lays it out, and shows it at the next
        layOut(list);
        // The second layout pass shows the page that the first pass asked for.
        layOut(list);
        String found = texts(list);
        // of A's transactions (2024/03/01, 2026/10/20, 2026/11/28) the two in range, newest first
        assertTrue(found, found.contains("[EF10000005]") && found.indexOf("[EF10000005]") < found.indexOf("[EF10000003]"));
        assertFalse(found, found.contains("EF10000001"));
        // Clicking a row's transaction number opens that transaction's record.
        withText(list, "EF10000005").performClick();
        idle();
        // The result screen starts the record screen, so `startedBy` is given the result screen.
        String record = texts(show(startedBy(result), TransactionRecordActivity.class).getWindow().getDecorView());
        // The dessert line is 2 × $140 = $280, and the record's total is checked separately.
        assertTrue(record, record.contains("[甜點][$140 × 2][][$280]") && record.contains("[Total][:][$860]"));
    }

    @Test
    public void transactionRecordsSearchThatFindsNothingSaysSo() {
        logIn();
        TransactionHistoryActivity history = show(clickMemberCentreButton(5), TransactionHistoryActivity.class);
        // Months 0 to 5 with day 30 search from 2026/01/01 to 2026/06/30.
        View list = search(history, 0, 5, 30, TransactionSearchResultActivity.class).getWindow().getDecorView();
        layOut(list);
        layOut(list);
        String found = texts(list);
        // none of A's transactions (2024/03/01, 2026/10/20, 2026/11/28) is in 2026's first half
        assertTrue(found, found.contains("[No transactions yet]"));
    }

    /** Searches the screen's drawer (Search.json.txt) from the 1st of fromMonth to toDay of toMonth 2026 (months from 0). */
    private <T extends Activity> T search(Activity screen, int fromMonth, int toMonth, int toDay, Class<T> result) {
        View root = screen.getWindow().getDecorView();
        datePicker(root, "Start date").updateDate(2026, fromMonth, 1);
        datePicker(root, "End date").updateDate(2026, toMonth, toDay);
        // OK submits the drawer with the dates just set.
        withText(root, "OK").performClick();
        idle();
        return show(startedBy(screen), result);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 × 1920. This gives the list a size so
     * it can place rows, and idling then runs whatever the layout posted.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The date picker of the search drawer's row with this title. */
    private static DatePicker datePicker(View root, String title) {
        View row = withText(root, title);
        // Climbs from the title text to the nearest ancestor that holds a date picker. That
        // ancestor is the title's own row, so the other row's picker is never returned.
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
        // The yearly spending amount is not fixed here, so only the text around it and the next
        // level's 30000 are checked.
        assertTrue(shown, shown.contains("[Upgrade][Yearly spending][NT$") && shown.contains(" / NT$30000]"));
    }

    @Test
    public void levelInformationShowsTheNextLevelWhenItsRequirementIsNotANumber() {
        logIn();
        // Replaces the second level's requirement with text that is not a number. The screen must
        // then print that text as it is.
        server.state().list("levels").get(1).getAsJsonObject().addProperty("requirement", "邀請制");
        String shown = texts(show(clickMemberCentreButton(3), MemberLevelInformationActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Upgrade][Yearly spending][NT$") && shown.contains(" / NT$邀請制]"));
    }

    @Test
    public void referralCodeButtonShowsTheMembersCodeAndCopiesIt() {
        logIn();
        MemberReferralCodeActivity referral = show(clickMemberCentreButton(4), MemberReferralCodeActivity.class);
        // The expected code is read from the server's profile of member "1".
        String code = server.state().profile(server.state().memberById("1")).get("referral_code").getAsString();
        assertTrue(texts(referral.getWindow().getDecorView()).contains("[" + code + "]"));
        // The right icon copies the shown code.
        referral.findViewById(R.id.rightIcon).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied code must be the first item of the clipboard's primary clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
