/*
 * Opens content screens the way navigation does: a route string goes through RouterBuilder, and
 * the Activity named by the started intent is built from that intent. The tests then read the
 * screen's visible texts, joined by texts() in a bracketed form, or check adapter counts and tap
 * rows to follow on to a detail page. atTheMall grants location and feeds one fixed fix before the
 * location-based screens open.
 */
package com.ixvovo.mmrmnews;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.widget.SwitchButton;
import com.ixvovo.mmrmedm.EdmListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, e-magazine and menu jobs, each opened by the route the app navigates, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends JobTestBase {

    /** Navigates the route, then builds and shows the screen it started. */
    private Activity open(int route, Intent extras) throws Exception {
        // Cleared first, so the intent read after navigate is the one this route started and not
        // one left over from earlier.
        shadowOf(app).clearNextStartedActivities();
        route.RouteRequest request = RouterBuilder.getInstance().build(app.getString(route));
        if (extras != null) {
            // Only the extras' bundle is handed to the request. Every test here passes null, so no
            // bundle is added.
            request.withBundle(extras.getExtras());
        }
        request.navigate(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts a screen", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        // A plain idle() runs only work that is already due; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The tester allows location, and the phone is at the mall. */
    private void atTheMall() {
        // Both location permissions are granted before the screen asks for them, so location-based
        // screens take the permitted path and receive the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0330);
        here.setLongitude(121.5654);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Stops at any view that isn't VISIBLE, together with its whole subtree. Each text is wrapped
     * in brackets, so a test can demand that adjacent TextViews appear in order: "[a][b]" only
     * matches when a's TextView comes right before b's.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void newsRouteListsTheServersNews() throws Exception {
        Activity news = open(R.string.route_news_list, null);
        assertTrue(news instanceof NewsListActivity);
        String shown = texts(news.getWindow().getDecorView());
        assertTrue(shown, shown.contains("春季新品上市") && shown.contains("停車優惠"));
    }

    @Test
    public void eMagazineRouteShowsOnePagePerIssue() throws Exception {
        // answers reach the screen on the main thread, as on a phone, once both requests are out
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(
                s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        Activity edm = open(R.string.route_edm_list, null);
        assertTrue(edm instanceof EdmListActivity);
        ViewPager pager = edm.findViewById(R.id.VIEW_PAGER);
        // The pager is expected to hold one page per issue, and the server seeds two issues.
        assertEquals(2, pager.getAdapter().getCount());
        String shown = texts(edm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("五月號電子雜誌"));
    }

    @Test
    public void menuRouteListsTheMenusCategoriesAndATapOpensOneProduct() throws Exception {
        Activity menus = open(R.string.route_menu_list_fusion, null);
        RecyclerView list = menus.findViewById(R.id.orderlist);
        // measure(0, 0) is UNSPECIFIED in both directions. The 1000 by 8000 layout then gives
        // enough room for every row to be bound, so texts() sees them all.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        String shown = texts(menus.getWindow().getDecorView());
        // the menu header, then each category's title with its products
        assertTrue(shown, shown.contains("美食街菜單") && shown.contains("[麵食][牛肉麵][招牌][200]") && shown.contains("[飲料][紅茶]"));
        // The last adapter position is expected to be the last product row. Its container view,
        // not the row root, takes the click.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.container).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap opens the product", next);
        Activity detail = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("紅茶") && shown.contains("30"));
    }

    @Test
    public void menuListModeShowsEachProductsImageTitleSummaryAndPrice() throws Exception {
        Activity menus = open(R.string.route_menu_list_fusion, null);
        // the toolbar's second view mode: list (104)
        ViewGroup left = menus.findViewById(R.id.idLeftItems);
        ((SwitchButton) left.getChildAt(0)).getChildAt(1).performClick();
        // Lets the mode switch rebuild the rows before the list is laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = menus.findViewById(R.id.orderlist);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        String shown = texts(menus.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[麵食][牛肉麵][招牌][200]") && shown.contains("[飲料][紅茶]"));
        // the header, the section 麵食, then 牛肉麵's row with its image
        assertNotNull(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.leftImage));
    }

    @Test
    public void brandRouteShowsTheServersBrandWithItsNewsAndContact() throws Exception {
        atTheMall();
        Activity brand = open(R.string.route_brand, null);
        String shown = texts(brand.getWindow().getDecorView());
        assertTrue(shown, shown.contains("美食街") && shown.contains("春季新品上市") && shown.contains("02-1234-5678"));
    }

    @Test
    public void storeRouteListsTheStoresAndATapOpensTheStoresDetail() throws Exception {
        atTheMall();
        Activity stores = open(R.string.route_store, null);
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        // every store of the stand-in server is listed
        assertEquals(server.state().list("stores").size(), list.getAdapter().getItemCount());
        // Cleared after the list opened, so the intent read next is the one the row tap started.
        shadowOf(app).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap opens the store's detail", next);
        Activity detail = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("美食街 1 號店"));
    }
}
