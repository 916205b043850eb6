package com.ixvovo.mmrmpoint;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.view.PointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J10: my points (the home point cell's route) shows the member's point type with the title,
 * balance and validity that point/point_information gives; the app's points page (drawer button 30,
 * route_point_history) lists the CRM point history.
 */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest extends LoyaltyTestBase {

    @Test
    public void myPointsShowThePointTypeOfTheServer() {
        MyPointActivity page = openRoute(R.string.router_point_mypoint, MyPointActivity.class);
        String text = screenText(page);
        assertTrue(text, text.contains("商場點數\n1200\npoints\nValid 2020/01/01 00:00 - 2099/12/31 23:59"));
    }

    @Test
    public void pointsPageListsTheMembersPointHistory() {
        PointActivity page = openRoute(R.string.route_point_history, PointActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        String text = screenText(page);
        assertTrue(text, text.contains("1200"));
        // the three CRM history lines of the member, each under its month
        assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() >= 3);
    }
}
