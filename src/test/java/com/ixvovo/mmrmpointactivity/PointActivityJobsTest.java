/*
 * Robolectric tests for point activities opened by deep link: the list, redeeming a code, and
 * codes the server refuses. Every check reads the point balance from the test server's state,
 * against the member's seeded balance of 1200.
 */
package com.ixvovo.mmrmpointactivity;

import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The point_activity deep link lists the open point activities; an activity's redeem code
 * gives its points; a wrong or used code shows the server's message and gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PointActivityJobsTest extends LoyaltyTestBase {

    /**
     * Deep link to the detail of activity id 1, where the redeem code is entered.
     */
    private PointActivityDetailActivity openDetail() {
        return openLink("beyondplaza://point_activity?id=1", PointActivityDetailActivity.class);
    }

    @Test
    public void listShowsTheOpenActivities() {
        PointActivityListActivity list = openLink("beyondplaza://point_activity", PointActivityListActivity.class);
        String text = screenText(list);
        assertTrue(text, text.contains("序號送點") && text.contains("週年慶簽到送點"));
    }

    @Test
    public void redeemCodeGivesThePoints() {
        PointActivityDetailActivity detail = openDetail();
        tap(detail, "Enter redeem code");
        typeInDialog("POINT200");
        tap(detail, "OK");
        next(PointRedeemResultActivity.class);
        // A good code raises the seeded balance of 1200 by 200, to 1400.
        assertEquals(1400, server.state().points(member));
    }

    @Test
    public void wrongAndUsedCodesShowTheServersMessage() {
        PointActivityDetailActivity detail = openDetail();
        tap(detail, "Enter redeem code");
        typeInDialog("NOSUCHCODE");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("序號錯誤"));
        // Dismisses the error dialog so that the second code can be entered.
        tap(detail, "OK");

        tap(detail, "Enter redeem code");
        typeInDialog("POINTUSED");
        tap(detail, "OK");
        assertTrue(dialogText(), dialogText().contains("序號已使用"));
        // Neither refused code changes the balance, which stays at the seeded 1200.
        assertEquals(1200, server.state().points(member));
    }
}
