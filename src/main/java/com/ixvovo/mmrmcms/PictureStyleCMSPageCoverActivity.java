/*
 * Presents one CMS book as a swipeable pager of page covers, with a toolbar for stepping between
 * pages and a chapter drawer for jumping to a chapter's first page. onCreate binds views, reads
 * the book id and optional start page id, configures the toolbar and drawer, then requests the
 * book. The success callback flattens every chapter's pages into one pager list and fills the
 * drawer with per-chapter page ranges. Toolbar buttons, drawer taps and the page id returned from
 * the page list screen are all turned into pager positions through findPageIndex, and each pager
 * selection is sent back to the toolbar.
 */
package com.ixvovo.mmrmcms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmcms.widget.DMPageCoverViewPager;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import app.cms.detail.R;

import adapter.PictureStylePageCoverAdapter;

import router.RouterBuilder;

import stream.IndexedPair;
import stream.ListStream;

public class PictureStyleCMSPageCoverActivity extends BaseActivity {

    /**
     * Tags the page list request so that onActivityResult only acts on results coming back from
     * that screen.
     */
    private static final int REQUEST_CODE_PAGE_LIST = 11;

    private BookBean book;
    private SearchModel searchModel;
    private SearchDrawer searchDrawer;
    private ConstraintLayout rootLayout;
    private CMSPageToolbar toolbar;
    private DMPageCoverViewPager pager;

    /**
     * Stays 0 when the intent carries no extras, so loadBook then asks for book id 0.
     */
    private int bookId;
    /**
     * -1 means no start page was requested, and the success callback then leaves the pager on its
     * first item.
     */
    private int initialPageId;

    /**
     * Written while setupPager builds the page list and read by bindBook afterwards, so it only
     * holds a real id once a book has loaded.
     */
    private int firstPageId;

    @Override
    protected int getContentView() {
        return R.layout.a_picture_style_cms_page_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras();
        setupToolbar();
        initSearch();
        // Runs last because its callback uses the toolbar, pager, search model and drawer that the
        // earlier steps create.
        loadBook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is reported again on every resume, not only when the activity is first
        // created.
        setGACurrentScreen(getString(R.string.screen_picture_style_cms_page_book_cover_page));
    }

    private void initViews() {
        rootLayout = findViewById(R.id.constraintLayout);
        toolbar = findViewById(R.id.cmsPageToolbar);
        pager = findViewById(R.id.viewPager);
    }

    private void readIntentExtras() {
        // Without extras only initialPageId is reset, and bookId keeps its default of 0.
        if (getIntent() == null || getIntent().getExtras() == null) {
            initialPageId = -1;
            return;
        }
        Bundle bundle = getIntent().getExtras();
        bookId = bundle.getInt("picture_style_cms_page_cover_book_id");
        initialPageId = bundle.getInt("picture_style_cms_page_cover_page_id", -1);
    }

