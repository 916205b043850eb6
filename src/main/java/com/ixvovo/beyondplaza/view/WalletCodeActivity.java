/*
 * Shows the pay code of the selected wallet card. WalletCardViewModel owns the cards, code,
 * countdown and timers; this activity observes its LiveData and forwards button and picker input
 * back to it. refreshCards starts the flow, and onDestroy stops both timers. One-off events, such
 * as showing the picker or having no card, arrive as SingleEvents so each is acted on once.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixvovo.beyondplaza.model.local.OptionsPickerData;
import com.ixvovo.beyondplaza.model.local.WalletCardData;
import com.ixvovo.beyondplaza.model.local.WalletCodeData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.form.FormAdapter;
import app.member.WalletCardViewModel;
import app.ui.binding.WalletCodeBinding;

import pickerview.PickerView;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

/**
 * The wallet's pay code (route router_wallet_code): the code of the default card, renewed every
 * 120 s; while it shows, the bank's 3-D page is polled and opened once the counter asks for it.
 * No card yet sends the member to the card list.
 */
public class WalletCodeActivity extends BaseActivity {

    private WalletCodeBinding binding;
    private WalletCardViewModel viewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = WalletCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.tswalletcardlist_a_code_title);
        binding.main.btnBack.setOnClickListener(v -> finish());
        // These click listeners read viewModel only when clicked, after onCreate has assigned it
        // below.
        binding.main.btnSelect.setOnClickListener(v -> viewModel.showCardPicker());
        binding.btnSwitchBarcode.setText(R.string.walletcode_b_switch);
        binding.btnSwitchBarcode.setOnClickListener(v -> viewModel.toggleBarcodeType());

        viewModel = getViewModelProvider().get(WalletCardViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getSelectedCard().observe(this, this::showCard);
        viewModel.getWalletCode().observe(this, this::showCode);
        viewModel.getDefaultBarcodeType().observe(this, this::updateBarcodeMode);
        viewModel.getCountdownText().observe(this, text -> binding.main.time.setText(text));
        viewModel.getPickerEvent().observe(this, this::showPicker);
        viewModel.getEmptyEvent().observe(this, this::onNoCard);
        viewModel.getQrText().observe(this, this::open3DPage);
        // The observers are attached before refreshCards, so its first results reach the screen.
        viewModel.refreshCards();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled before super.onDestroy, so neither keeps running for a screen
        // that is gone.
        viewModel.cancelQrTimer();
        viewModel.cancelBarcodeTimer();
        super.onDestroy();
    }

    private void showCard(WalletCardData card) {
        binding.main.cardName.setText(card.getCardNmae());
        binding.main.cardNumber.setText(card.getCardNumber());
    }

    /**
     * Both the linear image and the QR image are redrawn from each new code; updateBarcodeMode
     * only picks which one shows.
     */
    private void showCode(WalletCodeData code) {
        binding.main.barcode.carrierNo.setText(code.getBarcodeContent());
        FormAdapter barcodeAdapter = new FormAdapter();
        barcodeAdapter.addItem(new BarcodeView(mContext).setBarcode128ImageContent(code.getBarcodeContent()));
        binding.main.barcode.formViewBarcode.setAdapter(barcodeAdapter);
        FormAdapter qrAdapter = new FormAdapter();
        qrAdapter.addItem(new BarcodeView(mContext).setQRCodeImageContent(code.getQrContent()));
        binding.main.barcode.formViewQrcode.setAdapter(qrAdapter);
    }

    /**
     * Shows the code of the type chosen ("linear" or "qrcode"), as the member card does.
     */
    private void updateBarcodeMode(String type) {
        boolean qrcode = TextUtils.equals(type, "qrcode");
        // INVISIBLE keeps each layout's space, so switching types does not move the rest of the
        // screen. Any type other than "qrcode", including null, shows the linear code.
        binding.main.barcode.qrcodeLayout.setVisibility(qrcode ? View.VISIBLE : View.INVISIBLE);
        binding.main.barcode.barcodeLayout.setVisibility(qrcode ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPicker(SingleEvent<OptionsPickerData> event) {
        // getContentIfNotHandled hands out the data only once, so a redelivered event does not
        // reopen the picker.
        OptionsPickerData data = event.getContentIfNotHandled();
        if (data != null) {
            PickerView<String> picker = Utility.getBasePickerView(mContext, getString(R.string.tswalletselectcard_title),
                    (option1, option2, option3, v) -> viewModel.selectCard(option1));
            picker.setPicker(data.getOptions());
            picker.setSelectOptions(data.getSelectedPosition());
            picker.show();
        }
    }

    private void onNoCard(SingleEvent<Boolean> event) {
        if (event.getContentIfNotHandled() != null) {
            RouterBuilder.getInstance().build(getString(R.string.router_wallet_card_list)).navigate(mContext);
            finish();
        }
    }

    private void open3DPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The barcode timer is cancelled before the 3-D page opens, so the code is not renewed
            // in the meantime. The address is stored with WebActivity.saveUrl, and the web route
            // then opens it.
            viewModel.cancelBarcodeTimer();
            WebActivity.saveUrl(mContext, url);
            RouterBuilder.getInstance().build(getString(R.string.route_web)).navigate(mContext);
        }
    }
}
