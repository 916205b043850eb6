/*
 * Shows a paged, filterable list of point activities whose loading runs in chains of network
 * calls. A fresh load first fetches the redeem types, then the brand list, then a page of
 * activities, and brand details for any unknown brands on that page. Every running request adds a
 * tag to pendingRequests and removes it when done. Only when that list is empty does
 * finishLoadingIfDone stop the progress indicators, build the search drawer options once per fresh
 * load and move the buffered activities into the adapter. Redeeming checks login first and can
 * resume in onResume after the user signs in.
 */
package com.ixvovo.mmrmpointactivity;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchPointActivity;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmpointactivity.helper.PointActivityController;
import com.ixvovo.mmrmpointactivity.helper.PointActivityGetter;
import com.ixvovo.mmrmpointactivity.helper.PointActivityRedeemHelper;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeBean;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeBody;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeResponse;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityResponse;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityBody;
import com.ixvovo.mmrmpointactivity.model.local.PointActivityData;
import com.ixvovo.mmrmpointactivity.network.PointActivityAPI;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RouterBuilder;
import stream.ListStream;
import textstyle.TextStyler;

/**
 * loadState, offset, searchParams and the pending lists are shared by the load paths, and loadPage
 * refuses to start while any tag is pending.
 */
public class PointActivityListActivity extends BaseActivity
{

	// data
	private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>(); // For getting information by query brand_ids.
	/**
	 * Replaced by onBrandsLoaded with the distinct ids of the brand search. It decides which page
	 * brands count as new, which brand filter options exist, and whether a brand selection covers
	 * every brand.
	 */
	private List<Integer> brandIds = new ArrayList<>();
	/**
	 * Buffers each page until every pending request ends, so brand titles and images can be filled
	 * in before the rows reach the adapter.
	 */
	private List<PointActivityData> pendingActivities = new ArrayList<>();
	/**
	 * Filled from the brief type response. It supplies the default redeem_types and the type
	 * filter options, and onBrandsLoaded requests no activities while it is empty.
	 */
	private List<BriefPointActivityTypeBean> briefTypes = new ArrayList<>();

	// data fetch state variables
	private int loadState;
	/**
	 * Paging cursor, reset to 0 by FRESH and SEARCH and advanced only when a response returns a
	 * larger offset.
	 */
	private int offset;

	// helper
	private FloatingButtonHelper floatingButtonHelper;
	private PointActivityGetter pointActivityGetter;
	private PointActivityRedeemHelper redeemHelper;

	// request state
	private List<String> pendingRequests = new ArrayList<>(); // Tags of the requests that have not finished yet.

	// views
	private SearchDrawer searchDrawer;
	private BasicListToolbar toolbar;
	private TextView emptyTextView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private EndlessScrollListener scrollListener;

	// adapter
	private PointActivityAdapter adapter;

	// config
	private SearchPointActivity pointActivityConfig;

	// For saving current selected option.
	private SearchPointActivityBody.Params searchParams;

	// Prepare for redeem when user is non-login status
	private PointActivityData pendingRedeemData;
	/**
	 * Set when redeem is clicked without login. onResume reads it once and then clears it.
	 */
	private boolean pendingLoginRedeem;
	/**
	 * Set by a FRESH load so that finishLoadingIfDone builds the drawer options only once, after
	 * types and brands are both known.
	 */
	private boolean pendingFilterRefresh;
	@Override
	protected int getContentView() {
		return R.layout.point_activity_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters: loadPage uses the adapter, the scroll listener and the search drawer,
		// so all of them must exist before the first load.
		bindViews();
		initHelpers();
		initViews();
		initSearchDrawer();

		loadPage(LoadState.FRESH);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter may run countdown timers, and these are cancelled so they stop after the
		// screen is gone.
		if (adapter != null) {
			adapter.cancelCountdownTimers();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setGACurrentScreen(getString(R.string.screenName));

		// The static flag is cleared before reloading, so one request from elsewhere triggers
		// exactly one fresh load.
		if (PointActivityController.POINT_ACTIVITY_LIST_REFRESH) {
			PointActivityController.POINT_ACTIVITY_LIST_REFRESH = false;
			loadPage(LoadState.FRESH);
		}

		// Resumes a redeem that was stopped for login, once the user comes back logged in; the
		// saved pendingRedeemData is redeemed after the third-party check passes.
		if (LoginChecker.isLogin(mContext) && pendingLoginRedeem) {
			LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
				@Override
				public void onStart() {
					showProgressDialog();
				}

				@Override
				public void onFinish() {
					dismissProgressDialog();
				}

				@Override
				public void onStateLogin() {
					redeemHelper.redeemPointActivity(pendingRedeemData);
					pendingRedeemData = null;
				}

				@Override
				public void onStateNonLogin() {
				}
			});
		}

