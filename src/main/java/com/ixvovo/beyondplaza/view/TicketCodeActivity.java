/*
 * Shows a member QR code and a ticket QR code, with all data coming from BarcodeViewModel
 * LiveData: onCreate registers the observers, then asks the view model to load tickets from the
 * launching intent. Each new ticket barcode restarts a ten-minute countdown. The countdown writes
 * its text to the page and, when it is open, to the full-screen barcode dialog, and it closes the
 * screen when it runs out. The nav button and the info button only call into the view model;
 * results come back through the observers as screen forms, a coupon dialog or a reused full-screen
 * barcode dialog.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.binding.TicketCodeBinding;
import app.adapter.DividerField;
import app.member.BarcodeViewModel;

import com.ixvovo.beyondplaza.model.CouponCodeData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.util.List;
import java.util.Locale;

import tw.com.beyondplaza.vip.R;

import ticket.TicketCodeView;

import app.form.FormAdapter;

import stream.ListStream;

/**
 * 票券條碼頁面
 */
public class TicketCodeActivity extends BaseActivity {

    /**
     * The one running timer. It is replaced on each restart and cancelled in onDestroy, so at most
     * one is ticking.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built on the first barcode-list emission and reused after that; the countdown checks it for
     * null before writing its time text.
     */
    private BarcodeDialog fullBarcodeDialog;
    private TicketCodeBinding binding;
    private BarcodeViewModel barcodeViewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        this.binding = TicketCodeBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void handleAlertMessage(SingleEvent<AlertMessage> singleEventMessage) {
        // A null result means there is nothing to show, and the method does nothing.
        AlertMessage alertMessage = singleEventMessage.getContentIfNotHandled();
        if (alertMessage != null) {
            // Falls back to the app-config "g_hint" string when the message has no title of its
            // own.
            String title = !TextUtils.isEmpty(alertMessage.getTitle()) ? alertMessage.getTitle() : getString(AppConfig.getInstance().getStringResId("g_hint"));
            String content = alertMessage.getMessage();
            if (alertMessage instanceof RequestErrorMessage) {
                // Request failures get a dedicated dialog whose callback is onBackClick, so
                // dismissing it closes this screen; the title computed above is used only on the
                // other path.
                Utility.showRequestFailureDialog(this.mContext, ((RequestErrorMessage) alertMessage).isApiFailure(), content, this::onBackClick);
            } else {
                Utility.showCommonDialog(this.mContext, title, content, "", null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNav();
        // Must run before loadTickets, because it assigns barcodeViewModel (null until then) and
        // registers the observers that receive the loaded data.
        observeViewModel();
        barcodeViewModel.loadTickets(getIntent());
    }

    private void initNav() {
        setNavTitleText(getString(R.string.myticketcode_title));
        addNavRightButton(getString(R.string.myticketcode_b_barcode), ContextCompat.getColor(this, R.color.fixed_white), this::onRefreshClick);
        this.binding.btnInfo.setOnClickListener(this::onInfoClick);
    }

    private void observeViewModel() {
        barcodeViewModel = this.getViewModelProvider().get(BarcodeViewModel.class);
        observeDefaultLiveData(barcodeViewModel);
        barcodeViewModel.getQrCodeLiveData().observe(this, this::showMemberBarcode);
        barcodeViewModel.getBarcodeLiveData().observe(this, this::showTicketBarcode);
        barcodeViewModel.getCouponsLiveData().observe(this, this::showCouponDialog);
        barcodeViewModel.getBarcodeListLiveData().observe(this, this::showBarcodeDialog);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        barcodeViewModel.refreshBarcodes();
    }

    private void onInfoClick(View view) {
        barcodeViewModel.loadQrCodes();
    }

    private void showMemberBarcode(BarcodeData data) {
        FormAdapter adapter = new FormAdapter();

        // Each emission builds a fresh adapter, so the member form always shows only the latest QR
        // code, sized by the shared ticket QR dimension.
        adapter.addItem(new BarcodeView(mContext)
                .setQRCodeImageSize(mContext.getResources().getDimensionPixelSize(R.dimen.ticket_code_qrcode_size))
                .setQRCodeImageContent(data.getQrCode().getCode()));
        this.binding.formMember.setAdapter(adapter);
    }

    private void showTicketBarcode(BarcodeData data) {
        FormAdapter adapter = new FormAdapter();

        adapter.addItem(new BarcodeView(mContext)
                .setQRCodeImageSize(mContext.getResources().getDimensionPixelSize(R.dimen.ticket_code_qrcode_size))
                .setQRCodeImageContent(data.getQrCode().getCode()));
        // The ticket form's previous content is replaced by this new single-item adapter.
        this.binding.formTicket.setAdapter(adapter);
        // Every ticket barcode emission restarts the countdown from the full ten minutes.
        startCountdown();
    }


    private void addCouponInfo(FormAdapter formAdapter, int position, CouponCodeData couponCodeData) {
        TicketCodeView infoView = new TicketCodeView(this.mContext)
                .setTitle(couponCodeData.getSummary().getName())
                .setQty(this.getString(R.string.myticketcodeinfo_amountformat, couponCodeData.getUseQty()));
        // Places a 1 dp separator before every item except the first, so three coupons give item,
        // divider, item, divider, item.
        if (position != 0) {
            DividerField field = new DividerField(this.mContext)
                    .setHeight(AppUtils.dpToPx(this.mContext, 1))
                    .setBackgroundColor2(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_complete_content_separate_line")));
            formAdapter.addItem(field);
        }
        formAdapter.addItem(infoView);
    }

    private void showCouponDialog(List couponCodeDatas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CommonDialog);
        View view = this.getLayoutInflater().inflate(R.layout.view_ticket_code_data, null, false);
        FormView formView = view.findViewById(R.id.form_data);
        FormAdapter adapter = new FormAdapter();
        // Elements of the raw list are cast to CouponCodeData, and the index decides whether a
        // divider comes first.
        ListStream.of(couponCodeDatas).forEachIndexed((position, data) -> addCouponInfo(adapter, position, (CouponCodeData) data));
        formView.setAdapter(adapter);
        ScrollView scrollView = view.findViewById(R.id.scroll);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs only once; the requestLayout below would
                // otherwise fire this listener again.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxHeight = TicketCodeActivity.this.getResources().getDimensionPixelOffset(R.dimen.ticket_code_info_max_height);
                // The ScrollView is capped only when its content is taller than the maximum;
                // shorter content keeps its natural height.
                if (scrollView.getHeight() > maxHeight) {
                    scrollView.getLayoutParams().height = maxHeight;
                    scrollView.requestLayout();
                }
            }
        });
        builder.setView(view).create().show();
    }

