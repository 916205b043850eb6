/*
 * Shows one page of a CMS book, loading the page by id and then the brand info for that page's
 * brand before drawing it. The book arrives as JSON in the intent and is handed to the toolbar.
 * Each outstanding request adds a name to pendingRequests and removes it when it finishes, and
 * onAllRequestsDone draws the page only once that list is empty. Choosing a page in the toolbar
 * runs requestPage again. displayPage then compares the old and new page numbers to pick the slide
 * direction of the fragment swap, and the error view's retry reloads currentPageId.
 */
package com.ixvovo.mmrmcms;

import appconfig.AppConfig;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cms.detail.R;
import app.cms.detail.PageDetailFragment;

import com.annimon.stream.Stream;

/**
 * The Class StandardStyleCMSPageActivity.
 */
public class StandardStyleCMSPageActivity extends BaseActivity {

	/** The fragment container. */
	private FrameLayout fragmentContainer;
	
	/** The toolbar. */
	private CMSPageToolbar toolbar;

	/** The current page id. */
	private int currentPageId;
	
	/** The book. */
	private BookBean book;
	
	/** The page. */
	private PageBean page;
	
	/** The page number. */
	private int pageNumber;

	/** The page fragment. */
	// 目前 Page Detail Fragment
	private PageDetailFragment pageFragment;

	/**
	 * Brand details keyed by brand id; each batch is merged in with putAll, so a later result
	 * replaces an earlier one for the same id.
	 */
	private Map<Integer, BrandInformationBean> brandInfos = new HashMap<>();
	/**
	 * Class names of requests still in flight; a List, so a name added twice needs two removals,
	 * because remove(Object) drops only the first match.
	 */
	private List<String> pendingRequests = new ArrayList<>();

	private RequestCallback<CMSBookPageResponse> cmsPageCallback = new RequestCallback<CMSBookPageResponse>() {

		@Override
		public void onRequestSuccess(CMSBookPageResponse response) {
			// Kept in the field so displayPage can read it once every pending request has
			// finished.
			page = response.getData();
			List<Integer> brandIds = new ArrayList<>();
			// Only the page's single brand id is sent, so each page load asks for one brand.
			brandIds.add(page.getBrand_id());
			requestBrandInfo(brandIds);
		}

		@Override
		public void onRequestDone(String caller) {
			// Removing the name and then checking the list means the page is drawn only by
			// whichever request finishes last.
			pendingRequests.remove(caller);
			onAllRequestsDone();
		}

		@Override
		public void onRequestFailure(boolean needRetry, String requestId, String errorCode) {
			// The page is not drawn here; setErrorStatus shows the error view, whose click handler
			// calls onErrorRetry.
			Utility.showRequestFailureDialog(mContext, needRetry, errorCode);
			setErrorStatus(true);
		}
	};

	/* (non-Javadoc)
	 * @see com.ixvovo.mmrmbase.BaseActivity#getContentView()
	 */
	@Override
	protected int getContentView() {
		return R.layout.activity_standard_style_cms_page;
	}

	/* (non-Javadoc)
	 * @see com.ixvovo.mmrmbase.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// findViews must run before readIntent and setupToolbar, which both use the toolbar field.
		findViews();
		readIntent();
		setupToolbar();
		// currentPageId comes from the intent, so the first load matches it in displayPage and is
		// shown without animation.
		requestPage(currentPageId);
	}

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_standard_style_cms_page_activity));
    }
    
	private void findViews() {
		fragmentContainer = findViewById(R.id.activity_standard_style_cms_page_fragment_container);
		toolbar = findViewById(R.id.activity_standard_style_cms_page_toolbar);
	}
	
	private void readIntent() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			// These keys match the extras that StandardStyleCMSPageListActivity.openPage puts in;
			// a missing page id reads as 0.
			String jsonBook = getIntent().getExtras().getString("standard_style_cms_page_book");
			currentPageId = getIntent().getExtras().getInt("standard_style_cms_page_page_id");
			if (!TextUtils.isEmpty(jsonBook)) {
				book = new Gson().fromJson(jsonBook, BookBean.class);
				toolbar.setCMSBook(book);
			}
		}
	}

	private void requestPage(int pageId) {
		CMSBookPageBody.Params params = new CMSBookPageBody.Params();
		params.setPage_id(pageId);

		CMSBookPageBody body = new CMSBookPageBody(params);
		showProgressDialog();
		// The callback's class name marks the page request, so the progress dialog stays up until
		// onAllRequestsDone finds the list empty.
		pendingRequests.add(cmsPageCallback.getClass().getName());
		CMSAPI.getInstance().cmsBookPage(body, new ApiObserver<>(mContext, cmsPageCallback));
	}

	// Shows the loaded page and hides the toolbar when there is a single page without links
	private void displayPage() {
		// The toolbar works out the page number from the page; the previous number is kept so the
		// change can pick an animation.
		toolbar.setCurrentPage(page);
		int lastPageNumber = pageNumber;
		pageNumber = toolbar.getCurrentPageNumber();

		// The same id means the first load or a retry of the same page, so the content is swapped
		// without a slide.
		if (currentPageId == page.getPage_id()) {
			replaceFragment(FRAGMENT_ANIM_NONE);
		} else {
			currentPageId = page.getPage_id();
			// For example, going from page 3 to page 4 slides in the next page, and going from 4
			// to 3 slides backward.
			if (lastPageNumber < pageNumber) {
				replaceFragment(FRAGMENT_ANIM_NEXT);
			}

			if (lastPageNumber > pageNumber) {
				replaceFragment(FRAGMENT_ANIM_PREVIOUS);
			}
		}

		// Counts pages across all chapters; e.g. chapters of 1 and 0 pages give 1, and with no
		// bottom links the toolbar is hidden. Without a book the count is 0, so the toolbar stays.
		int page_Count = book == null ? 0 : Stream.of(book.getChapters())
				.flatMap(StandardStyleCMSPageActivity::pagesOf)
				.toList()
				.size();

        // The toolbar is hidden only when the page has no bottom links and the book holds exactly
        // one page.
        if (page.getBottom_link_block().getLinks().isEmpty() && page_Count == 1) {
            toolbar.setVisibility(android.view.View.GONE);
        }
	}

	/**
	 * Flattens one chapter into its pages for the page count.
	 */
	private static Stream pagesOf(ChapterBean c) {
		return Stream.of(c.getPages());
	}