    private void initSearch() {
        searchModel = new SearchModel();
        // The search model receives the resource entry names of the configured strings, not the
        // string text.
        searchModel.setCancel_button_title(getResources().getResourceEntryName(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_b_back")));
        searchModel.setTitle(getResources().getResourceEntryName(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_title")));
        searchDrawer = new SearchDrawer(mContext).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onViewModeChange(int mode) {

            }

            @Override
            public void onItemClick(SearchItemBean clickedItem) {
                // Chapters are matched by title, so when two chapters share a title the first one
                // in book order wins.
                for (ChapterBean item : book.getChapters()) {
                    if (TextUtils.equals(clickedItem.getTitle(), item.getTitle())) {
                        jumpToChapter(item);
                        return;
                    }
                }
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onOkClick(String text) {

            }

            private void jumpToChapter(ChapterBean chapter) {
                // A chapter with no pages is ignored, and the drawer tap leaves the pager where it
                // is.
                if (!chapter.getPages().isEmpty()) {
                    int pageId = chapter.getPages().get(0).getPage_id();
                    // The toolbar is given the page id while the pager needs a flat position, so
                    // the id is converted through findPageIndex.
                    toolbar.setCurrentPage(pageId);
                    int index = findPageIndex(pageId);
                    pager.setCurrentItem(index);
                }
            }
        });
    }

    private void setupToolbar() {
        setNavTitleText(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecover_title"));
        setEmptyViewContent(appconfig.AppConfig.getInstance().getDrawableId("img_edm_empty_n_n"), getString(appconfig.AppConfig.getInstance().getStringId("picstylecmspage_empty")));
        toolbar.setBackgroundColor(appconfig.AppConfig.getInstance().getColor("individual_cms_edm_content_btn_background"));
        // Each right nav button is added only if its image resource exists, so a theme without the
        // image simply shows no button.
        if (Utility.checkResourceImageExist(mContext, appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_index_n"))) {
            addNavRightButton(appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_index_n"), this::openPageList);
        }
        if (Utility.checkResourceImageExist(mContext, appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_chapter_n"))) {
            addNavRightButton(appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_chapter_n"), this::openChapterDrawer);
        }
        setOnEmptyViewClickListener(this::onEmptyRetry);
        setOnErrorViewClickListener(this::onErrorRetry);
        toolbar.setPreviousPageButtonImage(appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_prev_n"));
        toolbar.setNextPageButtonImage(appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_next_n"));
        toolbar.setCenterTextTextSize(R.dimen.cms_page_toolbar_text_size);
        toolbar.setCenterTextTextColor(ContextCompat.getColor(mContext, appconfig.AppConfig.getInstance().getColorId("individual_cms_edm_content_btn_text")));
        toolbar.setPageControlListener(new CMSPageToolbar.PageControlListener() {
            @Override
            public void onPageSelected(int chapterIndex, int pageIndex) {
                // Only pageIndex is used; it is treated directly as the pager position and
                // chapterIndex is ignored.
                pager.setCurrentItem(pageIndex);
            }

            @Override
            public void onLinkBlockClick(LinkBlockBean linkBlock) {
                // A progress dialog stays up from the helper's start-load callback until its
                // finish-load callback.
                LinkBlockHelper.linkBlock(mContext, linkBlock, new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        dismissProgressDialog();
                    }
                });
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the toolbar's page number in step with swipes, which do not pass through
                // the toolbar listener.
                toolbar.setCurrentPageNumber(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onErrorRetry(View view) {
        loadBook();
    }

    private void onEmptyRetry(View view) {
        loadBook();
    }

    private void openChapterDrawer(View view) {
        if (searchDrawer != null) {
            searchDrawer.openDrawer();
        }
    }

    private void openPageList(View view) {
        // The whole book is passed as JSON, so the page list screen needs no request of its own;
        // the chosen page id comes back in onActivityResult.
        RouterBuilder.getInstance()
                .build(getString(R.string.sprint2_deeplink_picture_style_cms_page_list))
                .withString("picture_style_cms_page_list_book", new Gson().toJson(book))
                .navigateForResult((Activity) mContext, REQUEST_CODE_PAGE_LIST);
    }

    private void loadBook() {
        CMSBookBody.Params params = new CMSBookBody.Params();
        params.setBook_id(bookId);
        CMSBookBody body = new CMSBookBody(params);
        // The response is handled by bookCallback, which builds the pager or switches to the empty
        // or error view.
        CMSAPI.getInstance().cmsBook(body, new ApiObserver<>(mContext, bookCallback));
    }

    private void bindBook(BookBean source) {
        // Must follow setupPager, because firstPageId is only assigned while the page list is
        // being built.
        toolbar.setCMSBook(source);
        toolbar.setCurrentPage(firstPageId);
    }

    private void setupPager() {
        List<PageBean> list = new ArrayList<>();
        List<SearchItemBean> chapters = new ArrayList<>();
        // Pages are appended chapter by chapter in book order, and findPageIndex relies on that
        // same order to map ids to positions.
        ListStream.of(book.getChapters()).forEach(chapter -> addChapterItems(list, chapters, chapter));
        searchModel.setItems(chapters);
        // The drawer is built only here, after the load, because its items need the chapter page
        // ranges.
        searchDrawer.setData(searchModel).build();
        PictureStylePageCoverAdapter adapter = new PictureStylePageCoverAdapter(list);
        adapter.setOnPageClickListener(this::openPage);
        // Lets the adapter turn swiping on or off through the custom pager.
        adapter.setOnPagingEnabledListener(this::setPagingEnabled);
        pager.setAdapter(adapter);
    }

    private void setPagingEnabled(boolean flag) {
        pager.setPagingEnabled(flag);
    }

    private void openPage(PageBean page) {
        int pageId = page.getPage_id();
        // Opening a page goes by page id through the router rather than by pager position.
        RouterBuilder.getInstance().build(getString(R.string.sprint2_deeplink_picture_style_cms_page)).withInt("picture_style_cms_page_page_id", pageId).navigate(mContext);
    }

    /* handle the chapter of book */

    private void addChapterItems(List<PageBean> list, List<SearchItemBean> chapters, ChapterBean chapter) {
        // Holds this chapter's page numbers, which continue from the previous chapter through the
        // shared pageCounter field.
        List<Integer> pageNums = new ArrayList<>();
        ListStream.of(chapter.getPages()).forEach(p -> {
            list.add(p);
            // The counter is incremented before it is used, so with the counter starting at 0 the
            // first page in the book gets number 1 and its id becomes firstPageId.
            pageNums.add(++pageCounter);
            if (pageCounter == 1) {
                firstPageId = p.getPage_id();
            }
        });
        SearchItemBean item = new SearchItemBean();
        item.setItem_id(4);
        item.setTitle(chapter.getTitle());
        // A chapter with pages 4, 5 and 6 gets the range text built from 4 and 6, one with only
        // page 7 gets the single-page text, and a chapter with no pages still gets a drawer entry
        // but no text.
        if (!pageNums.isEmpty()) {
            String pageText;
            if (pageNums.size() == 1) {
                pageText = getString(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_singlepagenumber"), pageNums.get(0));
            } else {
                pageText = getString(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_pagerange"), pageNums.get(0), pageNums.get(pageNums.size() - 1));
            }
            item.setText(pageText);
        }
        chapters.add(item);
    }

    /**
     * The counter is kept on the activity rather than per chapter so that page numbers run on
     * across chapters.
     */
    private int pageCounter;

    /* handle the page of book */

    // Pager position of the page with the given id across all chapters, or 0 if none matches.
    private int findPageIndex(int pageId) {
        // Flattens the chapters in the same order as setupPager; with chapters of 3 and 2 pages,
        // the second page of the second chapter is at position 4.
        return ListStream.of(book.getChapters()).flatMap(chapter -> ListStream.of(chapter.getPages())).findIndexed((n, b) -> {
            return b.getPage_id() == pageId;
        }).orElse(new IndexedPair<>(0, new PageBean())).getIndex();
    }

    /* request callback */

    private RequestCallback<CMSBookResponse> bookCallback = new RequestCallback<CMSBookResponse>() {
        @Override
        public void onRequestSuccess(CMSBookResponse response) {
            // The error view is cleared before the chapters are checked, so a reply with no
            // chapters shows only the empty view.
            setErrorStatus(false);
            if (!response.getData().getChapters().isEmpty()) {
                setEmptyStatus(false);
                // The book must be stored before setupPager and findPageIndex run, since both read
                // it from the field.
                book = response.getData();
                setupPager();
                bindBook(response.getData());
                // Applied after the pager has its adapter, so that setCurrentItem can reach the
                // requested page.
                if (initialPageId != -1) {
                    int index = findPageIndex(initialPageId);
                    pager.setCurrentItem(index);
                }
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            // Dismisses the progress dialog after both success and failure.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean shouldRetry, String errorCode, String errorMessage) {
            // Shows the failure dialog and the error view, whose click handler retries loadBook.
            Utility.showRequestFailureDialog(mContext, shouldRetry, errorMessage);
            setErrorStatus(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the page list returns no OK result, so the pager is not moved.
        if (requestCode == REQUEST_CODE_PAGE_LIST && resultCode == RESULT_OK && data != null) {
            // If the extra is missing, id 0 is looked up, which lands on position 0 unless some
            // page actually has id 0.
            int pageId = data.getIntExtra("picture_style_cms_page_cover_page_id", 0);
            int index = findPageIndex(pageId);
            pager.setCurrentItem(index);
        }
    }

}
