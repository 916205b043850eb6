package com.ixvovo.beyondplaza.view;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.SplashActivity;
import com.ixvovo.mmrmbase.WalkthroughActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.WalkthroughPrefs;
import appconfig.AppConfig;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash opens the walkthrough or the home route, and the home screen shows what the
 * stand-in server holds; the bottom tab bar opens the other parts' routes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTestBase {

    @Before
    public void setUp() throws Exception {
        // Done for every test so no permission request shows on top of the screens under test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Runs everything posted to the main looper, then takes the oldest activity start the app
     * recorded, or null if there was none.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashOpensWalkthroughOrHomeWithTheServersAds() {
        // The splash decides where to go only after its posted work runs; nextStarted idles the
        // looper and collects that start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertNotNull(next);
        Integer version = AppConfig.getInstance().getSettings().getWalkthroughVersion();
        // The walkthrough wins only when the server's version is newer than the one stored on the
        // device. For example, server 3 and stored 2 give the walkthrough, while a null or equal
        // version gives the home screen.
        boolean walkthrough = version != null && version > WalkthroughPrefs.getVersion(app);
        assertEquals(walkthrough ? WalkthroughActivity.class.getName() : HomeActivity.class.getName(),
                next.getComponent().getClassName());
        if (!walkthrough) {
            // the current home ad, not the expired one
            String ads = next.getStringExtra("home_cms_list");
            // The list itself is the failure message, so a failed test shows what the splash
            // passed.
            assertTrue(ads, ads.contains("週年慶"));
            assertTrue(ads, !ads.contains("過期的廣告"));
        }
    }

    @Test
    public void homeShowsNewsCategoriesAndTheFirstCategorysNews() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Needed before reading the tabs and the list, which are filled once the server's replies
        // are handled on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.news_category_tab);
        // the two "news" categories of the server, not the faq one
        assertEquals(2, tabs.getTabCount());
        // the first category's two news, not the other category's
        RecyclerView news = home.findViewById(R.id.recycler_view);
        // Counts the items the adapter holds, so no layout pass is needed.
        assertEquals(2, news.getAdapter().getItemCount());
    }

    @Test
    public void homeBannerShowsTheServersHomeAd() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // asked for by the brands' ids: the whole mall's (brand 0) current ad, not the expired one
        CmsBannerAdapter ads = (CmsBannerAdapter) ((ViewPager2) home.findViewById(R.id.ad_view_pager)).getAdapter();
        // Exactly one item, so the expired ad was filtered out and not just placed after the
        // current one.
        assertEquals(1, ads.getDataList().size());
        assertEquals("週年慶", ads.getData(0).getTitle());
    }

    @Test
    public void guestSeesTheLoginPromptInsteadOfPoints() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no token set up in this class, the home screen treats the user as a guest.
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.member_info_form_view).getVisibility());
    }

    @Test
    public void parkingTabOpensTheParkingRoute() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the starts recorded while building home, so nextStarted returns the one the
        // parking button caused.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.btn_bottom_parking).performClick();
        Intent next = nextStarted();
        assertEquals("com.ixvovo.beyondplaza.view.ParkingActivity", next.getComponent().getClassName());
    }

    @Test
    public void homeTabIsSelectedAndNotClickableOnHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Checked right after setup with no idling, so the selected and not-clickable state must
        // be set when the screen is created.
        View homeTab = home.findViewById(R.id.btn_bottom_home);
        assertTrue(homeTab.isSelected());
        assertTrue(!homeTab.isClickable());
    }
}
