/*
 * Shows the result page after a successful shop checkout. Intent extras supply a JSON list of
 * key/value pairs and the route used for order history; the pairs are drawn in a FormView below a
 * spacer. Colors, texts and images all come from AppConfig. The back key is swallowed, so the page
 * can only be left through its three tab images, which route to home, order history or the shop
 * main page and then finish this activity.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.adapter.DividerField;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import router.RouterBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShopCheckoutResultActivity extends BaseActivity {
    private FormView formView;
    private ConstraintLayout clRoot;
    private ImageView ivArea1, ivTab1, ivTab2, ivTab3;
    private TextView tvContent1, tvContent2, tvContent3, tvContent4, tvContent5;

    /**
     * Stays empty unless the intent carries a non-empty shop_checkout_result_meta JSON string.
     */
    private List<KeyValueBean> keyValueList = new ArrayList<>();

    /**
     * Route opened for order history; stays null when shop_bottom_stack_route is absent.
     */
    private String bottomStack;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_checkout_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setupViews because the key/value list is fed into the form there.
        readIntentExtras();
        findViews();
        setupViews();
    }

    /**
     * There is no super call, so the back key never finishes this page; the tab images are the way
     * out.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this page.
    }

    private void findViews() {
        formView = findViewById(R.id.fmv_checkout_result);
        clRoot = findViewById(R.id.cl_checkout_result_content);
        ivArea1 = findViewById(R.id.iv_checkout_result_top);
        tvContent1 = findViewById(R.id.tv_checkout_result_title);
        tvContent2 = findViewById(R.id.tv_checkout_result_description);
        ivTab1 = findViewById(R.id.iv_checkout_result_tab_left);
        tvContent3 = findViewById(R.id.tv_checkout_result_home);
        ivTab2 = findViewById(R.id.iv_checkout_result_tab_mid);
        tvContent4 = findViewById(R.id.tv_checkout_result_order_history);
        ivTab3 = findViewById(R.id.iv_checkout_result_tab_right);
        tvContent5 = findViewById(R.id.tv_checkout_result_back_to_shop);
    }

    private void readIntentExtras() {
        // A missing intent or missing extras leaves keyValueList empty and bottomStack null.
        if ((getIntent() == null) || (getIntent().getExtras() == null)) {
            return;
        }
        String keyValueStr = getIntent().getExtras().getString("shop_checkout_result_meta");
        if (!TextUtils.isEmpty(keyValueStr)) {
            // AppUtils parses the string into KeyValueBean items, which become the rows of the
            // KeyValueView.
            keyValueList = AppUtils.fromJsonList(keyValueStr, KeyValueBean.class);
        }

        if(getIntent().getExtras().containsKey("shop_bottom_stack_route")){
            bottomStack = getIntent().getExtras().getString("shop_bottom_stack_route");
        }
    }

    private void setupViews() {
        clRoot.setBackgroundColor(AppConfig.getInstance().getColor("common_complete_content_background"));
        ivArea1.setBackgroundResource(AppConfig.getInstance().getDrawableResId("img_result_area_top_n"));
        ivTab1.setBackgroundResource(AppConfig.getInstance().getDrawableResId("btn_result_tabbar_left_n"));
        ivTab2.setBackgroundResource(AppConfig.getInstance().getDrawableResId("btn_result_tabbar_mid_n"));
        ivTab3.setBackgroundResource(AppConfig.getInstance().getDrawableResId("btn_result_tabbar_right_n"));

        tvContent1.setTextColor(AppConfig.getInstance().getColor("common_complete_header_text"));
        tvContent1.setText(AppConfig.getInstance().getStringResId("shopcheckoutresult_successtitle"));
        tvContent2.setTextColor(AppConfig.getInstance().getColor("common_complete_header_text"));
        tvContent2.setText(AppConfig.getInstance().getStringResId("shopcheckoutresult_description"));
        tvContent3.setText(AppConfig.getInstance().getStringResId("shopcheckoutresult_b_home"));
        tvContent3.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_second_text"));
        // Arguments are left, top, right, bottom: the icon sits above the label, the same as for
        // the other two tab labels.
        tvContent3.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableResId("btn_shop_tabbar_home_n"), 0, 0);
        tvContent4.setText(AppConfig.getInstance().getStringResId("shopcheckoutresult_b_orderhistory"));
        tvContent4.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_main_text"));
        tvContent4.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableResId("btn_shop_tabbar_shophistory_n"), 0, 0);
        tvContent5.setText(AppConfig.getInstance().getStringResId("shopcheckoutresult_b_backtoshop"));
        tvContent5.setTextColor(AppConfig.getInstance().getColor("common_complete_btn_second_text"));
        tvContent5.setCompoundDrawablesWithIntrinsicBounds(0, AppConfig.getInstance().getDrawableResId("btn_shop_tabbar_returnlist_n"), 0, 0);

        // Clicks go to the tab background images, not the label TextViews: left goes to home,
        // middle to order history, right to the shop.
        ivTab1.setOnClickListener(this::onHomeClick);
        ivTab2.setOnClickListener(this::onOrderHistoryClick);
        ivTab3.setOnClickListener(this::onBackToShopClick);

        // Form View
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.checkout_result_form_top_spacing);
        app.form.FormAdapter formAdapter = new app.form.FormAdapter();
        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_complete_content_second_text")))
                .setKeyValueTextSize(R.dimen.checkout_result_key_value_text_size)
                .setSeparator(AppConfig.getInstance().getStringResId("g_colon"))
                .addKeyValueDataList(keyValueList)
                .setKeyTextWidthByTextLength(0)
                .build();
        // The spacer's height comes from the checkout_result_form_top_spacing dimension read
        // above, which puts a gap before the key/value list.
        formAdapter.addItem(new DividerField(mContext).setHeight(marginBottom));
        formAdapter.addItem(keyValueView);
        formView.setAdapter(formAdapter);
    }

    private void onHomeClick(View view) {
        navigateToHome();
    }

    private void onOrderHistoryClick(View view) {
        navigateToOrderHistory();
    }

    private void onBackToShopClick(View view) {
        navigateToShop();
    }

    /**
     * Opens shop main with NEW_TASK and CLEAR_TOP, so any activities above an existing shop main
     * instance in its task are removed.
     */
    protected void navigateToShop() {
        RouterBuilder.getInstance().build(getString(R.string.route_shop_main))
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(mContext);
        // Finishing removes this result page, so the destination cannot come back to it.
        finish();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing home instance forward, clears the
     * activities above it, and delivers the intent as a new intent instead of creating the
     * activity again.
     */
    protected void navigateToHome() {
        RouterBuilder.getInstance().build(getString(R.string.route_home))
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(mContext);
        finish();
    }

    protected void navigateToOrderHistory() {
        // Opens the bottomStack route with shop_route_to set to route_to_shop_order_history, which
        // tells the destination to show order history. It uses the same clearing flags as
        // navigateToHome.
        RouterBuilder.getInstance().build(bottomStack)
                .withString("shop_route_to", "route_to_shop_order_history")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(mContext);
        finish();
    }
}
