/*
 * Lists every page of a CMS book passed as JSON in the intent, with a header row for each chapter,
 * and offers a chapter drawer that scrolls the list to that chapter's first page. onCreate needs
 * findViews, initState, setupRecyclerView and setupSearchDrawer to run before populateList, since
 * it fills the list, model and drawer that they create. Page numbers come from pageCounter in book
 * order and carry on from one chapter to the next. Tapping a page opens the single-page activity
 * with the same book JSON and that page's id.
 */
package com.ixvovo.mmrmcms;

import router.RouterBuilder;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.model.local.CMSListData;

import java.util.ArrayList;
import java.util.List;

import app.cms.detail.R;

import adapter.CMSPageListAdapter;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

/**
 * Standard CMS Book 在使用清單模式時顯示的 Activity
 */
public class StandardStyleCMSPageListActivity extends BaseActivity {

	/**
	 * 頁面清單的 RecyclerView
	 */
	private RecyclerView pageList;

	/**
	 * 清單的 adapter
	 */
	private CMSPageListAdapter adapter;
	
	/**
	 * 章節跳轉用的 SearchDrawer
	 */
	private SearchDrawer searchDrawer;
	
	/**
	 * 用於 searchDrawer 的 Model
	 */
	private SearchModel searchModel;
	
	/**
	 * CMS Book 資料
	 */
	private BookBean book;

	/**
	 * 目前已走訪的頁面數量
	 */
	private int pageCounter;

	/**
	 * 已排序加工使用的頁面清單，包含了「小標」項目
	 */
	private List<CMSListData> listItems = new ArrayList<>();

	/**
	 * 懸浮按鈕
	 */
	private FloatingButtonHelper floatingButton;

