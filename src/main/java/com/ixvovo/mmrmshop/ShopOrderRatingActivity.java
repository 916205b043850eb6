/*
 * Lets the user rate and comment on a past shop order. onCreate binds and styles the views and
 * installs a FormView whose single row is the order header. It then gets ShopOrderRatingViewModel,
 * observes its order history, rating and comment LiveData, and hands it the launch intent. Star
 * and text changes are pushed into the view model, and submitting delegates to it. On success it
 * raises the order list and detail refresh flags and finishes. Back presses ask the view model
 * whether a discard confirmation is needed.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmshop.helper.ShopCheckoutSuccessRefreshController;
import com.ixvovo.mmrmshop.model.local.MyShopOrderCommentData;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshop.model.local.MyShopOrderRatingData;
import com.ixvovo.mmrmshop.widget.ShopRatingBar;
import com.ixvovo.wmaformview.FormView;

import app.columns.GeneralStringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.shop.view.ProductItemView;

import app.shop.strings.ShopTextKeys;

import app.shop.ShopStarIcons;

import app.backdrop.DrawableFactory;

import app.format.FormatUtils;

import textstyle.TextStyler;

import app.form.FormAdapter;

import timber.log.Timber;

import viewmodel.ShopOrderRatingViewModel;

public class ShopOrderRatingActivity extends BaseActivity {

    private FormView formView;

    private TextView submitButton;

    private TextView ratingLabel;

    private ShopRatingBar ratingBar;

    private TextView ratingHint;

    private TextView commentLabel;

    private EditText commentInput;

    private ProductItemView orderHeader;

    private FormAdapter formAdapter;

    private ShopOrderRatingViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.shop_activity_order_rating;
    }

    @Override
    public void onBackPressed() {
        // viewModel is null until setupViewModel has run; before that, back closes the screen
        // directly.
        if (viewModel != null) {
            // The view model reports whether a discard confirmation is needed.
            viewModel.checkDiscard(this::showExitDialog);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: bindOrderHistory writes into orderHeader, so the form adapter is created
        // before the view model and its observers.
        bindViews();
        setupUi();
        setupFormAdapter();
        setupViewModel();
    }

    private void bindViews() {
        formView = (FormView) findViewById(R.id.fv_rating);
        submitButton = (TextView) findViewById(R.id.accept_button);
        ratingLabel = (TextView) findViewById(R.id.tv3);
        ratingBar = (ShopRatingBar) findViewById(R.id.rr_bar);
        commentLabel = (TextView) findViewById(R.id.tv_cm);
        commentInput = (EditText) findViewById(R.id.edt_cm);
        ratingHint = (TextView) findViewById(R.id.tv_rr);
    }

    private void setupFormAdapter() {
        formAdapter = new FormAdapter();
        // The header row hides its own rating bar; the screen's separate ShopRatingBar takes the
        // input.
        orderHeader = new ProductItemView(mContext).setRatingBarVisible(false);
        formAdapter.add(orderHeader);
        formView.setAdapter(formAdapter);
    }

    private void setupUi() {
        setNavTitleText(ShopTextKeys.getInstance().getOrderRatingTitle());
        ratingBar.setUnselectDrawable(ContextCompat.getDrawable(mContext, ShopStarIcons.getInstance().getStarChooseButtonNormal()));
        ratingBar.setSelectedDrawable(ContextCompat.getDrawable(mContext, ShopStarIcons.getInstance().getStarChooseButtonPressed()));
        ratingBar.setValueChangeListener(this::onRatingChanged);
        ratingLabel.setText(ShopTextKeys.getInstance().getOrderRatingHeaderRating());
        ratingLabel.setTextColor(AppConfig.getInstance().getColorTheme().getLabelColor());
        commentLabel.setTextColor(AppConfig.getInstance().getColorTheme().getLabelColor());
        commentLabel.setText(ShopTextKeys.getInstance().getOrderRatingHeaderComment());
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is installed in setupUi, before viewModel is assigned, so changes
                // that early are ignored.
                if (viewModel != null) {
                    viewModel.setComment(s.toString());
                }
            }
        });
        commentInput.setBackground(DrawableFactory.getInstance().roundedBoxX());
        commentInput.setHint(ShopTextKeys.getInstance().getOrderRatingParagraphComment());
        commentInput.setHintTextColor(AppConfig.getInstance().getColorTheme().getHintColor());
        commentInput.setTextColor(AppConfig.getInstance().getColorTheme().getInputTextColor());
        ratingHint.setTextColor(AppConfig.getInstance().getColorTheme().getLabelColor());
        ratingHint.setText(ShopTextKeys.getInstance().getOrderRatingFooter());
        TextStyler.apply(submitButton);
        submitButton.setText(ShopTextKeys.getInstance().getOrderRatingSend());
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void setupViewModel() {
        viewModel = getViewModelProvider().get(ShopOrderRatingViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getOrderHistoryData().observe(this, this::bindOrderHistory);
        viewModel.getRatingData().observe(this, this::updateRatingVisibility);
        viewModel.getCommentData().observe(this, this::updateCommentVisibility);
        // Runs last so every observer is attached before the view model reads the intent.
        viewModel.handleIntent(getIntent());
    }

    private void updateRatingVisibility(MyShopOrderRatingData data) {
        int visibility = View.GONE;
        // One flag controls both the bar and its label; when the flag is false both are GONE.
        if (data.isUpdateVisibility()) {
            visibility = View.VISIBLE;
        }
        ratingBar.setVisibility(visibility);
        ratingLabel.setVisibility(visibility);

    }

    private void updateCommentVisibility(MyShopOrderCommentData data) {
        int visibility = View.GONE;
        if (data.isUpdateVisibility()) {
            visibility = View.VISIBLE;
        }
        // Input and label are shown or hidden together, following the comment data's flag.
        commentInput.setVisibility(visibility);
        commentLabel.setVisibility(visibility);
    }

    private void onRatingChanged(int selected) {
        if (viewModel != null) {
            // The star count reported by the bar is stored as the rating.
            viewModel.setRating(selected);
        }
    }

    private void exitActivity(View v) {
        // Calls the superclass directly; going through the overridden onBackPressed would ask
        // checkDiscard again and reopen the dialog.
        super.onBackPressed();
    }

    private void showExitDialog(boolean shouldExit) {
        // true shows a confirm dialog whose OK leaves via exitActivity and whose cancel has no
        // listener, keeping the screen. false leaves at once.
        if (shouldExit) {
            Utility.showTwoButtonCommonDialog(
                    mContext,
                    getString(GeneralStringIds.getInstance().getHintStringId()),
                    getString(ShopTextKeys.getInstance().getOrderRatingDiscardMessage()),
                    getString(ShopTextKeys.getInstance().getOrderRatingDiscardOk()),
                    this::exitActivity,
                    getString(ShopTextKeys.getInstance().getOrderRatingDiscardCancel()),
                    null);
        } else {
            super.onBackPressed();
        }
    }

    private void onSubmitClicked(View view) {
        if (viewModel != null) {
            viewModel.submit(new ShopOrderRatingViewModel.SubmitCallback() {
                @Override
                public void onAlert(AlertMessage alertMessage) {
                    Utility.showCommonDialog(
                            mContext,
                            alertMessage.getTitle(),
                            alertMessage.getMessage(),
                            getString(GeneralStringIds.getInstance().getOkStringId()),
                            null);
                }

                @Override
                public void onSuccess() {
                    // Static flags mark the order list and order detail as needing a refresh after
                    // a rating is sent.
                    ShopCheckoutSuccessRefreshController.IS_LIST_NEED_REFRESH = true;
                    ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH = true;
                    finish();
                }
            });
        }
    }

    private void bindOrderHistory(MyShopOrderHistoryData processHistoryData) {
        if (processHistoryData != null) {
            String dateText;
            Integer storeTextId;
            // Only "takeaway" picks takeaway labels; any other setting type, null included, uses
            // the delivery labels.
            if (TextUtils.equals(processHistoryData.getSettingType(), "takeaway")) {
                dateText = getString(ShopTextKeys.getInstance().getOrderTakeaway());
                storeTextId = ShopTextKeys.getInstance().getOrderStore();
            } else {
                dateText = getString(ShopTextKeys.getInstance().getOrderDelivery());
                storeTextId = ShopTextKeys.getInstance().getOrderDeliveryStore();
            }
            String storeText = getString(storeTextId);
            // Output pattern comes from a localized string; the same format renders the estimated
            // time below.
            SimpleDateFormat format = new SimpleDateFormat(getString(ShopTextKeys.getInstance().getEstimatedTimeFormat()));
            Calendar orderTime = Calendar.getInstance();
            // On a parse failure the error is only logged and the Calendar keeps the current time.
            try {
                orderTime.setTime(FormatUtils.createDateFormat(mContext).parse(processHistoryData.getTxnDatetime()));
            } catch (ParseException e) {
                Timber.d(e);
            }
            // Parses the order's estimated datetime; if parsing fails, the header shows the
            // current time instead.
            Calendar date = Calendar.getInstance();
            try {
                date.setTime(FormatUtils.createDateFormat(mContext).parse(processHistoryData.getShopOrderInfoBean().getOrder().getEstimated_datetime()));
            } catch (ParseException e) {
                Timber.d(e);
            }

            orderHeader.setDetailText(format.format(date.getTime()))
                    .setTitleText(processHistoryData.getBrandName())
                    .setTitleColor(AppConfig.getInstance().getColorTheme().getTitleColor())
                    .setProductImage(processHistoryData.getBrandImageUrl())
                    .setNameText(dateText)
                    .setMarketText(storeText)
                    .setTagText(processHistoryData.getStoreName())
                    .setSummaryText(getString(ShopTextKeys.getInstance().getPrice(), Utility.getThousandFormat(processHistoryData.getIntAmount())))
                    .setRatingContainerVisible(false);
            // The header's price, original price and discount text views are reused to show the
            // order, payment and delivery status names, each coloured by the history data.
            processHistoryData.setOrderStatusNameColor(this, orderHeader.getPriceText());
            processHistoryData.setPaymentStatusNameColor(this, orderHeader.getOriginalPriceText());
            processHistoryData.setDeliveryStatusNameColor(this, orderHeader.getDiscountText());
            if (TextUtils.equals(processHistoryData.getSettingType(), "takeaway")) {
                orderHeader.setSubtitleText(getString(ShopTextKeys.getInstance().getOrderEstimatedTime()));
            } else {
                orderHeader.setSubtitleText(getString(ShopTextKeys.getInstance().getOrderDeliveryTime()));
                orderHeader.setMemberText(getString(ShopTextKeys.getInstance().getOrderDeliveryAddress()));
                orderHeader.setMemberLabel(processHistoryData.getDeliveryAddress());
                orderHeader.setMemberVisible(true);
                // The delivery status view is made visible only when the logistic status is
                // "pending"; otherwise its visibility is left unchanged.
                if (TextUtils.equals(processHistoryData.getLogisticStatus(), "pending")) {
                    orderHeader.setDiscountVisible(true);
                }
            }
        }
    }
}