	/** The Constant FRAGMENT_ANIM_NEXT. */
	private static final int FRAGMENT_ANIM_NEXT = 101; // go to next page

	/** The Constant FRAGMENT_ANIM_PREVIOUS. */
	private static final int FRAGMENT_ANIM_PREVIOUS = 102; // go to previous page

	/** The Constant FRAGMENT_ANIM_NONE. */
	private static final int FRAGMENT_ANIM_NONE = 100; // in same page

	/**
	 * Replace fragment.
	 *
	 * @param animType the anim type
	 */
	private void replaceFragment(int animType) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// A new fragment is built from the current page on every call, so even a same-page reload
		// shows fresh content.
		pageFragment = PageDetailFragment.newInstance(page);

		// Slide direction follows the page change.
		if (animType == FRAGMENT_ANIM_NEXT) {
			// Custom animations are set only for NEXT and PREVIOUS; NONE leaves the transaction
			// with its default transition.
			transaction.setCustomAnimations(R.anim.slide_in_next_page_detail, R.anim.slide_out_current_page_detail);
		}
		if (animType == FRAGMENT_ANIM_PREVIOUS) {
			transaction.setCustomAnimations(R.anim.slide_in_previous_page_detail, R.anim.slide_out_current_page_detail_backward);
		}
		transaction.replace(R.id.activity_standard_style_cms_page_fragment_container, pageFragment);
		// The swap follows a network callback that can arrive after the activity saved its state,
		// and commitAllowingStateLoss does not throw in that case.
		transaction.commitAllowingStateLoss();
	}

	private void setupToolbar() {
	    // The retry reloads whatever page id was last requested or shown.
	    setOnErrorViewClickListener(this::onErrorRetry);

		setTransparentStatusBar();
		toolbar.setBackgroundColor(AppConfig.getInstance().getColor("individual_cms_standard_action_btn_background"));
		toolbar.setPreviousPageButtonImage(AppConfig.getInstance().getImage("btn_cms_stdstyle_prev_n"));
		toolbar.setNextPageButtonImage(AppConfig.getInstance().getImage("btn_cms_stdstyle_next_n"));
		toolbar.setCenterTextTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("individual_cms_standard_action_btn_text")));
		toolbar.setCenterTextTextSize(R.dimen.cms_standard_action_btn_text_size);
		toolbar.setPageControlListener(new CMSPageToolbar.PageControlListener() {

			@Override
			public void onLinkBlockClick(LinkBlockBean linkBlockBean) {
				LinkBlockHelper.linkBlock(
						mContext,
						linkBlockBean,
						new LinkBlockHelper.LinkBlockLoadListener() {

							@Override
							public void onStartLoad() {
								showProgressDialog();
							}

							@Override
							public void onFinishLoad() {
								dismissProgressDialog();
							}
						}
				);
			}

			@Override
			public void onPageSelected(int pageId, int pageNumber) {
				// Only the id is used; the page number is read back from the toolbar in
				// displayPage once the page has loaded.
				requestPage(pageId);
			}
		});
	}

	// Lets the content draw behind a transparent status bar
	private void setTransparentStatusBar(){
		int sdkInt = Build.VERSION.SDK_INT;
		// On KitKat only the translucent status flag applies.
		if (sdkInt >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
				// From Lollipop the translucent flag is cleared and the window draws the status
				// bar itself in transparent, with layout flags that let the content extend
				// underneath it.
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(ContextCompat.getColor(mContext, android.R.color.transparent));
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				);
			}
		}
	}
	
	private void requestBrandInfo(List<Integer> brandIds) {
		// With no provider, nothing is added to the list, so the page is drawn as soon as the page
		// request finishes.
		if (getBrandInfoProvider() != null) {
			pendingRequests.add(getBrandInfoProvider().getClass().getName());
			getBrandInfoProvider().getBrandInformation(brandIds, this::mergeBrandInfo);
		}
	}
	
	private void mergeBrandInfo(Map<Integer, BrandInformationBean> result) {
		// Runs as the provider's callback; the stored map is not cleared first, so brands from
		// earlier pages remain.
		brandInfos.putAll(result);

		// Looks up the provider again by class name so this removes the same entry that
		// requestBrandInfo added.
		pendingRequests.remove(getBrandInfoProvider().getClass().getName());
		onAllRequestsDone();
	}

	private void onErrorRetry(View view) {
		requestPage(currentPageId);
	}
	
	private void onAllRequestsDone() {
		if (pendingRequests.isEmpty()) {
			dismissProgressDialog();
			// page stays null when no load has succeeded, so finishing after a failure only closes
			// the dialog.
			if (page != null) {
				displayPage();
			}
		}
	}
}
