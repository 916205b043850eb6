/*
 * Shows one coupon's detail page for the integer coupon id taken from the launching intent.
 * onCreate binds views, wires the fading header, then issues the coupon-information and
 * available-store requests one after the other without waiting, and the coupon response may start
 * a third, brand lookup. Each request adds a key to pendingRequests and removes it when it
 * finishes. refreshIfReady renders couponData into the title, detail form, info bar and HTML
 * section only once that list is empty and no error was flagged. A failure in any request sets the
 * shared error status, which also makes the toolbar opaque.
 */
package com.ixvovo.mmrmcouponactivity;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.InformationBar;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityModuleEventHelper;
import com.ixvovo.mmrmcouponactivity.model.local.CouponDetailData;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.form.FormAdapter;
import router.RouterBuilder;
import stream.ListStream;
import app.util.AppUtils;
import app.util.ScreenUtils;

public class CouponDetailActivity extends BaseActivity {

	private RelativeLayout headerLayout;
	private ConstraintLayout toolbarLayout;
	private ImageScrollView scrollView;
	private ImageView couponImage;
	private ImageView backButton;
	private ImageView brandImage;
	private MaskableFrameLayout brandLayout;
	private TextView titleView;
	private ContentView contentView;
	private FormView detailForm;
	private RelativeLayout infoContainer;
	private FormView infoBarForm;
	private FrameLayout htmlContainer;
	private WebView contentWebView;

	/**
	 * Cover image height in pixels, 0 until its first layout pass; the scroll listener skips
	 * fading while it is 0, which also keeps the division there from dividing by zero.
	 */
	private int imageHeight;
	/**
	 * Keys of requests still in flight, one class name per request. Because it is a List, each add
	 * must be matched by exactly one remove, since remove drops only one occurrence;
	 * refreshIfReady renders only when the list is empty.
	 */
	private List<String> pendingRequests = new ArrayList<>();

	/**
	 * Read from the coupon_detail_coupon_id extra; it stays 0 when the intent has no extras or
	 * lacks that key.
	 */
	private int couponId;
	/**
	 * Collects fields from the coupon, brand and store responses until refreshIfReady renders
	 * them.
	 */
	private CouponDetailData couponData;

	/**
	 * Binds only the activity-level views; it must run before setupUi, which dereferences them.
	 * The info, info-bar and HTML sections are inflated separately in setupUi.
	 */
	private void bindViews() {
		couponImage = findViewById(R.id.coupon_image);
		headerLayout = findViewById(R.id.header_layout);
		backButton = findViewById(R.id.back_button);
		brandLayout = findViewById(R.id.brand_layout);
		brandImage = findViewById(R.id.brand_image);
		toolbarLayout = findViewById(R.id.toolbar_layout);
		scrollView = findViewById(R.id.scroll_view);
		contentView = findViewById(R.id.content_view);
	}