    /* (non-Javadoc)
     * @see com.ixvovo.mmrmbase.BaseActivity#getContentView()
     */
    @Override
    protected int getContentView()
    {
        return R.layout.activity_standard_style_cms_page_list;
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // pageList must be found before setupRecyclerView attaches the adapter to it.
        findViews();
        
        // Creates floatingButton, which the drawer listener built in setupSearchDrawer hides and
        // shows.
        initState();
        setupRecyclerView();
        setupSearchDrawer();
        // When there is no book in the intent, nothing is added, so the list and drawer stay
        // empty.
        populateList();
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_standard_style_cms_page_list_activity));
    }
    
    /**
     * 初始化狀態
     */
    private void initState()
    {
    	if (getIntent() != null && getIntent().getExtras() != null) {
			String jsonBook = getIntent().getExtras().getString("standard_style_cms_page_list_book");
			if (!TextUtils.isEmpty(jsonBook)) {
				book = new Gson().fromJson(jsonBook, BookBean.class);
			}
		}
    	
    	floatingButton = new FloatingButtonHelper(mContext);
    }
    
    /**
     * 設定 RecyclerView
     */
    private void setupRecyclerView()
    {
        setNavTitleText(AppConfig.getInstance().getStringResId("stdstylecmspagelist_title"));
        // The right nav button opens the chapter drawer.
        addNavRightButton(getString(AppConfig.getInstance().getStringResId("stdstylecmspagelist_b_chapters")), this::openSearchDrawer);
        
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, llm.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        
        adapter = new CMSPageListAdapter(mContext);
        // No footer row is shown, so adapter positions come only from the items added in
        // populateList.
        adapter.setFooterState(false);
        // A tap on a page row opens that page through openPage.
        adapter.setOnItemClickListener(this::openPage);
        
        pageList.setAdapter(adapter);
        pageList.addItemDecoration(dividerItemDecoration);
        pageList.setLayoutManager(llm);
    }
    
    private void setupSearchDrawer()
    {
        searchModel = new SearchModel();
        searchModel.setCancel_button_title(getResources().getResourceEntryName(AppConfig.getInstance().getStringResId("stdstylecmspagelistsearch_b_back")));
        searchModel.setTitle(getResources().getResourceEntryName(AppConfig.getInstance().getStringResId("stdstylecmspagelistsearch_title")));
        searchDrawer = new SearchDrawer(mContext)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
					@Override
					public void onDrawerOpened(View drawerView) {
						// The floating button is hidden while the drawer is open and shown again
						// once it closes.
						floatingButton.hide();
					}

					@Override
					public void onDrawerClosed(View drawerView) {
						floatingButton.show();
					}

					@Override
					public void onDrawerStateChanged(int newState) {

					}

					@Override
					public void onDrawerSlide(View drawerView, float slideOffset) {

					}
				})
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {

                    @Override
                    public void onViewModeChange(int mode) {

                    }

                    @Override
                    public void onItemClick(SearchItemBean itemData) {
						// Chapters are matched by title, so when two chapters share a title the
						// first one wins.
						Stream.of(book.getChapters())
								.filter(b -> titleMatches(itemData, b)).findFirst().ifPresent(this::goToPageByChapter);
                    }

                    @Override
                    public void onOkClick(String key) {

                    }

                    @Override
                    public void onCancelClick() {

                    }

					private void goToPageByChapter(ChapterBean chapter) {
						// A chapter with no pages has nowhere to scroll to and is ignored.
						if (!chapter.getPages().isEmpty()) {
							int pageId = chapter.getPages().get(0).getPage_id();

							// 相等的頁面 id
							Stream.of(listItems)
									.findIndexed((i, item) -> hasPageId(pageId, i, item))
									.ifPresent(this::scrollToIndexed);
						}
					}

					private void scrollToIndexed(IntPair indexed) {
						int index = indexed.getFirst();

						pageList.smoothScrollToPosition(index);
					}

					private static boolean hasPageId(int pageId, int index, CMSListData item) {
						return item.getPageId() == pageId;
					}

					private static boolean titleMatches(SearchItemBean itemData, ChapterBean b) {
						// TextUtils.equals accepts nulls, so two missing titles count as a match.
						return TextUtils.equals(itemData.getTitle(), b.getTitle());
					}
                });
    }
    
    /**
     * 開始跳轉到章節
     */
    private void openSearchDrawer(View view)
    {
        if (searchDrawer != null) {
            searchDrawer.openDrawer();
        }
    }
    
	/**
	 * 開啟頁面
	 * 
	 * @param pageData 該頁的資料
	 */
	private void openPage(CMSListData pageData) {
		int pageId = pageData.getPageId();

		// Uses the same extra keys that StandardStyleCMSPageActivity.readIntent reads, so the page
		// screen gets the whole book and starts at this page id.
		RouterBuilder.getInstance()
				.build(getString(R.string.activity_standard_style_cms_page))
				.withString("standard_style_cms_page_book", new Gson().toJson(book))
				.withInt("standard_style_cms_page_page_id", pageId)
				.navigation(mContext);
	}
	
    /**
     * 找出需要用到的 View
     */
    private void findViews()
    {
        pageList = (RecyclerView) findViewById(R.id.activity_standard_style_cms_page_list_recyclerview);
    }
    
    /**
     * 開始填充 Adapter
     */
    private void populateList() {
		if (book != null) {
			List<ChapterBean> chapters = book.getChapters();

			List<SearchItemBean> searchItemBeanList = new ArrayList<>();
			// Rebuilt here so the headers and page rows added below make up the whole list.
			listItems = new ArrayList<>(); // 這邊要 reset

			Stream.of(chapters)
					.forEach(chapter -> buildChapterItems(searchItemBeanList, chapter));

			// The model must get its items before the drawer is built from it.
			searchModel.setItems(searchItemBeanList);
			searchDrawer.setData(searchModel).build();
			adapter.addAll(listItems);
		}
	}

	private void buildChapterItems(List<SearchItemBean> searchItemBeanList, ChapterBean chapter) {
		List<Integer> pageNumberList = new ArrayList<>();

		// 「小標」項目
		CMSListData groupHeader = new CMSListData(chapter.getTitle());
		// The header row goes first, so each chapter's pages follow their title in the list.
		listItems.add(groupHeader);

		// 頁面項目
		// 頁號要一起記錄下來
		listItems.addAll(Stream.of(chapter.getPages()).map(page -> buildPageItem(pageNumberList, page)).toList());

		// SearchDrawer 的項目
		SearchItemBean itemData = new SearchItemBean();
		itemData.setItem_id(4);
		itemData.setTitle(chapter.getTitle());
		// For example, with a first chapter of 2 pages, a chapter of 3 pages gets the numbers 3, 4
		// and 5 and its text is the range 3 to 5; a chapter of one page shows its single number,
		// and an empty chapter gets no text.
		if (!pageNumberList.isEmpty()) {
			if (pageNumberList.size() == 1) {
				itemData.setText(getString(AppConfig.getInstance().getStringResId("stdstylecmspagelistsearch_singlepagenumber"), pageNumberList.get(0)));
			} else {
				itemData.setText(getString(AppConfig.getInstance().getStringResId("stdstylecmspagelistsearch_pagerange"), pageNumberList.get(0), pageNumberList.get(pageNumberList.size() - 1)));
			}
		}
		searchItemBeanList.add(itemData);
	}

	private CMSListData buildPageItem(List<Integer> pageNumberList, PageBean pb) {
		// The counter is a field that is never reset, so numbering runs across all chapters
		// starting at 1.
		pageCounter += 1;
		CMSListData pageData = new CMSListData(pb);
		pageData.setPageNumber(pageCounter);
		pageNumberList.add(pageCounter);
		return pageData;
	}

}
