/*
 * Builds the service home screen from the service-home button settings in AppConfig. onCreate
 * binds the views, styles the window, then fills two FormViews. Bottom buttons whose id is in
 * ButtonIdListManager's list form a tab bar. Main buttons whose id is in ButtonIdListProvider's
 * list become rows, each followed by a divider. Clicks go to ButtonActionHandler, whose callbacks
 * show or hide the progress dialog or ask for the FAQ. openFaq serves that request by looking up
 * FAQ CMS items and opening the first link of the first item.
 */
package com.ixvovo.mmrmservice;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ButtonModel;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import appconfig.AppConfig;
import button.action.ButtonActionHandler;
import button.action.ButtonIdListManager;
import buttonaction.ButtonIdListProvider;
import app.form.FormAdapter;
import app.adapter.DividerField;
import com.annimon.stream.Stream;

public class ServiceHomeActivity extends BaseActivity {
    private ImageView backgroundImage;
    private FormView bottomFormView, mainButtonsFormView;
    private BottomButtonsBar bottomButtonsBar;


    @Override
    protected int getContentView() {
        return ServiceLayoutRes.serviceHomeLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: setupWindow uses backgroundImage and setupButtons uses both FormViews,
        // which stay null until initViews has run.
        initViews();
        setupWindow();
        setupButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the screen name is set again whenever the
        // user comes back to this screen.
        setGACurrentScreen(getString(ServiceStringRes.serviceHomeScreenName));
    }

    protected void initViews() {
        backgroundImage = findViewById(ServiceViewIds.backgroundImage);
        bottomFormView = findViewById(ServiceViewIds.bottomButtonsForm);
        mainButtonsFormView = findViewById(ServiceViewIds.mainButtonsForm);
    }

    protected void setupButtons() {
        ButtonModel serviceButtonList = AppConfig.getInstance().getButtonSetting().getServiceHome();

        // Keeps only bottom buttons whose id is in ButtonIdListManager's list, in their configured
        // order; a button left out there never appears in the tab bar.
        List<ButtonBean> bottomButtonList = Stream.of(serviceButtonList.getBottom_button())
                .filter(ServiceHomeActivity::isBottomButton)
                .toList();

        // Main buttons are checked against a different list, the one from ButtonIdListProvider.
        List<ButtonBean> mainButtonList = Stream.of(serviceButtonList.getMain_button())
                .filter(ServiceHomeActivity::isMainButton)
                .toList();

        FormAdapter formAdapter = new FormAdapter();
        // The bar's background and title colors are looked up by name through AppConfig, and its
        // clicks go to handleBottomButtonClick.
        bottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(bottomButtonList)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_btn_background_tabbar_text")))
                .setClickListener(this::handleBottomButtonClick)
                .build();
        // The whole tab bar is the single item of its own adapter.
        formAdapter.add(bottomButtonsBar);
        bottomFormView.setAdapter(formAdapter);

        FormAdapter mainFormAdapter = new FormAdapter();
        // Each main button adds two adapter items, a row and a divider. For example, three buttons
        // give six items, and the last row is also followed by a divider.
        Stream.of(mainButtonList)
                .map(this::createMainButtonItem)
                .forEach(item -> addMainButtonItem(mainFormAdapter, item));
        mainButtonsFormView.setAdapter(mainFormAdapter);
    }

    protected void setupWindow() {
        // The status bar color is set only on Android 6.0 (API 23) and later; older versions keep
        // the theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarColor = ContextCompat.getColor(mContext, ServiceColorRes.statusBarColor);
            getWindow().setStatusBarColor(statusBarColor);
        }
        backgroundImage.setImageResource(AppConfig.getInstance().getDrawableResId("img_service_bg_n_n"));
        setNavTransparent();
        // The back image is looked up by name, and a tap runs onBackClick, which does the same as
        // the system back action.
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableResId("btn_nav_back_service_n"), this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Static so it can serve as a method reference in the filter in setupButtons.
     */
    private static boolean isBottomButton(ButtonBean buttonBean) {
        return ButtonIdListManager.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private static boolean isMainButton(ButtonBean buttonBean){
        return ButtonIdListProvider.getButtonIdList().contains(buttonBean.getButton_id());
    }

    /**
     * Shows the progress dialog while the handler loads, and opens the FAQ when the handler
     * reports an FAQ click.
     */
    private void handleMainButtonClick(ButtonBean clickedButton, View view) {
        ButtonActionHandler.dispatchMainButton(mContext, clickedButton, new ButtonActionHandler.ButtonActionListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onFAQClick() {
                openFaq();
            }
        });
    }

    /**
     * Builds one row: the button's title, its normal image on the left, the shared right-arrow
     * indicator, and a click that goes to handleMainButtonClick.
     */
    private DetailItem createMainButtonItem(ButtonBean buttonBean){
        return new DetailItem(mContext)
                .setTitleText(buttonBean.getTitle(mContext))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_form_entry_second_text")))
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_form_entry_background")))
                .setLeftImage(buttonBean.getImage().getNormalResId(mContext))
                .setRightImage(AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"))
                .setOnClickListener(view -> handleMainButtonClick(buttonBean, view));
    }

    private void addMainButtonItem(FormAdapter formAdapter, DetailItem detailItem){
        formAdapter.add(detailItem);
        // getDimensionPixelOffset truncates the dimension to whole pixels, while the term list
        // uses getDimensionPixelSize, which rounds.
        formAdapter.add(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(ServiceDimenRes.buttonDividerHeight)));
    }

    /**
     * Same listener behavior as the main buttons, but sent through dispatchBottomButton.
     */
    private void handleBottomButtonClick(ButtonBean clickedButton) {
        ButtonActionHandler.dispatchBottomButton(mContext, clickedButton, new ButtonActionHandler.ButtonActionListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onFAQClick() {
                openFaq();
            }
        });
    }

    protected void openFaq() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("faq");
        // Returns before any progress dialog is shown when no CMS search provider is available, so
        // a tap on FAQ then does nothing.
        if (getCMSSearchProvider() == null) {
            return;
        }
        // Shown before the request; onRequestDone dismisses it.
        showProgressDialog();
        getCMSSearchProvider().getCMSSearchListItemInformation(params, new RequestCallback<CMSSearchListItemResponse>() {
            @Override
            public void onRequestSuccess(CMSSearchListItemResponse response) {
                // Only the first data item and its first link are used; an empty response or an
                // empty link list opens nothing.
                if (!response.isEmpty()) {
                    CMSSearchListItemBean cmsSearchListItemBean = response.getData().get(0);
                    List<LinkBean> linkBeanList = cmsSearchListItemBean.getLink_block().getLinks();
                    if (!linkBeanList.isEmpty()) {
                        // The link opens with the FAQ style from AppConfig, and its own load
                        // listener shows and dismisses the progress dialog again while it loads.
                        LinkBlockHelper.linkBlock(mContext,
                                linkBeanList.get(0),
                                AppConfig.getInstance().getStyleSetting().getFAQStyle(),
                                new LinkBlockHelper.LinkBlockLoadListener() {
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
                }
            }

            @Override
            public void onRequestDone(String msg) {
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean isApiError, String errorCode, String msg) {
                Utility.showRequestFailureDialog(mContext, isApiError, msg);
            }
        });
    }
}
