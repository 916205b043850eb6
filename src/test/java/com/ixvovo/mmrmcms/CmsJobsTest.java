/*
 * Follows CMS book navigation from several entry points: a news list row, a direct
 * CMSIdDirectHelper call, a service screen and a scheme link. Each entry point records an activity
 * intent, and next() builds that activity so a test walks screen to screen. Screens are checked by
 * their class and by the text they show, gathered with ContentJobsTest.texts. Lists are laid out
 * by hand so their rows exist before being clicked. Shared state is the JobTestBase server and
 * Robolectric's record of started activities, which next() clears after each hop.
 */
package com.ixvovo.mmrmcms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.helper.BaseCMSIdDirectHandler;
import com.ixvovo.mmrmbase.helper.CMSIdDirectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnews.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmnews.ContentJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CMS books: a news item opens its book's page list and a page; each style's screens; video pages and link blocks. */
@RunWith(RobolectricTestRunner.class)
public class CmsJobsTest extends JobTestBase {

    /**
     * Idles so pending loads finish and the started intent is recorded. It then loads the target
     * class by name from the intent's component and builds it with that intent, so the extras
     * arrive. The second idle lets the new screen's own loads finish, and clearing the record
     * keeps an older intent from being returned by the following call. It throws if the class is
     * missing or is not an Activity.
     */
    private Activity next() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /**
     * RecyclerView creates view holders only during layout, and nothing lays it out in a test.
     * Measuring with unspecified specs and laying it out in a fixed 1080x1920 box creates the rows
     * that fit. A position outside that box has no holder, and the null throws
     * NullPointerException.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Ignores the loading callbacks; tests wait by idling the main looper instead.
     */
    private static final BaseCMSIdDirectHandler.CMSIdLoadListener QUIET = new BaseCMSIdDirectHandler.CMSIdLoadListener() {
        @Override
        public void onStartLoad() {
        }

        @Override
        public void onFinishLoad() {
        }
    };

    @Test
    public void newsItemOpensItsBooksPagesAndAPageWithItsNumber() throws Exception {
        Activity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets activities started while the list loaded, so next() returns the one opened by
        // the click.
        shadowOf(app).clearNextStartedActivities();
        // The first news item is expected to belong to a book, so clicking its item layout opens
        // the book's page list in the standard style.
        row(news, com.ixvovo.mmrmnews.R.id.recyclerView, 0).findViewById(com.ixvovo.mmrmnews.R.id.layout_item).performClick();
        Activity pages = next();
        assertTrue(pages instanceof StandardStyleCMSPageListActivity);
        String shown = texts(pages.getWindow().getDecorView());
        // Each row's title and page label are expected as adjacent bracketed strings in the
        // collected text.
        assertTrue(shown, shown.contains("[新品介紹][Page 1]") && shown.contains("[優惠說明][Page 2]"));

        row(pages, R.id.activity_standard_style_cms_page_list_recyclerview, 1).performClick();
        Activity page = next();
        assertTrue(page instanceof StandardStyleCMSPageActivity);
        shown = texts(page.getWindow().getDecorView());
        // The page screen is expected to show its position as "[1 / 2]" along with the author
        // text.
        assertTrue(shown, shown.contains("[1 / 2]") && shown.contains("編輯部"));
    }

    @Test
    public void eachStyleOpensItsOwnScreens() throws Exception {
        // Book id 2 is opened directly with the style "simple"; the style string decides which
        // list screen class opens, as the next assertion checks.
        CMSIdDirectHelper.getInstance().handleCMSBookId(app, 2, "simple", QUIET);
        Activity simple = next();
        assertTrue(simple instanceof SimpleStyleCMSPageListActivity);
        String shown = texts(simple.getWindow().getDecorView());
        assertTrue(shown, shown.contains("停車費率") && shown.contains("交通指引"));
        // pages are numbered across the book
        assertTrue(shown, shown.contains("[Page 1]") && shown.contains("[Page 2]"));

        // an e-magazine issue: the picture style's cover, and a page from it
        CMSIdDirectHelper.getInstance().handleCMSBookId(app, 1, "picture", QUIET);
        // The picture style opens a cover screen first. Its pager is expected to hold two items,
        // and clicking the first attached child opens a PictureStyleCMSPageActivity.
        Activity cover = next();
        assertTrue(cover instanceof PictureStyleCMSPageCoverActivity);
        ViewPager covers = cover.findViewById(R.id.viewPager);
        assertEquals(2, covers.getAdapter().getCount());
        covers.getChildAt(0).performClick();
        Activity page = next();
        assertTrue(page instanceof PictureStyleCMSPageActivity);
        assertTrue(texts(page.getWindow().getDecorView()).contains("編輯部"));
    }