	private void readArguments() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			couponId = getIntent().getExtras().getInt("coupon_detail_coupon_id");
		}
		// Created whatever the intent holds, so the response callbacks always have an object to
		// write into.
		couponData = new CouponDetailData();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_coupon_detail;
	}

	private void setupUi() {
		setTransparentNavigationAndStatusTextColor(headerLayout, toolbarLayout);
		setOnErrorViewClickListener(this::onErrorRetryClick);
		ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) couponImage.getLayoutParams();
		// The layout's aspect ratio for the cover image is replaced only when the images helper
		// supplies a non-empty ratio string.
		if (!TextUtils.isEmpty(imagesHelper.getCouponDetail().getSize_ratio().getDimenRatio())) {
			layoutParams.dimensionRatio = imagesHelper.getCouponDetail().getSize_ratio().getDimenRatio();
		}
		backButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_back_transparent_n"));
		brandImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
		// Remember the cover image height once laid out; the toolbar fade is based on it
		couponImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				couponImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				imageHeight = couponImage.getHeight();
			}
		});
		// Fade the toolbar in while the cover image scrolls away
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Example: with imageHeight 600 and scrollY 150, the offset is 0.25 and the
				// toolbar is a quarter opaque. Once scrollY passes 600, no update runs and the
				// last alpha set is kept.
				if (imageHeight != 0 && scrollY <= imageHeight) {
					float offset = (float) scrollY / imageHeight;
					toolbarLayout.setAlpha(offset);

					// When status-bar padding is off, the status bar gets the navigation-bar
					// colour faded by the same offset, and only on API 23 (M) and above.
					if (!AppConfig.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled()
							&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						int navBarColor = androidx.core.content.ContextCompat.getColor(
								mContext, AppConfig.getInstance().getColorResId("common_navigation_bar_background"));
						getWindow().setStatusBarColor(Utility.adjustAlpha(navBarColor, offset));
					}
				}
			}
		});
		// Inflated without attaching (attachToRoot is false); this section and the two below are
		// handed to contentView later in buildContentList.
		infoContainer = ((RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.coupon_detail_info_container, contentView, false));
		titleView = infoContainer.findViewById(R.id.title_text);
		detailForm = infoContainer.findViewById(R.id.detail_form);
		titleView.setTextColor(AppConfig.getInstance().getColor("common_detail_content_foreground_main_text"));
		infoBarForm = ((FormView) LayoutInflater.from(mContext).inflate(
				R.layout.coupon_detail_info_bar, contentView, false));
		htmlContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(
				R.layout.coupon_detail_html, contentView, false);
		htmlContainer.setBackgroundColor(AppConfig.getInstance().getColor("html_background"));
		contentWebView = htmlContainer.findViewById(R.id.content_web_view);

		// Single-brand apps hide the brand logo; otherwise the title width is narrowed once, after
		// its first layout.
		if (AppConfig.getInstance().getSettings().isSingleBrand()) {
			brandLayout.setVisibility(View.GONE);
		} else {
			// Narrow the title to the screen width minus the side margin and its padding
			titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					// Example: a 1080 px screen with a 96 px margin and 16 px padding on each side
					// gives a width of 952 px. The listener removes itself first, so this runs
					// only once.
					titleView.getLayoutParams().width = ScreenUtils.getScreenWidth((Activity) mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.coupon_detail_title_margin) -
							titleView.getPaddingLeft() - titleView.getPaddingRight();
				}
			});
		}

		if (TextUtils.equals(AppConfig.getInstance().getSettings().getFeatureImageShadowSettings(), "hide")) {
			setShadowImageVisibility(false, false);
		} else {
			setShadowImageVisibility(true, true);
		}
	}

	/**
	 * Clears the error flag first because refreshIfReady refuses to render while it is set, then
	 * reissues both requests, each of which adds its key again.
	 */
	private void onErrorRetryClick(View view) {
		setErrorStatus(false);
		requestCouponInfo(couponId);
		loadAvailableStores(couponId);
	}

	/**
	 * Callback for the coupon request; the name of its anonymous class is the pending key that
	 * requestCouponInfo adds.
	 */
	private RequestCallback<CouponInformationResponse> couponInfoCallback =
			new RequestCallback<CouponInformationResponse>() {

				@Override
				public void onRequestSuccess(CouponInformationResponse response) {
					// An empty response shows the error view instead of building the page, and the
					// pending key is cleared only in onRequestDone.
					if (!response.isEmpty()) {
						// Only the coupon whose id equals couponId is used; if none matches, the
						// error view is shown.
						ListStream.of(response.getData())
								.filter(this::isMatchingCoupon)
								.findFirst().ifPresentOrElse(this::applyCouponInfo, this::showLoadError);
					} else {
						showLoadError();
					}
				}

				private boolean isMatchingCoupon(CouponInformationBean bean) {
					return bean.getCoupon_id() == couponId;
				}

				// Copies the coupon fields into couponData. When onRequestDone comes after this
				// success call, the brand key is added while the coupon key is still pending, so
				// refreshIfReady cannot render before the brand arrives. Only the first brand id
				// is looked up.
				private void applyCouponInfo(CouponInformationBean bean) {
					if (!bean.getBrand_ids().isEmpty()) {
						int brandId = bean.getBrand_ids().get(0);
						List<Integer> ids = new ArrayList<>();
						ids.add(brandId);
						// Without a brand provider, no key is added, and the brand name and image
						// stay unset when the page renders.
						if (getBrandInfoProvider() != null) {
							pendingRequests.add(getBrandInfoProvider().getClass().getName());
							getBrandInfoProvider().getBrandInformation(
									ids, brandInfoMap -> setBrandInfo(brandId, brandInfoMap));
						}
					}

					couponData.setDuration(bean.getDuration());
					couponData.setCanTransfer(bean.isCan_transfer());
					couponData.setCouponTotal(bean.getTotal());
					couponData.setTitle(bean.getTitle());
					couponData.setCouponContent(bean.getContent());
					couponData.setCouponImageUrl(bean.getFeature_image().getUrl());
					couponData.setMeta(bean.getMeta());
					couponData.setOriginalData(bean);
				}

				// A brand missing from the map falls back to an empty BrandInformationBean, so the
				// brand key is still removed and rendering can still proceed.
				private void setBrandInfo(int brandId, Map<Integer, BrandInformationBean> brandInfoMap) {
					BrandInformationBean brandInfo = brandInfoMap.get(brandId);
					if (brandInfo == null) {
						brandInfo = new BrandInformationBean();
					}
					couponData.setBrandName(brandInfo.getTitle());
					couponData.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
					pendingRequests.remove(getBrandInfoProvider().getClass().getName());
					refreshIfReady();
				}

				/**
				 * Called when none of the returned coupons matches the requested id.
				 */
				private void showLoadError() {
					setErrorStatus(true);
				}

				@Override
				public void onRequestDone(String requestKey) {
					// Removes whatever key the provider passes back; the coupon key added in
					// requestCouponInfo is cleared only if requestKey equals that class name.
					pendingRequests.remove(requestKey);
					refreshIfReady();
				}

				@Override
				public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
					// Sets the error flag but removes no key itself; once the list empties,
					// refreshIfReady skips rendering and only dismisses the dialog.
					setErrorStatus(true);
					Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
				}
			};

	/**
	 * Example: three store ids give a usable store amount of "3". Removing the store key and then
	 * calling refreshIfReady means whichever request finishes last triggers the render.
	 */
	private void onStoreSearchSuccess(SearchCouponAvailableStoreResponse.Results results) {
		couponData.setAll_brands_avaliable(results.isAll_brands_avaliable());
		couponData.setUsableStoreAmount(String.valueOf(results.getStore_ids().size()));
		pendingRequests.remove(getStoreProvider().getClass().getName());
		refreshIfReady();
	}

	/**
	 * The key is removed even on failure, so the progress dialog can be dismissed once the other
	 * requests finish; the error flag keeps the page from rendering.
	 */
	private void onStoreSearchFail(boolean isNetworkError, String errorCode, String errorMessage) {
		setErrorStatus(true);
		Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
		pendingRequests.remove(getStoreProvider().getClass().getName());
		refreshIfReady();
	}

	/**
	 * Only the model is passed in, so the tapped item is identified by its top title. Only the
	 * available-store item, titled with the coupondetail_infostore string, logs an event and
	 * routes to the applicable-store page with couponId; tapping the amount item does nothing.
	 */
	private void onInfoItemClick(InformationModel model) {
		if (TextUtils.equals(model.getTop().getTitle(mContext),
				getString(AppConfig.getInstance().getStringId("coupondetail_infostore")))) {
			CouponActivityModuleEventHelper.getInstance().couponClickAvailableStore(couponData.getOriginalData());
			RouterBuilder.getInstance().build(getString(R.string.route_coupon_applicable_store))
					.withInt("coupon_applicable_store_coupon_id", couponId)
					.navigation(mContext);
		}
	}

	/**
	 * Sends a one-element id list. If no coupon info provider exists, no key is added, and the
	 * page waits only on the store request.
	 */
	private void requestCouponInfo(int couponId) {
		List<Integer> ids = new ArrayList<>();
		ids.add(couponId);

		if (getMyCouponInfoProvider() != null) {
			showProgressDialog();
			pendingRequests.add(couponInfoCallback.getClass().getName());
			getMyCouponInfoProvider().getCouponInformationWithoutDataCache(ids, true, couponInfoCallback);
		}
	}

	/**
	 * The key is the store provider's class name, and both store callbacks remove that same name.
	 */
	private void loadAvailableStores(int couponId) {
		if (getStoreProvider() != null) {
			showProgressDialog();
			pendingRequests.add(getStoreProvider().getClass().getName());
			getStoreProvider().searchCouponAvailableStore(couponId,
					this::onStoreSearchSuccess, this::onStoreSearchFail);
		}
	}

	/**
	 * Hands the three inflated sections to contentView in this order (info container, info bar,
	 * HTML) and builds it; it is reached only from refreshIfReady.
	 */
	private void buildContentList() {
		List<ContentViewBean> itemList = new ArrayList<>();
		itemList.add(new ContentViewBean(infoContainer, 102));
		itemList.add(new ContentViewBean(infoBarForm, 101));
		itemList.add(new ContentViewBean(htmlContainer, 102));
		contentView.setContentViewList(itemList);
		contentView.build();
	}

	/**
	 * Empty coupon content hides the WebView instead of loading HTML into it.
	 */
	private void bindCouponData() {
		setNavTitleText(couponData.getTitle());
		titleView.setText(couponData.getTitle());
		if (!TextUtils.isEmpty(couponData.getCouponContent())) {
			AppUtils.loadHtml(mContext, contentWebView, couponData.getCouponContent());
		} else {
			contentWebView.setVisibility(View.GONE);
		}
		ImageHelper.loadImage(mContext, couponImage, couponData.getCouponImageUrl());
		ImageHelper.loadRoundImage(mContext, brandImage, couponData.getBrandImageUrl(), true);
	}

	/**
	 * Builds two info items: available stores, shown as an all-brands label or as the store count
	 * with a unit, and the coupon total with its unit. onInfoItemClick matches items by the store
	 * title set here, so both places must use the same string id.
	 */
	private void buildInfoBar() {
		InformationElement availableStoreTop = new InformationElement();
		availableStoreTop.setTitle(getString(AppConfig.getInstance().getStringId("coupondetail_infostore")));
		availableStoreTop.setIndicator_visible(true);

		InformationElement avaliableStoreBottom = new InformationElement();
		if (couponData.isAll_brands_avaliable()) {
			avaliableStoreBottom.setTitle(getString(AppConfig.getInstance().getStringId("coupondetail_infostoreallbrands")));
		} else {
			avaliableStoreBottom.setTitle(couponData.getUsableStoreAmount());
			avaliableStoreBottom.setSuffix(getString(AppConfig.getInstance().getStringId("coupondetail_infostoreunit")));
		}

		InformationModel availableStore = new InformationModel();
		availableStore.setTop(availableStoreTop);
		availableStore.setBottom(avaliableStoreBottom);

		InformationElement amountTop = new InformationElement();
		amountTop.setTitle(getString(AppConfig.getInstance().getStringId("coupondetail_infoamount")));

		InformationElement amountBottom = new InformationElement();
		amountBottom.setTitle(couponData.getCouponTotal());
		amountBottom.setSuffix(getString(AppConfig.getInstance().getStringId("coupondetail_amountunit")));

		InformationModel amount = new InformationModel();
		amount.setTop(amountTop);
		amount.setBottom(amountBottom);

		List<InformationModel> modelList = new ArrayList<>();
		modelList.add(availableStore);
		modelList.add(amount);

		InformationBar infoBar = new InformationBar(mContext)
				.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext,
						AppConfig.getInstance().getColorResId("common_detail_content_background_background")))
				.setItemClickListener(this::onInfoItemClick)
				.setItemTopTitleColor(androidx.core.content.ContextCompat.getColor(mContext,
						AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
				.setItemBottomTitleColor(androidx.core.content.ContextCompat.getColor(mContext,
						AppConfig.getInstance().getColorResId("common_detail_content_background_emphasize_text")))
				.setItemBottomSuffixColor(androidx.core.content.ContextCompat.getColor(mContext,
						AppConfig.getInstance().getColorResId("common_detail_content_background_second_text")))
				.setData(modelList);
		infoBar.build();
		FormAdapter adapter = new FormAdapter();
		adapter.addItem(infoBar);
		infoBarForm.setAdapter(adapter);
	}

	/**
	 * Rows are added in this order: duration, brand name unless the app is single-brand,
	 * transferability unless settings hide it, then every meta entry from the coupon.
	 */
	private void buildDetailForm() {
		List<KeyValueBean> keyValueList = new ArrayList<>();
		KeyValueBean durationKeyValue = new KeyValueBean();
		durationKeyValue.setKey(getString(AppConfig.getInstance().getStringId("coupondetail_duration")));
		durationKeyValue.setValue(couponData.getDuration());
		keyValueList.add(durationKeyValue);

		if (!AppConfig.getInstance().getSettings().isSingleBrand()) {
			KeyValueBean brandNameKeyValue = new KeyValueBean();
			brandNameKeyValue.setKey(getString(AppConfig.getInstance().getStringId("coupondetail_brands")));
			brandNameKeyValue.setValue(couponData.getBrandName());
			keyValueList.add(brandNameKeyValue);
		}

		if (!AppConfig.getInstance().getSettings().getMyCouponTransferHidden()) {
			KeyValueBean transferKeyValue = new KeyValueBean();
			transferKeyValue.setKey(getString(AppConfig.getInstance().getStringId("coupondetail_transfer")));

			if (couponData.isCanTransfer()) {
				transferKeyValue.setValue(getString(
						AppConfig.getInstance().getStringId("coupondetail_transferable")));
			} else {
				transferKeyValue.setValue(getString(
						AppConfig.getInstance().getStringId("coupondetail_nontransferable")));
			}
			keyValueList.add(transferKeyValue);
		}
		keyValueList.addAll(couponData.getMeta());

		KeyValueView keyValueView = new KeyValueView(mContext)
				.setKeyValueTextSize(R.dimen.coupon_detail_key_value_text_size)
				.setKeyValueTextColor(androidx.core.content.ContextCompat.getColor(mContext,
						AppConfig.getInstance().getColorResId("common_detail_content_foreground_second_text")))
				.setSeparator(AppConfig.getInstance().getStringId("g_colon"))
				.addKeyValueDataList(keyValueList)
				.build();
		FormAdapter adapter = new FormAdapter();
		adapter.addItem(keyValueView);
		detailForm.setAdapter(adapter);
	}

	/**
	 * Does nothing while any key is pending. Once the list is empty, it renders only if no error
	 * was set, and it dismisses the progress dialog in either case.
	 */
	private void refreshIfReady() {
		if (pendingRequests.isEmpty()) {
			if (couponData != null && !isErrorStatus()) {
				// Log
				CouponActivityModuleEventHelper.getInstance().openCouponDetail(couponData.getOriginalData());
				bindCouponData();
				buildDetailForm();
				buildInfoBar();
				buildContentList();
			}
			dismissProgressDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		readArguments();
		setupUi();
		requestCouponInfo(couponId);
		loadAvailableStores(couponId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen name each time the activity resumes, not just on first creation.
		setGACurrentScreen(getString(R.string.ga_screen_coupon_detail));
	}

	@Override
	public void setErrorStatus(boolean errorStatus) {
		super.setErrorStatus(errorStatus);
		if (errorStatus) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int navBarColor = androidx.core.content.ContextCompat.getColor(mContext, AppConfig.getInstance()
						.getColorResId("common_navigation_bar_background"));
				getWindow().setStatusBarColor(navBarColor);
			}
			toolbarLayout.setAlpha(1);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int colorPrimaryText = androidx.core.content.ContextCompat.getColor(mContext, ColorRes.colorPrimaryText);
				getWindow().setStatusBarColor(colorPrimaryText);
			}
			toolbarLayout.setAlpha(0);
		}
	}
}
