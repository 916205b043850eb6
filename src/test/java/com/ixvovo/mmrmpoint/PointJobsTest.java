/*
 * Robolectric tests for the point screens: my points, the point history list, the history search
 * result and the date search drawer. Each test opens a screen through openRoute from
 * LoyaltyTestBase. It then reads the screen's text with screenText and checks it against the
 * seeded point data. The search test also fills the drawer's two date pickers and confirms with
 * OK.
 */
package com.ixvovo.mmrmpoint;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.view.PointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My points (the home point cell's route) shows the member's point type with the title,
 * balance and validity that point/point_information gives; the app's points page (drawer button 30,
 * route_point_history) lists the CRM point history.
 */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest extends LoyaltyTestBase {

    @Test
    public void myPointsShowThePointTypeOfTheServer() {
        // The string resource names the route, and openRoute returns the screen of the given class
        // that the route opened.
        MyPointActivity page = openRoute(R.string.router_point_mypoint, MyPointActivity.class);
        String text = screenText(page);
        // The newline-joined expectation requires the title, balance, unit and validity line to
        // appear as adjacent texts in screen order.
        assertTrue(text, text.contains("商場點數\n1200\npoints\nValid 2020/01/01 00:00 - 2099/12/31 23:59"));
    }

    @Test
    public void pointHistoryLinesAreTitledWithTheNameOfTheirTypeNewestFirst() {
        // as my point detail's "Search history" opens it
        PointSearchResultActivity result = openRoute(R.string.route_point_history_search, PointSearchResultActivity.class);
        // A RecyclerView creates its row views only during layout, so the decor is measured and
        // laid out at 1080 by 1920 before its text is read.
        View decor = result.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        String text = screenText(result);
        // point/point_history answers the seed's names of the codes coupon_activity and purchase
        assertTrue(text, text.contains("兌換優惠券\n-50") && text.contains("消費累點\n+32"));
        // The raw type codes must not leak into the rows; only their names may show.
        assertFalse(text, text.contains("coupon_activity") || text.contains("purchase"));
        // Newest first means every November 2026 line comes before October 2026, which comes
        // before March 2024.
        assertTrue(text, text.indexOf("2026/11") < text.indexOf("2026/10") && text.indexOf("2026/10") < text.indexOf("2024/03"));
    }

    @Test
    public void pointsPageListsTheMembersPointHistory() {
        // This route opens the points page rather than the search result.
        PointActivity page = openRoute(R.string.route_point_history, PointActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        String text = screenText(page);
        // 1200 is the seeded balance that the my points test also shows.
        assertTrue(text, text.contains("1200"));
        // the three CRM history lines of the member, each under its month
        assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void pointSearchListsOnlyTheLinesOfTheChosenDates() {
        PointActivity page = openRoute(R.string.route_point_history, PointActivity.class);
        List<View> found = new ArrayList<>();
        // Walks the whole view tree so the drawer and its date pickers can be found, whatever
        // their depth.
        collect(page.getWindow().getDecorView(), found);
        DrawerLayout drawer = null;
        List<DatePicker> dates = new ArrayList<>();
        for (View v : found) {
            if (v instanceof DrawerLayout) drawer = (DrawerLayout) v;
            if (v instanceof DatePicker) dates.add((DatePicker) v);
        }
        // the search drawer of Search.json.txt: start and end date
        assertEquals(2, dates.size());
        // The drawer opens at the end edge with no animation, and idle lets it settle before the
        // pickers are changed.
        drawer.openDrawer(Gravity.END, false);
        idle();
        // DatePicker months are zero-based, so month 8 is September and month 9 is October, giving
        // 2026/09/01 to 2026/10/31. Of the seeded lines only 2026/10/20 falls inside that range.
        dates.get(0).updateDate(2026, 8, 1);
        dates.get(1).updateDate(2026, 9, 31);
        tap(page, "OK");
        // OK starts the result screen, which next picks up.
        com.ixvovo.beyondplaza.view.PointSearchResultActivity result = next(com.ixvovo.beyondplaza.view.PointSearchResultActivity.class);
        String text = screenText(result);
        // of the CRM lines (2024/03, 2026/08/15, 2026/10/20, 2026/11/10) only October's is in range
        assertTrue(text, text.contains("+32 points"));
        assertFalse(text, text.contains("-100 points") || text.contains("+60 points") || text.contains("+15 points"));
    }

    /**
     * Pre-order depth-first walk that adds every view to out, groups included, before their
     * children.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