    @Test
    public void aVideoPageOpensItsYoutubeLinkAndLinkBlocksOpenTheirLink() throws Exception {
        // In book 2's standard list, row 1 leads to the page used here as the video page.
        CMSIdDirectHelper.getInstance().handleCMSBookId(app, 2, "standard", QUIET);
        Activity pages = next();
        row(pages, R.id.activity_standard_style_cms_page_list_recyclerview, 1).performClick();
        Activity video = next();
        ViewPager pictures = video.findViewById(R.id.image_pager);
        // Clicking the first picture opens CMSDefaultYoutubeWebActivity. WebActivity.loadSavedUrl
        // reads back the stored embed URL, so the link is checked without any web content loading.
        pictures.getChildAt(0).performClick();
        Activity youtube = next();
        assertTrue(youtube instanceof CMSDefaultYoutubeWebActivity);
        assertEquals("https://www.youtube.com/embed/parking01", WebActivity.loadSavedUrl(app));

        // Moving to the next page stays in the same activity, so only the looper is idled. That
        // page's link block then opens a WebActivity from its center_text.
        video.findViewById(R.id.next_page_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(video.getWindow().getDecorView());
        assertTrue(shown, shown.contains("相關連結") && shown.contains("[更多停車資訊]"));
        video.findViewById(R.id.center_text).performClick();
        Activity web = next();
        assertTrue(web instanceof WebActivity);
        assertTrue(texts(web.getWindow().getDecorView()).contains("週年慶活動"));
    }

    /** A link that takes its parameters from the server opens once, with them, for a member. */
    @Test
    public void aLinkWithParametersOpensWithTheServersParameters() throws Exception {
        // The member's token is stored first, because the link's parameters come from the server
        // for a logged-in member.
        MemberHelper.setMemberAccessToken(app, server.state().login(server.state().memberById("1")));
        LinkBean link = new LinkBean();
        link.setLink_id(1);
        link.setType("hyperlink");
        link.setHyperlink_url("https://example.invalid/anniversary");
        link.setHyperlink_open_type("webview");
        link.setHyperlink_with_parameters(true);
        CMSIdDirectHelper.getInstance().handleHyperlink(app, link, QUIET, false);
        assertTrue(next() instanceof WebActivity);
        // The opened URL carries open_type=webview, while the LinkBean's own hyperlink_url is
        // unchanged. The parameters are therefore added to a new URL rather than written back into
        // the link.
        assertTrue(WebActivity.loadSavedUrl(app), WebActivity.loadSavedUrl(app).contains("open_type=webview"));
        assertEquals("https://example.invalid/anniversary", link.getHyperlink_url());
    }

    @Test
    public void serviceFaqOpensTheFaqBookInTheSimpleStyle() throws Exception {
        Activity service = Robolectric.buildActivity(com.ixvovo.mmrmservice.ServiceHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // clickText's result is ignored; if "FAQ" is not found, next() fails instead.
        clickText(service.getWindow().getDecorView(), "FAQ");
        Activity faq = next();
        assertTrue(faq instanceof SimpleStyleCMSPageListActivity);
        String shown = texts(faq.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[如何累積點數？][Page 1]") && shown.contains("[停車如何折抵？][Page 3]"));
    }

    /**
     * Searches depth first for the first TextView whose text equals text, then climbs to the
     * nearest clickable ancestor, because the label itself need not hold the click listener. If
     * that click returns false, the search goes on to later views.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBookTheServerDoesNotHoldShowsItsMessage() throws Exception {
        Activity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Asks for book 99 through a scheme link; the loading callbacks are ignored as with QUIET.
        SchemeHelper.openScheme(news, "beyondplaza://news?id=99", new SchemeHelper.SchemeLoadListener() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onFinishLoad() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Failure is shown as a dialog rather than a new screen, and its text must carry the
        // server's message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("查無此內容"));
    }
}
