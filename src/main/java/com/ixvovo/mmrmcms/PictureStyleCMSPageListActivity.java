/*
 * Lists every page of a book as a two-column grid with chapter entries, and returns the chosen
 * page id to the screen that opened it. The book arrives as JSON in the intent and must be
 * present, because loadChapters reads its chapters without a null check. loadChapters builds the
 * grid data and the chapter drawer items in one pass, numbering pages across chapters in the same
 * way as the cover screen. A page tap or a drawer chapter tap both end in returnPageId, which sets
 * the result and finishes.
 */
package com.ixvovo.mmrmcms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.local.CMSListData;

import java.util.ArrayList;
import java.util.List;

import app.cms.detail.R;

import adapter.PictureStylePageListAdapter;

import stream.ListStream;

public class PictureStyleCMSPageListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BookBean book;
    private PictureStylePageListAdapter adapter;
    /**
     * Replaced in loadChapters; the span lookup reads this field, so it sees the list that the
     * adapter was filled from.
     */
    private List<CMSListData> cmsItems = new ArrayList<>();
    private SearchDrawer searchDrawer;
    private SearchModel searchModel;

    @Override
    protected int getContentView() {
        return R.layout.a_picture_style_cms_page_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Must run before loadChapters, which dereferences the book without checking it.
        readIntentExtras();
        setupList();
        initSearch();
        // Runs after setupList and initSearch because it fills the adapter and the search model
        // that those steps create.
        loadChapters();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.rv_home);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String bookString = bundle.getString("picture_style_cms_page_list_book");
            Gson gson = new Gson();
            // Reads the JSON written by the cover screen's openPageList under the same key.
            book = gson.fromJson(bookString, BookBean.class);
        }
    }

    private void initSearch() {
        searchModel = new SearchModel();
        searchModel.setCancel_button_title(getResources().getResourceEntryName(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_b_back")));
        searchModel.setTitle(getResources().getResourceEntryName(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_title")));
        searchDrawer = new SearchDrawer(mContext).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onViewModeChange(int mode) {

            }

            @Override
            public void onItemClick(SearchItemBean clickedItem) {
                // Chapters are matched by title, so the first chapter whose title matches is used.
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
                // A chapter with no pages returns nothing and leaves the screen open.
                if (!chapter.getPages().isEmpty()) {
                    int pageId = chapter.getPages().get(0).getPage_id();
                    // Picking a chapter returns the id of its first page, just as if that page had
                    // been tapped.
                    returnPageId(pageId);
                }
            }
        });
    }

    private void setupList() {
        setNavTitleText(appconfig.AppConfig.getInstance().getStringId("picstylecmspagelist_title"));
        addNavLeftButtonImage(appconfig.AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), this::onBackClick);
        addNavRightButton(appconfig.AppConfig.getInstance().getDrawableId("btn_cms_picstyle_chapter_n"), this::onSearchClick);
        setEmptyViewContent(appconfig.AppConfig.getInstance().getDrawableId("img_edm_empty_n_n"), getString(appconfig.AppConfig.getInstance().getStringId("picstylecmspage_empty")));
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Looks up items by adapter position, so it relies on the adapter holding exactly
                // cmsItems in the same order.
                if (!cmsItems.isEmpty()) {
                    // Items of type 10 span both columns; every other item takes one of the two
                    // columns.
                    if (cmsItems.get(i).getItemType() == 10) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                // Span 0 is returned only while cmsItems is still empty.
                return 0;
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        adapter = new PictureStylePageListAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setOnItemClickListener(this::onPageItemClick);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void onBackClick(View view) {
        // Going back sets no result, so the cover screen does not move its pager.
        onBackPressed();
    }

    private void onSearchClick(View view) {
        searchDrawer.openDrawer();
    }

    private void loadChapters() {
        List<ChapterBean> chapters = book.getChapters();
        List<SearchItemBean> items = new ArrayList<>();
        cmsItems = new ArrayList<>();
        ListStream.of(chapters).forEach(c -> addChapter(items, c));
        searchModel.setItems(items);
        searchDrawer.setData(searchModel).build();
        adapter.addAll(cmsItems);
    }

    /**
     * Runs on across chapters so that numbering matches the cover screen's drawer text for the
     * same book.
     */
    private int pageCounter;

    private void addChapter(List<SearchItemBean> items, ChapterBean chapter) {
        List<Integer> pageNums = new ArrayList<>();
        // Each chapter adds a title entry first and then its pages, so with chapters of 3 and 2
        // pages the grid holds 7 items.
        cmsItems.add(new CMSListData(chapter.getTitle()));
        cmsItems.addAll(ListStream.of(chapter.getPages()).map(p -> {
            // Counting before each page makes the pages 1, 2, 3 and then 4, 5 for a book with
            // chapters of 3 and 2 pages.
            pageCounter++;
            final CMSListData data = new CMSListData(p);
            data.setPageNumber(pageCounter);
            pageNums.add(pageCounter);
            return data;
        }).toList());
        SearchItemBean item = new SearchItemBean();
        item.setItem_id(4);
        item.setTitle(chapter.getTitle());
        // A chapter with no pages keeps only its title entry and gets no page-number text in the
        // drawer.
        if (!pageNums.isEmpty()) {
            String pageText;
            if (pageNums.size() == 1) {
                pageText = getString(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_singlepagenumber"), pageNums.get(0));
            } else {
                pageText = getString(appconfig.AppConfig.getInstance().getStringId("picstylecmspagecoversearch_pagerange"), pageNums.get(0), pageNums.get(pageNums.size() - 1));
            }
            item.setText(pageText);
        }
        items.add(item);
    }

    private void onPageItemClick(CMSListData page) {
        int pageId = page.getPageId();
        returnPageId(pageId);
    }

    private void returnPageId(int pageId) {
        Intent intent = new Intent();
        // Uses the key that the cover screen's onActivityResult reads, with RESULT_OK so that the
        // result is acted on.
        intent.putExtra("picture_style_cms_page_cover_page_id", pageId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