		// Cleared on every resume, logged in or not, so a login abandoned once does not redeem
		// later.
		pendingLoginRedeem = false;
	}

	@Override
	public void onBackPressed() {
		// A press first closes an open filter drawer instead of leaving the screen.
		if (searchDrawer.isDrawerOpen()) {
			searchDrawer.closeDrawer();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Bind view instances.
	 */
	private void bindViews() {
		toolbar = findViewById(R.id.toolbar);
		recyclerView = findViewById(R.id.recyclerView);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		emptyTextView = findViewById(R.id.emptyTextView);
	}

	/**
	 * Initiate helpers.
	 */
	private void initHelpers() {
		loadState = LoadState.FRESH;
		// Filter items come from the app search config; they decide whether the filter button
		// shows and which drawer sections are filled.
		pointActivityConfig = AppConfig.getInstance().getSearchConfig().getPointActivity();

		floatingButtonHelper = new FloatingButtonHelper(mContext);
		pointActivityGetter = new PointActivityGetter(mContext);
		pointActivityGetter.setPointActivityGetterCallback(new PointActivityGetter.PointActivityGetterCallback() {
			@Override
			public void onStartLoad() {
				showProgressDialog();
				// The getter's tag keeps finishLoadingIfDone waiting until this page and any brand
				// lookup it starts have finished.
				pendingRequests.add(pointActivityGetter.getTag());
			}

			@Override
			public void onFinishLoad() {
				pendingRequests.remove(pointActivityGetter.getTag());
				finishLoadingIfDone();
			}

			@Override
			public void onRequestSuccess(int responseOffset, List<PointActivityData> activityList) {
				setErrorStatus(false);

				// A response offset that does not move past the current one marks the end of the
				// list. Example: offset 0 and response 20 gives MORE with offset 20; the next call
				// with offset 20 returning 20 gives COMPLETE.
				if (responseOffset <= offset) {
					loadState = LoadState.COMPLETE;
					adapter.setFooterLoading(true); // set true for showing empty in footer.
				} else {
					loadState = LoadState.MORE;
					offset = responseOffset;
				}

				// The empty view shows only when nothing is listed at all and no more pages
				// remain.
				if (activityList.isEmpty()) {
					if (adapter.getDataList().size() == 0 && loadState == LoadState.COMPLETE) {
						setEmptyStatus(true);
					}
				} else {
					setEmptyStatus(false);

					pendingActivities.addAll(activityList);

					// This local list of the page's distinct brand ids hides the field only inside
					// this method; isNewBrandId still reads the field.
					List<Integer> brandIds = ListStream.of(activityList).map(PointActivityData::getBrandId).distinct().toList();
					// If any brand on the page is missing from the brand search result, details
					// are requested for all of the page's brands, not just the new ones.
					if (ListStream.of(brandIds).anyMatch(brandId -> isNewBrandId(brandId))) {
						requestBrandInformation(brandIds);
					}
				}
			}

			@Override
			public void onRequestFailure(boolean cancelable, String msg) {
				Utility.showRequestFailureDialog(mContext, cancelable, msg);
				setErrorStatus(true);
			}

			// Reads the field brandIds, the ids returned by the brand search.
			private boolean isNewBrandId(Integer brandId) {
				return !brandIds.contains(brandId);
			}
		});

		redeemHelper = new PointActivityRedeemHelper(mContext);
		redeemHelper.setRedeemListener(new PointActivityRedeemHelper.PointActivityRedeemListener() {
			@Override
			public void onStartLoad() {
				showProgressDialog();
			}

			@Override
			public void onFinishLoad() {
				dismissProgressDialog();
			}

			@Override
			public void onRedeemSuccess(RedeemPointActivityResponse response) {
				// The redeem result data is passed to the result screen as a JSON string extra.
				String json = new Gson().toJson(response.getData());

				RouterBuilder.getInstance()
						.build(getString(R.string.redeemResultRoute))
						.withString("point_activity_redeem_result_json", json)
						.navigate(mContext);
			}
		});
	}

	/**
	 * Initiate search drawer settings.
	 */
	private void initSearchDrawer() {
		searchDrawer = new SearchDrawer(mContext)
				.addDrawerListener(new DrawerLayout.DrawerListener() {
					@Override
					public void onDrawerClosed(View view) {
						floatingButtonHelper.show();
					}

					@Override
					public void onDrawerOpened(View view) {
						floatingButtonHelper.hide();
					}

					@Override
					public void onDrawerStateChanged(int i) {

					}

					@Override
					public void onDrawerSlide(View view, float v) {

					}
				})
				.setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
					@Override
					public void onItemClick(SearchItemBean item) {
					}

					@Override
					public void onOkClick(String selectOption) {
						// Starts from a new params object holding every known redeem type and no
						// brand ids, then narrows it by the drawer's JSON selection.
						searchParams = buildSearchParams();

						SearchPointActivityBody.Params params = new Gson()
								.fromJson(selectOption, SearchPointActivityBody.Params.class);
						if (params != null) {
							// A brand filter is sent only for a partial selection. With 5 known
							// brands, choosing all 5 sends no brand_ids, while choosing 2 sends
							// those 2.
							if (!params.getBrand_ids().isEmpty() && params.getBrand_ids().size() != brandIds.size()) {
								searchParams.setBrand_ids(params.getBrand_ids());
							}
							// An empty type selection keeps the default of all known redeem types.
							if (!params.getRedeem_types().isEmpty()) {
								searchParams.setRedeem_types(params.getRedeem_types());
							}
						}

						loadPage(LoadState.SEARCH);
					}

					@Override
					public void onCancelClick() {
					}

					@Override
					public void onViewModeChange(int viewMode) {
						// Only 103 and 104 are accepted; the adapter and toolbar are kept in step
						// with the drawer.
						if (viewMode == 103 || viewMode == 104) {
							adapter.setViewType(viewMode);
							toolbar.setSwitchButtonSelected(viewMode);
						}
					}
				});
	}

	/**
	 * Initiate remaining view settings.
	 */
	private void initViews() {
		setNavTitleText(AppConfig.getInstance().getStringId("pointactivitylist_title"));
		addNavRightButton(AppConfig.getInstance().getDrawableId("btn_activity_nav_point_n"), v -> onMyPointButtonClick(v));
		setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_activity_empty_n_n"),
				getString(AppConfig.getInstance().getStringId("pointactivitylist_empty")));
		TextStyler.applyStyle(emptyTextView);
		setOnEmptyViewClickListener(v -> onEmptyViewClick(v));
		setOnErrorViewClickListener(v -> onErrorViewClick(v));

		// The filter button appears only when the config defines filter items.
		toolbar.setFilterTextButtonVisibility(!pointActivityConfig.getItems().isEmpty());
		toolbar.setFilterTextTitle(AppConfig.getInstance().getStringId("pointactivitylist_b_filter"));
		toolbar.setSwitchButtonGroupType(202);
		toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
			@Override
			public void onFilterButtonClick() {
				searchDrawer.openDrawer();
			}

			@Override
			public void onSwitchButtonClick(int viewMode) {
				if (viewMode == 104 || viewMode == 103) {
					adapter.setViewType(viewMode);
					// Mirrors the toolbar choice into the drawer, as onViewModeChange mirrors the
					// drawer choice into the toolbar.
					searchDrawer.setViewMode(viewMode);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		DividerItemDecoration decoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
		decoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());

		// Initiate adapter
		adapter = new PointActivityAdapter(mContext);
		// 103 is the default view, and the config's default view mode further down can replace it.
		adapter.setViewType(103);
		adapter.setShowBrandLabel(!AppConfig.getInstance().getAppSettings().isSingleBrand());
		adapter.setFooterState(true);
		adapter.setActionListener(new PointActivityAdapter.ActionListener() {
			@Override
			public void onItemDetailClick(PointActivityData data) {
				RouterBuilder.getInstance()
						.build(getString(R.string.detailRoute))
						.withInt("point_activity_detail_activity_id", data.getActivityId())
						.navigate(mContext);
			}

			@Override
			public void onItemUseClick(PointActivityData data) {
				// 判斷是否需要登入
				pendingRedeemData = data;
				// The tapped item is saved first, so both the immediate login path and the later
				// onResume path redeem the same data.
				LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
					@Override
					public void onStart() {
						showProgressDialog();
					}

					@Override
					public void onFinish() {
						dismissProgressDialog();
					}

					@Override
					public void onStateLogin() {
						redeemHelper.redeemPointActivity(pendingRedeemData);
						pendingRedeemData = null;

					}

					@Override
					public void onStateNonLogin() {
						// Marks the redeem for onResume, which runs after the login screen
						// returns.
						pendingLoginRedeem = true;
						LoginChecker.loginCheck(mContext, "");
					}
				});
			}
		});

		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, RecyclerView request) {
				// Scrolling does nothing during pull-to-refresh or after the last page. If no page
				// has loaded yet, loadState is still FRESH and the whole chain restarts.
				if (!swipeRefreshLayout.isRefreshing() && loadState != LoadState.COMPLETE) {
					loadPage((loadState == LoadState.FRESH) ? LoadState.FRESH : LoadState.MORE);
				}
			}
		};

		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(scrollListener);

		// A "card" setting selects 103 and a "list" setting selects 104; any other value keeps
		// 103.
		if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getPointActivityListDefaultViewMode(), "card")) {
			toolbar.setSwitchButtonSelected(103);
			adapter.setViewType(103);
		}
		if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getPointActivityListDefaultViewMode(), "list")) {
			toolbar.setSwitchButtonSelected(104);
			adapter.setViewType(104);
		}

		emptyTextView.setOnClickListener(v -> onHelpTextClick(v));
	}

	/**
	 * 根據條件loading資料.
	 *
	 * @param loadState one of {@link LoadState}
	 */
	private void loadPage(int loadState) {
		// Any running request blocks a new load, so refresh, retry or scroll taps during loading
		// are dropped, not queued.
		if (!pendingRequests.isEmpty()) {
			return;
		}

		this.loadState = loadState;
		switch (loadState) {
			case LoadState.FRESH:
				// FRESH clears the search params, types, drawer data and rows, then restarts the
				// chain at the type request. Brand ids and cached brand details are kept until the
				// brand search replaces or extends them.
				pendingFilterRefresh = true;
				offset = 0;
				searchParams = null;
				searchDrawer.clearData();
				briefTypes.clear();
				adapter.setFooterLoading(false);
				adapter.clear();
				scrollListener.resetState();

				requestBriefTypes();
				break;

			case LoadState.MORE:
				requestPointActivities();
				break;

			case LoadState.SEARCH:
				// SEARCH keeps the searchParams built in onOkClick and only restarts paging from
				// offset 0.
				offset = 0;
				adapter.setFooterLoading(false);
				adapter.clear();
				scrollListener.resetState();

				requestPointActivities();
				break;
		}
	}

	/***
	 * When no request is pending, stop the progress indicators, apply the filter data after a fresh load
	 * and append the loaded point activities.
	 */
	private void finishLoadingIfDone() {
		// Runs after every finished request, but acts only when the last pending tag has been
		// removed.
		if (pendingRequests.isEmpty()) {
			dismissProgressDialog();
			if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}

			// The drawer is built here, not in a response callback, because at this point both
			// briefTypes and brandIds from this load are present.
			if (pendingFilterRefresh) {
				pendingFilterRefresh = false;
				applyFilterData();
			}

			// Runs on each final completion; when the buffer is empty it adds nothing.
			appendPointActivities();
		}
	}

	/**
	 * Request brand information.
	 *
	 * @param brandIds Brand ids, which is used for fetching brand information.
	 */
	private void requestBrandInformation(List<Integer> brandIds) {
		showProgressDialog();
		// Uses the same tag as the brand search; the list can hold both, and each remove drops one
		// copy.
		pendingRequests.add(getBrandInfoProvider().getClass().getName());
		getBrandInfoProvider().getBrandInformation(brandIds, brandInfoMap -> onBrandInformationLoaded(brandInfoMap));
	}

	/**
	 * Search the brands together with their information.
	 */
	private void requestBrandInfo() {
		// With no provider the chain stops here: no brand search and no activity request.
		if (getBrandInfoProvider() != null) {
			showProgressDialog();
			String tag = getBrandInfoProvider().getClass().getName();
			pendingRequests.add(tag);
			getBrandInfoProvider().searchBrandWithInformation(mContext, false,
					(data, lastBrandId) -> onBrandsLoaded(tag, data, lastBrandId),
					(cancelable, code, message) -> onBrandsFailed(tag, cancelable, code, message));
		}
	}

	/***
	 * Fetch type data by request brief point activity type before fetching point information.
	 */
	private void requestBriefTypes() {
		BriefPointActivityTypeBody body = new BriefPointActivityTypeBody();

		showProgressDialog();
		// Added before the call so that loadPage sees a load in progress at once.
		pendingRequests.add(briefTypeCallback.getClass().getName());
		PointActivityAPI.getInstance().briefPointActivityType(body, new ApiObserver<>(mContext, briefTypeCallback));
	}

	private RequestCallback<BriefPointActivityTypeResponse> briefTypeCallback =
			new RequestCallback<BriefPointActivityTypeResponse>() {
				@Override
				public void onRequestSuccess(BriefPointActivityTypeResponse data) {
					// With no redeem types the empty view shows, but the brand search still runs;
					// onBrandsLoaded then skips the activity request.
					if (!data.isEmpty()) {
						briefTypes.addAll(data.getData());
					} else {
						setEmptyStatus(true);
					}
					// The brand tag is added inside this success handler, so a finishLoadingIfDone
					// call from this request's done callback still waits for the brand search.
					requestBrandInfo();
				}

				@Override
				public void onRequestFailure(boolean cancelable, String resultCode, String msg) {
					Utility.showRequestFailureDialog(mContext, cancelable, msg);
					setErrorStatus(true);
				}

				@Override
				public void onRequestDone(String tag) {
					pendingRequests.remove(tag);
					finishLoadingIfDone();
				}
			};

	/**
	 * Holds no brand ids. The redeem_types list copies every type from briefTypes, including ones
	 * with no filter option.
	 */
	private SearchPointActivityBody.Params buildSearchParams() {
		SearchPointActivityBody.Params params = new SearchPointActivityBody.Params();
		params.setOffset(offset);
		params.setRedeem_types(ListStream.of(briefTypes).map(a -> a.getRedeem_type()).toList());
		return params;
	}

	private void requestPointActivities() {
		// Built lazily after a FRESH reset; MORE and SEARCH reuse the existing params and change
		// only the offset.
		if (searchParams == null) {
			searchParams = buildSearchParams();
		}
		searchParams.setOffset(offset);

		pointActivityGetter.startRequest(searchParams, false);
	}

	/**
	 * New details are merged into the cache, not replacing it, so brands known from the brand
	 * search keep their entries.
	 */
	private void onBrandInformationLoaded(Map brandInfoMap) {
		this.brandInfoMap.putAll(brandInfoMap);
		pendingRequests.remove(getBrandInfoProvider().getClass().getName());
		finishLoadingIfDone();
	}

	// Handle User clicked button of getting MyPointPage.
	private void onMyPointButtonClick(View v) {
		PointReflectHelper.getInstance().openMyPointPage(mContext);
	}

	// Handle User clicked button of empty view.
	private void onEmptyViewClick(View v) {
		loadPage(LoadState.FRESH);
	}

	// Handle User clicked button of error view.
	private void onErrorViewClick(View v) {
		loadPage(LoadState.FRESH);
	}

	// Handle pull-to-refresh.
	private void onRefresh() {
		loadPage(LoadState.FRESH);
	}

	// Handle helper text click by user.
	private void onHelpTextClick(View v) {
		openMyPointPage2();
	}

	// Handle request brand callback
	private Integer cacheBrand(BrandInformationBean brandInformationBean) {
		// Caches each brand's details while mapping it to its id, so one pass both fills
		// brandInfoMap and builds brandIds.
		brandInfoMap.put(brandInformationBean.getBrand_id(), brandInformationBean);
		return brandInformationBean.getBrand_id();
	}

	private void onBrandsLoaded(String tag, List<BrandInformationBean> data, Integer lastBrandId) {
		if (!data.isEmpty()) {
			// An empty brand result keeps the previous brandIds and requests no activities.
			brandIds = ListStream.of(data).map(a -> cacheBrand(a)).distinct().toList();

			// Activities are requested only after types and brands have loaded, so the first
			// page's params hold the type list.
			if (!briefTypes.isEmpty()) {
				requestPointActivities();
			}
		}

		// The tag is removed after any activity request starts, so the getter's own tag keeps the
		// load open.
		pendingRequests.remove(tag);
		finishLoadingIfDone();
	}

	private void onBrandsFailed(String tag, boolean cancelable, String code, String msg) {
		Utility.showRequestFailureDialog(mContext, cancelable, msg);
		setErrorStatus(true);

		pendingRequests.remove(tag);
		finishLoadingIfDone();
	}

	/**
	 * Plain int codes. COMPLETE is only assigned after a response; it is never passed to loadPage.
	 */
	private interface LoadState {
		int FRESH = 11;
		int MORE = 12;
		int COMPLETE = 13;
		int SEARCH = 14;
	}

	private void addBrandOption(List<SearchOption> searchOptions, Integer brandId) {
		BrandInformationBean bean = brandInfoMap.get(brandId);
		// Brands with no cached details get no filter option.
		if (bean != null) {
			SearchOption option = new SearchOption();
			option.setOption_id(brandId);
			option.setOption_type(1);
			option.setOption_title(bean.getTitle());
			ImageBean image = new ImageBean();
			image.setNormal(bean.getFeature_image_small().getUrl());
			option.setImage(image);

			searchOptions.add(option);
		}
	}

	private void fillBrandOptions(SearchItemBean item) {
		List<SearchOption> searchOptions = new ArrayList<>();

		// One option per id in brandIds, in that list's order.
		ListStream.of(brandIds).forEach(a -> addBrandOption(searchOptions, a));

		item.setOptions(searchOptions);
		item.setSelected_options(searchOptions); // Brand選項預設需要全選
	}

	private void addTypeOption(List<SearchOption> searchOptions, BriefPointActivityTypeBean bean) {
		SearchOption option = new SearchOption();
		option.setOption_type(2);
		// Only "free" and "redeem_code" become options; any other redeem type still goes into the
		// default search but cannot be chosen in the drawer.
		switch (bean.getRedeem_type()) {
			case "free":
				option.setOption_id(1024);
				option.setOption_key("free");
				option.setOption_title(getString(AppConfig.getInstance().getStringId("pointactivitylist_free")));
				searchOptions.add(option);
				break;
			case "redeem_code":
				option.setOption_id(2048);
				option.setOption_key("redeem_code");
				option.setOption_title(getString(AppConfig.getInstance().getStringId("pointactivitylist_redeemcode")));
				searchOptions.add(option);
				break;
		}
	}

	private void fillTypeOptions(SearchItemBean item) {
		List<SearchOption> searchOptions = new ArrayList<>();

		ListStream.of(briefTypes).forEach(a -> addTypeOption(searchOptions, a));

		item.setOptions(searchOptions);
		item.setSelected_options(searchOptions); // 活動類型選項預設需要全選
	}

	private void applyFilterData() {
		// The config's filter items are filled in place and the same config object is handed to
		// the drawer.
		if (!pointActivityConfig.getItems().isEmpty()) {
			ListStream.of(pointActivityConfig.getItems())
					.filter(a -> isSupportedFilterItem(a))
					.forEach(a -> fillFilterOptions(a));
			searchDrawer.setData(pointActivityConfig).build();
		}
	}

	/**
	 * Item ids 1, 3 and 7 are the ones fillFilterOptions knows how to fill; others reach the
	 * drawer as configured.
	 */
	private static boolean isSupportedFilterItem(SearchItemBean item) {
		return item.getItem_id() == 1 || item.getItem_id() == 3 ||
				item.getItem_id() == 7;
	}

	private void fillBrandInfo(PointActivityData data) {
		BrandInformationBean bean = brandInfoMap.get(data.getBrandId());
		// Rows whose brand has no cached details keep whatever brand title and image they already
		// had.
		if (bean != null) {
			data.setBrandTitle(bean.getTitle());
			data.setBrandImageUrl(bean.getFeature_image_small().getUrl());
		}
	}

	private void appendPointActivities() {
		ListStream.of(pendingActivities).forEach(a -> fillBrandInfo(a));
		// Rows are added only here, after brand details have been filled in.
		adapter.addAll(pendingActivities);
		pendingActivities.clear();
	}

	/**
	 * Item 1 gets brand options, item 3 type options and item 7 view mode options.
	 */
	private void fillFilterOptions(SearchItemBean item) {
		if (item.getItem_id() == 1) {
			fillBrandOptions(item);
		}
		if (item.getItem_id() == 3) {
			fillTypeOptions(item);
		}
		if (item.getItem_id() == 7) {
			addViewModeOptions(item);
		}
	}

	private void addViewModeOptions(SearchItemBean item) {
		ImageBean image1 = new ImageBean();
		// Images are stored as drawable entry names resolved from configured ids, not as URLs like
		// the brand images.
		image1.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_big_n")));
		image1.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_big_h")));
		final SearchOption option1 = new SearchOption();
		option1.setOption_id(103);
		option1.setImage(image1);

		ImageBean image2 = new ImageBean();
		image2.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_list_n")));
		image2.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_list_h")));
		final SearchOption option2 = new SearchOption();
		option2.setOption_id(104);
		option2.setImage(image2);

		item.setOptions(new ArrayList<SearchOption>() {{
			add(option1);
			add(option2);
		}});

		// The preselected mode follows the same "card"/"list" setting as the toolbar; any other
		// value leaves none selected.
		if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getPointActivityListDefaultViewMode(), "card")) {
			item.setSelected_option(option1);
		}
		if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getPointActivityListDefaultViewMode(), "list")) {
			item.setSelected_option(option2);
		}
	}

	/**
	 * Opens the same page as the toolbar point button; the empty view's help text uses it.
	 */
	protected void openMyPointPage2() {
		PointReflectHelper.getInstance().openMyPointPage(mContext);
	}
}
