/*
 * Shows one store's detail screen in a simple layout: a contact block and an HTML content block
 * inside a ContentView, with a bar of bottom action buttons. onCreate reads the store id from the
 * intent and wires the loader callback. It then prepares the two blocks off-screen and starts the
 * request. The store callback and a follow-up brand lookup each add a key to loadingKeys, and
 * checkLoadingDone binds the store and builds the content list only once that list is empty again.
 * Button clicks read the storeInfo and brandInfoMap that those callbacks fill.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;
import com.ixvovo.wmaformview.FormView;

import button.ButtonActionHandler;
import button.SupportedButtons;

import app.store.cache.StoreInfoCache;

import app.util.AppUtils;

import app.form.FormAdapter;

import stream.ListStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleStyleStoreDetailActivity extends BaseActivity {

    private FormView formView;
    private ContentView contentView;
    private RelativeLayout contactLayout;
    private TextView telView;
    private TextView addressView;
    private TextView emailView;
    private FrameLayout htmlContainer;
    private WebView contentWebView;

    private ButtonHelper buttonHelper;
    private StoreInfoGetter storeInfoGetter;

    // Class names of the loaders still running; the views are bound once it is empty.
    private List<String> loadingKeys = new ArrayList<>();

    /**
     * Set only when a returned bean matches storeId. It stays null after a failed or unmatched
     * first load, which makes checkLoadingDone skip binding and makes button clicks do nothing.
     */
    private StoreInformationBean storeInfo;
    /**
     * Maps brand id to brand details, filled from the brand provider's reply. Entries are added
     * and never removed, so a retry merges into earlier results.
     */
    private final Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Read from the intent extra; stays 0 when the activity starts without extras.
     */
    private int storeId;

    @Override
    protected int getContentView() {
        return R.layout.simple_store_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. setupStoreLoader creates storeInfoGetter and buttonHelper, which
        // loadStoreInfo and setupBottomButtons use. setupContentViews needs contentView and
        // formView from initViews.
        initViews();
        setupStoreLoader();
        setupContentViews();
        loadStoreInfo();
    }

    private void initViews() {
        contentView = findViewById(R.id.contentView);
        formView = findViewById(R.id.formView);
    }

    private void setupStoreLoader() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getInt("simple_style_store_detail_store_id");
        }

        buttonHelper = AppConfig.get().getButtonHelper();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();

                // The key is the loader's class name, so an overlapping second load adds a
                // duplicate entry. ArrayList.remove drops one occurrence per call, so each add
                // must be matched by one remove.
                loadingKeys.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> beans) {
                // Takes the first bean whose store_id equals storeId. An empty list, or one
                // without that id, goes to the error state instead.
                ListStream.stream(beans)
                          .filter(this::isStoreMatched)
                          .findFirst()
                          .ifPresentOrElse(this::onStoreLoaded, this::onStoreLoadFailed);
            }

            @Override
            public void onRequestFailure(boolean isConnectionFailed, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isConnectionFailed, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onFinishLoad() {
                // Restores the cache flag that loadStoreInfo cleared before the request.
                StoreInfoCache.getInstance().setCacheFlags(true, true);

                // If onStoreLoaded already queued the brand request, its key keeps the list
                // non-empty and binding waits for onBrandInfoLoaded.
                loadingKeys.remove(storeInfoGetter.getClass().getName());

                checkLoadingDone();
            }

            private boolean isStoreMatched(StoreInformationBean bean) {
                return bean.getStore_id() == storeId;
            }

            private void onStoreLoaded(StoreInformationBean bean) {
                setErrorStatus(false);

                storeInfo = bean;

                // Sent on every successful match, so each successful retry sends the store-detail
                // event again.
                StoreModuleEventHelper.getInstance().openStoreDetail(storeInfo);

                List<Integer> brandIds = new ArrayList<>();
                brandIds.add(bean.getBrand_id());
                // Without a brand provider no brand key is added, so binding happens in
                // onFinishLoad and button actions receive an empty BrandInformationBean.
                if (getBrandInfoProvider() != null) {
                    loadingKeys.add(getBrandInfoProvider().getClass().getName());
                    getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInfoLoaded);
                }
            }

            private void onStoreLoadFailed() {
                setErrorStatus(true);
            }

            private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brands) {
                brandInfoMap.putAll(brands);

                // Removing the last key here triggers binding if the store request has already
                // finished.
                loadingKeys.remove(getBrandInfoProvider().getClass().getName());

                checkLoadingDone();
            }
        });
    }

    private void setupContentViews() {
        setOnErrorViewClickListener(this::onErrorRetry);

        // contentView is passed only as the parent for layout params, with attachToRoot false. The
        // view is placed later by buildContentViews.
        contactLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(
                R.layout.store_contact_info, contentView, false);

        telView = contactLayout.findViewById(R.id.telText);
        addressView = contactLayout.findViewById(R.id.addressText);
        emailView = contactLayout.findViewById(R.id.emailText);

        telView.setTextColor(AppConfig.get().getColor("common_detail_content_background_second_text"));
        addressView.setTextColor(AppConfig.get().getColor("common_detail_content_background_second_text"));
        emailView.setTextColor(AppConfig.get().getColor("common_detail_content_background_second_text"));

        htmlContainer = (FrameLayout)LayoutInflater.from(mContext).inflate(
                R.layout.store_html_content, contentView, false);

        contentWebView = htmlContainer.findViewById(R.id.webView);

        htmlContainer.setBackgroundColor(AppConfig.get().getColor("html_background"));

        setupBottomButtons();
    }

    private void onErrorRetry(View view) {
        loadStoreInfo();
    }

    /**
     * A main button is kept only if its id appears in the SupportedButtons list; all others are
     * left out of the bar.
     */
    private static boolean isSupportedButton(ButtonBean buttonBean) {
        return SupportedButtons.getButtonIdList().contains(buttonBean.getButton_id());
    }

    /**
     * Depends on storeInfo being set. Before a store has loaded, storeInfo is null and the
     * click is ignored.
     */
    private void onButtonClicked(ButtonBean buttonBean) {
        if (storeInfo == null) {
            return;
        }
        // A store whose brand lookup was skipped or returned nothing still gets a non-null brand
        // object.
        BrandInformationBean brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
        if (brandInfo == null) {
            brandInfo = new BrandInformationBean();
        }
        ButtonActionHandler.handle(
                mContext, buttonBean, storeInfo, brandInfo, new ButtonActionHandler.LoadingListener() {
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

    private void loadStoreInfo() {
        List<Integer> ids = new ArrayList<>();
        ids.add(storeId);

        // The first cache flag is cleared for the span of this request; onFinishLoad sets it back
        // to true.
        StoreInfoCache.getInstance().setCacheFlags(false, true);
        // Both the first load and retries from the error view go through here, and results arrive
        // in the callback set in setupStoreLoader.
        storeInfoGetter.getStoreInformation(ids, "all");
    }

    private void setupBottomButtons() {
        FormAdapter formAdapter = new FormAdapter();

        List<ButtonBean> buttons = ListStream.stream(buttonHelper.getStoreDetail().getMain_button())
                                             .filter(SimpleStyleStoreDetailActivity::isSupportedButton)
                                             .toList();

        BottomButtonsBar bottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(buttons)
                .setBackgroundColor(ContextCompat.getColor(mContext,
                        AppConfig.get().getColorId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext,
                        AppConfig.get().getColorId("common_btn_background_tabbar_text")))
                .setClickListener(this::onButtonClicked)
                .build();

        formAdapter.addItem(bottomButtonsBar);

        formView.setAdapter(formAdapter);
    }

    /**
     * Runs after each completed load that found the store, rebuilding the list from scratch with
     * the contact block first and the HTML block second.
     */
    private void buildContentViews() {
        List<ContentViewBean> contentViewBeanList = new ArrayList<>();

        contentViewBeanList.add(new ContentViewBean(contactLayout, 101));
        contentViewBeanList.add(new ContentViewBean(htmlContainer, 102));

        contentView.setContentViewList(contentViewBeanList);
        contentView.build();
    }

    private void showStoreInfo() {
        setNavTitleText(storeInfo.getTitle());

        // The contact block is hidden only when tel, address and email are all empty. If any one
        // is present, all three views are filled, and the empty ones get empty text.
        if (TextUtils.isEmpty(storeInfo.getTel()) &&
            TextUtils.isEmpty(storeInfo.getAddress()) &&
            TextUtils.isEmpty(storeInfo.getEmail())) {
            contactLayout.setVisibility(View.GONE);
        }
        else {
            telView.setText(storeInfo.getTel());
            addressView.setText(storeInfo.getAddress());
            emailView.setText(storeInfo.getEmail());
        }

        // Empty content hides the HTML container instead of loading a blank page.
        if (!TextUtils.isEmpty(storeInfo.getContent())) {
            AppUtils.loadHtml(mContext, contentWebView, storeInfo.getContent());
        }
        else {
            htmlContainer.setVisibility(View.GONE);
        }
    }

    private void checkLoadingDone() {
        if (loadingKeys.isEmpty()) {
            // With storeInfo still null, nothing is bound, but the progress dialog is dismissed
            // all the same.
            if (storeInfo != null) {
                showStoreInfo();
                buildContentViews();
            }
            dismissProgressDialog();
        }
    }
}
