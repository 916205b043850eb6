package com.ixvovo.beyondplaza.view;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;
import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import app.member.BarcodeViewModel;
import app.member.CouponRedeemViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's tickets. Home's 優惠兌換 route opens the app's ticket list; two tickets bought
 * with points show on the redeem result, in my tickets, as one bundle code and in the history; with
 * too few points the server refuses and the app shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest extends LoyaltyTestBase {

    private void redeemTwoFoodTickets() {
        TicketListActivity list = openRoute(R.string.router_couponactivity_couponactivity, TicketListActivity.class);
        tap(list, "商場點數 500");
        // the quantity picker offers up to 1200 / 500 = 2 and starts there
        tap(list, "OK");
        tap(list, "OK");
        next(TicketRedeemResultActivity.class);
    }

    /** My tickets lists the two, and both are chosen for the code screen. */
    private TicketCodeActivity useTheTwoTickets() {
        MyTicketListActivity mine = openRoute(R.string.router_mycoupon_mycoupon, MyTicketListActivity.class);
        String text = screenText(mine);
        assertTrue(text, text.contains("美食街 200 元抵用券"));
        rowView(mine, "美食街 200 元抵用券", R.id.img_use).performClick();
        TicketSelectActivity select = next(TicketSelectActivity.class);
        // the group opens with one ticket chosen; the up button adds the second, and no more
        rowView(select, "美食街 200 元抵用券", R.id.btn_add).performClick();
        rowView(select, "美食街 200 元抵用券", R.id.btn_add).performClick();
        idle();
        select.findViewById(R.id.btn_use).performClick();
        return next(TicketCodeActivity.class);
    }

    @Test
    public void redeemTwoTicketsBundleThemAndSeeTheHistory() {
        redeemTwoFoodTickets();
        assertEquals(200, server.state().points(member));
        useTheTwoTickets();
        JsonArray bundled = member.getAsJsonObject("bundle").getAsJsonArray("ids");
        assertEquals(bundled.toString(), 2, bundled.size());

        TicketHistoryActivity history = openRoute(R.string.router_ticket_history, TicketHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.view_list);
        // the seed's used ticket, its two parking tickets and the two new ones, under a header
        assertTrue(String.valueOf(rows.getAdapter().getItemCount()), rows.getAdapter().getItemCount() >= 5);
    }

    @Test
    public void codeScreenInfoListsTheTicketsAndRefreshShowsTheBarcodes() {
        redeemTwoFoodTickets();
        TicketCodeActivity code = useTheTwoTickets();
        code.findViewById(R.id.btn_info).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("美食街 200 元抵用券\n2 ticket(s)"));
        dialog().dismiss();

        tap(code, "Refresh");
        ViewPager pages = dialog().findViewById(R.id.full_coupon_code_pager);
        assertEquals(1, pages.getAdapter().getCount());
        assertTrue(dialogText(), dialogText().contains("Member number"));
        dialog().findViewById(R.id.full_coupon_code_back).performClick();
        assertNull(dialog());
    }

    /** A later barcode list (e.g. once the member's card has loaded) is what the dialog shows next. */
    @Test
    public void barcodeDialogShowsTheLatestBarcodeList() {
        redeemTwoFoodTickets();
        TicketCodeActivity code = useTheTwoTickets();
        tap(code, "Refresh");
        dialog().findViewById(R.id.full_coupon_code_back).performClick();
        BarcodeDataBean card = new BarcodeDataBean();
        card.setCode("TS00000001");
        card.setBottomText("TS00000001");
        BarcodeData latest = new BarcodeData();
        latest.setBarcodeData(Arrays.asList(card));
        code.getViewModelProvider().get(BarcodeViewModel.class).getBarcodeListLiveData().setValue(latest);
        idle();
        assertTrue(dialogText(), dialogText().contains("TS00000001"));
    }

    /** Refresh tapped before any code has loaded opens an empty dialog; the ticket's code then arrives and counts down. */
    @Test
    public void barcodeDialogOpenedBeforeTheCodesLoadKeepsTheCountdown() {
        redeemTwoFoodTickets();
        TicketCodeActivity code = useTheTwoTickets();
        BarcodeViewModel codes = code.getViewModelProvider().get(BarcodeViewModel.class);
        BarcodeData ticket = codes.getBarcodeLiveData().getValue();
        codes.getBarcodeListLiveData().setValue(new BarcodeData());
        codes.getBarcodeLiveData().setValue(ticket);
        idle();
        String time = ((TextView) code.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.matches("Valid for (10:00|09:5\\d)"));
    }

    @Test
    public void tooFewPointsShowTheServersMessage() {
        member.addProperty("points", 300);
        TicketListActivity list = openRoute(R.string.router_couponactivity_couponactivity, TicketListActivity.class);
        tap(list, "商場點數 500");
        tap(list, "OK");
        idle();
        // the server's refusal is shown in the app's notice, and nothing is taken
        assertTrue(dialogText(), dialogText().contains("點數不足"));
        assertEquals(300, server.state().points(member));
    }

    /** With the server out of reach the code screen cannot load its codes; OK on the notice closes it. */
    @Test
    public void codeScreenClosesOnOkWhenTheServerCannotBeReached() throws Exception {
        redeemTwoFoodTickets();
        MyTicketListActivity mine = openRoute(R.string.router_mycoupon_mycoupon, MyTicketListActivity.class);
        rowView(mine, "美食街 200 元抵用券", R.id.img_use).performClick();
        TicketSelectActivity select = next(TicketSelectActivity.class);
        int port = server.port();
        server.stop();
        try {
            select.findViewById(R.id.btn_use).performClick();
            TicketCodeActivity code = next(TicketCodeActivity.class);
            dialog().findViewById(R.id.confirmButton).performClick();
            assertTrue(code.isFinishing());
        } finally {
            server.start(port);
        }
    }

    /** A free ticket (0 points) is listed with the others. */
    @Test
    public void freeTicketIsListed() {
        server.state().list("ticket_prizes").get(0).getAsJsonObject().addProperty("dNeedPoint", 0);
        TicketListActivity list = openRoute(R.string.router_couponactivity_couponactivity, TicketListActivity.class);
        assertTrue(screenText(list), screenText(list).contains("停車 1 小時券"));
    }

    /** The filter drawer offers one row per point code: the three prizes all take 商場點數. */
    @Test
    public void filterOffersEachPointCodeOnce() {
        TicketListActivity list = openRoute(R.string.router_couponactivity_couponactivity, TicketListActivity.class);
        assertEquals(1, list.getViewModelProvider().get(CouponRedeemViewModel.class).getSearchOptions().getValue().size());
    }

    /** With two point types the point row switches to the second after a few seconds, and shows it. */
    @Test
    public void pointRowSwitchesToTheNextPoint() {
        TicketListActivity list = openRoute(R.string.router_couponactivity_couponactivity, TicketListActivity.class);
        PointSwitchDataBean mall = new PointSwitchDataBean(1);
        mall.setPointName("商場點數");
        mall.setPointText("1200");
        PointSwitchDataBean partner = new PointSwitchDataBean(101);
        partner.setPointName("合作夥伴點數");
        partner.setPointText("30");
        list.getViewModelProvider().get(CouponRedeemViewModel.class).getPointSwitchers().setValue(Arrays.asList(mall, partner));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // the second point has slid into the row: shown, and inside the row's bounds
        View second = findText(list.getWindow().getDecorView(), "My 合作夥伴點數: 30");
        assertTrue(second.isShown() && second.getGlobalVisibleRect(new Rect()));
    }

    /** The view with this id in the list row that shows the name. */
    private static View rowView(android.app.Activity page, String name, int id) {
        View row = findText(page.getWindow().getDecorView(), name);
        while (row != null && row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
