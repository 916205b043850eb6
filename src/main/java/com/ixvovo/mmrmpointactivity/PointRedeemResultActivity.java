/*
 * Shows the result screen after points are redeemed. onCreate binds the views, reads the redeem
 * result as JSON from the launching intent, then themes the screen and fills a form with the
 * result's meta key-value pairs. loadRedeemResult must run before setupViews, which reads
 * redeemResultBean. Reading the result also sets the static
 * PointActivityController.POINT_ACTIVITY_LIST_REFRESH flag that other code shares. Three tab
 * images lead to point history, point use, or back to the point activity list, and each path
 * finishes this screen after navigating.
 */
package com.ixvovo.mmrmpointactivity;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.DividerField;
import app.adapter.LabelField;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmpointactivity.helper.PointActivityController;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityBean;
import com.ixvovo.wmaformview.FormView;

import router.RouterBuilder;

import app.form.FormAdapter;

public class PointRedeemResultActivity extends BaseActivity {

    private ConstraintLayout contentLayout;

    private FormView resultList;

    /**
     * Set only by loadRedeemResult, by Gson-parsing the intent extra; setupViews reads its meta
     * list into the form.
     */
    private RedeemPointActivityBean redeemResultBean;

    private ImageView topAreaImage;

    private TextView successTitleView;

    private TextView descriptionView;

    private ImageView tabLeftImage;

    private TextView myPointButton;

    private ImageView tabMidImage;

    private TextView useButton;

    private ImageView tabRightImage;

    private TextView backButton;

    /**
     * Runs after super.onCreate in onCreate; the fields it fills are used by setupViews.
     */
    private void bindViews() {
        contentLayout = findViewById(R.id.container);
        resultList = findViewById(R.id.formView);
        topAreaImage = findViewById(R.id.topAreaImage);
        successTitleView = findViewById(R.id.titleText);
        descriptionView = findViewById(R.id.descriptionText);
        tabLeftImage = findViewById(R.id.tabLeftImage);
        myPointButton = findViewById(R.id.myPointText);
        tabMidImage = findViewById(R.id.tabMidImage);
        useButton = findViewById(R.id.useText);
        tabRightImage = findViewById(R.id.tabRightImage);
        backButton = findViewById(R.id.backText);
    }

    /**
     * Returns early without touching the refresh flag when the intent has no extras. Otherwise it
     * marks the point activity list for refresh, even if the JSON extra is missing or empty.
     */
    private void loadRedeemResult() {
        if (getIntent() == null || getIntent().getExtras() == null) return;

        // A static flag shared with PointActivityController, set as soon as a result arrives.
        PointActivityController.POINT_ACTIVITY_LIST_REFRESH = true;

        // The key must match the extra the launching code puts in. Malformed JSON makes Gson throw
        // JsonSyntaxException rather than return null.
        String jsonString = getIntent().getExtras().getString("point_activity_redeem_result_json");
        if (!TextUtils.isEmpty(jsonString)) {
            redeemResultBean = new Gson().fromJson(jsonString, RedeemPointActivityBean.class);
        }
    }

    /**
     * All colors, drawables and texts come from the AppConfig singleton by key; the form is built
     * last because it needs the parsed result.
     */
    private void setupViews() {
        contentLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_complete_content_background"));

        topAreaImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("img_result_area_top_n"));

        tabLeftImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("btn_result_tabbar_left_n"));
        tabMidImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("btn_result_tabbar_mid_n"));
        tabRightImage.setBackgroundResource(AppConfig.getInstance().getDrawableRes("btn_result_tabbar_right_n"));

        successTitleView.setTextColor(AppConfig.getInstance().getColor("common_complete_header_text"));
        successTitleView.setText(AppConfig.getInstance().getString("pointactivityredeemresult_successtitle"));

        descriptionView.setTextColor(AppConfig.getInstance().getColor("common_complete_header_text"));
        descriptionView.setText(AppConfig.getInstance().getString("pointactivityredeemresult_description"));

        myPointButton.setText(AppConfig.getInstance().getString("pointactivityredeemresult_b_mypoint"));
        myPointButton.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_second_text"));
        myPointButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableRes("btn_activity_tabbar_pointhistory_n"), 0, 0);

        useButton.setText(AppConfig.getInstance().getString("pointactivityredeemresult_b_use"));
        useButton.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_main_text"));
        useButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableRes("btn_activity_tabbar_usepoint_n"), 0, 0);

        backButton.setText(AppConfig.getInstance().getString("pointactivityredeemresult_b_backtopointactivity"));
        backButton.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_second_text"));
        backButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableRes("btn_activity_tabbar_returnpoint_n"), 0, 0);

        // Clicks are attached to the three tab images, while the text views carry only labels and
        // icons.
        tabLeftImage.setOnClickListener(PointRedeemResultActivity.this::onPointHistoryClick);
        tabMidImage.setOnClickListener(PointRedeemResultActivity.this::onUsePointClick);
        tabRightImage.setOnClickListener(PointRedeemResultActivity.this::onBackClick);

        // Used as the height of the divider between the section label and the key-value rows.
        int keyValueGap = getResources().getDimensionPixelSize(R.dimen.contentSpacing);

        // The form shows three rows in order: the transaction-info label, a gap the height of
        // contentSpacing, and the key-value rows.
        FormAdapter formAdapter = new FormAdapter();
        LabelField labelField = new LabelField(mContext)
                .setPaddingAll(0)
                .setLabelTextColor(androidx.core.content.ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_complete_content_second_text")))
                .setLabelTextSize(R.dimen.titleTextSize)
                .setLabelText(AppConfig.getInstance().getString("pointactivityredeemresult_transactioninfo"));

        // The meta pairs are added before build() so that the rows exist when the view is built.
        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextColor(androidx.core.content.ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_complete_content_second_text")))
                .setKeyValueTextSize(R.dimen.contentTextSize)
                .setSeparator(AppConfig.getInstance().getString("g_colon"))
                .addKeyValueDataList(redeemResultBean.getMeta())
                .build();

        formAdapter.addItem(labelField);
        formAdapter.addItem(new DividerField(mContext).setHeight(keyValueGap));
        formAdapter.addItem(keyValueView);

        resultList.setAdapter(formAdapter);
    }

    /**
     * Each tab handler ignores the tapped view and calls the matching navigation method.
     */
    private void onPointHistoryClick(View view) {
        openMyPointPage3();
    }

    private void onUsePointClick(View view) {
        navigateToUsePoint();
    }

    private void onBackClick(View view) {
        navigateBackToPointActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_point_redeem_result;
    }


    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing point activity screen if one is in the
     * task, removing the screens above it and reusing that instance instead of creating another.
     * This screen is then finished.
     */
    protected void navigateBackToPointActivity() {
        RouterBuilder.getInstance()
                .build(getString(R.string.routePointActivity))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mContext);
        finish();
    }

    /**
     * The order matters: views are bound, the result is read, and then views are set up using that
     * result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        loadRedeemResult();
        setupViews();
    }

    /**
     * PointReflectHelper chooses which callback runs: the point overview, or the detail page for a
     * given pointId. Each callback navigates and then finishes, so this screen closes only once
     * one of them is called.
     */
    protected void openMyPointPage3() {
        PointReflectHelper.getInstance().openMyPointPage(mContext, new BasePointReflectHelper.OnOpenMyPointPageListener() {
            @Override
            public void openMyPoint(Context context) {
                PointReflectHelper.navigationToMyPoint(context);
                finish();
            }

            @Override
            public void openMyPointDetail(Context context, int pointId) {
                PointReflectHelper.navigationToMyPointDetail(context, pointId);
                finish();
            }
        });
    }

    /**
     * Opens the use-point route without flags on top of this screen, then finishes this screen so
     * that back does not return to the result.
     */
    protected void navigateToUsePoint() {
        RouterBuilder.getInstance()
                .build(getString(R.string.routeUsePoint))
                .navigation(mContext);
        finish();
    }
}