    private void showBarcodeDialog(BarcodeData data) {
        // The dialog is built only on the first request; every request binds the latest data.
        if (fullBarcodeDialog == null) {
            fullBarcodeDialog = BarcodeDialog.create(mContext);
        }
        fullBarcodeDialog.showBarcodes(data);
        fullBarcodeDialog.show();
    }

    //啟動倒數計時
    private void startCountdown() {
        // Cancelling the previous timer keeps two countdowns from writing the same views at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 10 * 60 * 1000 = 600000 ms in total, with one tick every 1000 ms.
        countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms gives 125 s, which is minutes 2 and seconds 5, shown as
                // "02:05".
                long totalSeconds = millisUntilFinished / 1000;
                int minutes = (int) (totalSeconds / 60);
                int seconds = (int) (totalSeconds % 60);
                String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                String content = String.format("%s %s", getString(R.string.myticketcode_ticketcd), time);
                // Only the time part of the label is coloured, using the "project_second" colour
                // from the app config.
                binding.tvTime.setText(AppUtils.highlightText(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("project_second")), time, content, true));
                // The dialog only gets updated while it exists and has a current page; otherwise
                // only the page label changes.
                if (fullBarcodeDialog != null && fullBarcodeDialog.getCurrentPage() != null) {
                    String barcodeContent = getString(R.string.myticketcode_ticketcd_barcode, time);
                    fullBarcodeDialog.getCurrentPage().getTimeText().setText(AppUtils.highlightText(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("project_second")), time, barcodeContent, true));
                }
            }

            @Override
            public void onFinish() {
                // When the time runs out the screen closes, and the barcodes go with it.
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks after destruction, which would otherwise keep writing to views and calling
        // finish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
