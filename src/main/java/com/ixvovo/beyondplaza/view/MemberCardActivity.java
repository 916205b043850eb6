/*
 * Shows the member's card as scannable codes and keeps the screen at full brightness while it is
 * in front. The view model feeds this screen in a chain: a loaded card stores its QR content and
 * carrier flag, then asks the view model to build barcodes, and the barcode data that comes back
 * rebuilds both the QR view and the linear barcode list. A separate barcode-type stream switches
 * between the two layouts, and it reads the carrier flag set by the card step. Card switching goes
 * through a picker event, and the chosen index goes back to the view model.
 */
package com.ixvovo.beyondplaza.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.beyondplaza.model.local.MemberCardData;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.beyondplaza.model.local.OptionsPickerData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmbase.widget.FullBarcode;

import pickerview.PickerView;

import app.util.AppUtils;

import app.ui.binding.MemberCardBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.member.MemberCardViewModel;

import app.form.FormAdapter;

import app.adapter.DividerField;

public class MemberCardActivity extends BaseActivity {
    private MemberCardBinding binding;
    private MemberCardViewModel viewModel;

    /**
     * Window brightness fraction captured in onResume and read back in onStop to restore what the
     * window had before this screen forced full brightness.
     */
    private float screenBrightness;
    /**
     * Set from each loaded card and read by updateBarcodeMode, so it only affects the bind prompt
     * once a card has arrived before the next barcode-type update.
     */
    private boolean hasCarrierNo = false;
    /**
     * Written by onMemberCardLoaded and read later by showQrCode, so the QR image reflects the
     * last card loaded; before any card it is the initial empty string.
     */
    private String qrCodeContent = "";

    @Override
    protected int getContentView() {
        // Returns 0 because the layout comes from the view binding inflated below.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = MemberCardBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        observeViewModel();
    }

    /**
     * observeViewModel
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(MemberCardViewModel.class);
        observeDefaultLiveData(viewModel);

        // The card observer triggers buildBarcodes, whose result comes back through the
        // barcode-data observer registered next.
        viewModel.getMemberCard().observe(this, this::onMemberCardLoaded);
        viewModel.getBarcodeData().observe(this, this::onBarcodeDataLoaded);
        viewModel.getBarcodeType().observe(this, this::updateBarcodeMode);
        viewModel.getSelectedCard().observe(this, this::updateMemberInfo);
        viewModel.getPickerEvent().observe(this, this::onPickerEvent);
    }

    /**
     * onRefreshClick
     *
     * @param v View
     */
    private void onRefreshClick(View v) {
        viewModel.toggleBarcodeType();
    }

    /**
     * onBackClick
     *
     * @param v View
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * onSwitchCardClick
     *
     * @param v View
     */
    private void onSwitchCardClick(View v) {
        viewModel.showCardPicker();
    }

    /**
     * onQrCodeClick
     *
     * @param v View
     */
    private void onQrCodeClick(View v) {
        WalletHelper.getInstance().openMemberCardQrCode((Activity) mContext);
    }

    /**
     * onEinvoiceCarrierClick
     *
     * @param v View
     */
    private void onEinvoiceCarrierClick(View v) {
        RouterBuilder.getInstance().build(getString(R.string.router_einvoice_carrier)).navigate(mContext);
    }

    /**
     * onPickerEvent
     *
     * @param event SingleEvent
     */
    private void onPickerEvent(SingleEvent event) {
        // Nothing is shown when the event yields no content.
        OptionsPickerData pickerData = (OptionsPickerData) event.getContentIfNotHandled();
        if (pickerData != null) {
            showCardPicker(pickerData);
        }
    }

    /**
     * onFirstBarcodeClick
     *
     * @param barcodeData BarcodeData
     * @param view        View
     */
    private void onFirstBarcodeClick(BarcodeData barcodeData, View view) {
        // All three barcode tap handlers open the same full-screen view with the whole
        // BarcodeData, not only the entry that was tapped.
        FullBarcode.newInstance(mContext).showCouponCode(barcodeData);
    }

    /**
     * onSecondBarcodeClick
     *
     * @param barcodeData BarcodeData
     * @param view        View
     */
    private void onSecondBarcodeClick(BarcodeData barcodeData, View view) {
        FullBarcode.newInstance(mContext).showCouponCode(barcodeData);
    }

    /**
     * onQrBarcodeClick
     *
     * @param barcodeData BarcodeData
     * @param view        View
     */
    private void onQrBarcodeClick(BarcodeData barcodeData, View view) {
        FullBarcode.newInstance(mContext).showCouponCode(barcodeData);
    }

    /**
     * onCardPicked
     *
     * @param options1 int
     * @param options2 int
     * @param options3 int
     * @param view     View
     */
    private void onCardPicked(int options1, int options2, int options3, View view) {
        // Only the first picker column is used; its index is passed to the view model as the card
        // position.
        viewModel.selectCard(options1);
    }

    /**
     * onMemberCardLoaded
     *
     * @param cardData MemberCardData
     */
    private void onMemberCardLoaded(MemberCardData cardData) {
        qrCodeContent = cardData.getQrCodeContent();
        // getCarrierNo must not be null here. An empty string counts as having no carrier, which
        // makes linear mode show the bind layout.
        hasCarrierNo = !cardData.getCarrierNo().isEmpty();
        // Barcodes are built from the card number and carrier number; the result arrives through
        // the getBarcodeData observer, not as a return value.
        viewModel.buildBarcodes(cardData.getMemberCardNo(), cardData.getCarrierNo());
    }

    /**
     * updateBarcodeMode
     *
     * @param type String
     */
    private void updateBarcodeMode(String type) {
        // "linear" shows the 1D layout and labels the button to offer 2D. "qrcode" does the
        // reverse. Any other string leaves every view unchanged.
        if (TextUtils.equals(type, "linear")) {
            binding.btnSwitchBarcode.setText(R.string.membercard_b_2dbarcode);
            binding.main.barcode.qrcodeLayout.setVisibility(View.INVISIBLE);
            binding.main.barcode.barcodeLayout.setVisibility(View.VISIBLE);
            // The bind prompt appears only when the card has no carrier number. INVISIBLE keeps
            // its space in the layout instead of collapsing it.
            if (!hasCarrierNo) {
                binding.main.barcode.bindLayout.setVisibility(View.VISIBLE);
            } else {
                binding.main.barcode.bindLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if (TextUtils.equals(type, "qrcode")) {
            binding.btnSwitchBarcode.setText(R.string.membercard_b_1dbarcode);
            binding.main.barcode.qrcodeLayout.setVisibility(View.VISIBLE);
            binding.main.barcode.barcodeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * showBarcodes
     *
     * @param barcodeData BarcodeData
     */
    private void showBarcodes(BarcodeData barcodeData) {
        FormAdapter formAdapter = new FormAdapter();
        // Needs at least one entry; an empty barcode list makes get(0) throw
        // IndexOutOfBoundsException.
        BarcodeDataBean data = barcodeData.getBarcodeData().get(0);
        formAdapter.addItem(new BarcodeView(mContext)
                .setTopText(data.getTopText())
                .setTopTextColor(ContextCompat.getColor(mContext, R.color.barcode_text))
                .setTopTextSize(R.dimen.s)
                .setBottomText(data.getBottomText())
                .setBottomTextColor(ContextCompat.getColor(mContext, R.color.barcode_text))
                .setBottomTextSize(R.dimen.xxxs)
                .setBarcode128ImageContent(data.getCode())
                .setOnClickListener(v -> onFirstBarcodeClick(barcodeData, v)));

        // At most two entries are drawn, with a divider between them; a third or later entry is
        // ignored.
        if (barcodeData.getBarcodeData().size() > 1) {
            formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_40)));

            data = barcodeData.getBarcodeData().get(1);
            formAdapter.addItem(new BarcodeView(mContext)
                    .setTopText(data.getTopText())
                    .setTopTextColor(ContextCompat.getColor(mContext, R.color.barcode_text))
                    .setTopTextSize(R.dimen.s)
                    .setBottomText(data.getBottomText())
                    .setBottomTextColor(ContextCompat.getColor(mContext, R.color.barcode_text))
                    .setBottomTextSize(R.dimen.xxxs)
                    .setBarcode128ImageContent(data.getCode())
                    .setOnClickListener(v -> onSecondBarcodeClick(barcodeData, v)));
        }

        // A fresh adapter replaces any barcodes shown from an earlier emission.
        binding.main.barcode.formViewBarcode.setAdapter(formAdapter);
    }

    /**
     * onBarcodeDataLoaded
     *
     * @param barcodeData BarcodeData
     */
    private void onBarcodeDataLoaded(BarcodeData barcodeData) {
        // Every emission rebuilds both the QR view and the linear barcodes from the same data.
        showQrCode(barcodeData);
        showBarcodes(barcodeData);
    }

    /**
     * showQrCode
     *
     * @param barcodeData BarcodeData
     */
    private void showQrCode(BarcodeData barcodeData) {
        FormAdapter formAdapter = new FormAdapter();
        // The QR image comes from qrCodeContent saved by onMemberCardLoaded; barcodeData is only
        // handed to the full-screen view on tap.
        formAdapter.addItem(new BarcodeView(mContext)
                .setQRCodeImageContent(qrCodeContent)
                .setOnClickListener(v -> onQrBarcodeClick(barcodeData, v)));

        binding.main.barcode.formViewQrcode.setAdapter(formAdapter);
    }

    /**
     * setScreenBrightness
     *
     * @param brightness int
     */
    private void setScreenBrightness(int brightness) {
        // mContext is cast to Activity, so it must be one for this call to work.
        AppUtils.setScreenBrightness((Activity) mContext, brightness);
    }

    /**
     * updateMemberInfo
     *
     * @param cardListData MemberCardListData
     */
    private void updateMemberInfo(MemberCardListData cardListData) {
        binding.main.memberName.setText(cardListData.getMemberName());
        binding.main.cardType.setText(cardListData.getCardName());
        binding.main.imgCard.setImageResource(cardListData.getCarImg());
    }

    /**
     * showCardPicker
     *
     * @param pickerData OptionsPickerData
     */
    private void showCardPicker(OptionsPickerData pickerData) {
        // The picker reports the selection through onCardPicked.
        PickerView<String> pickerView = Utility.getBasePickerView(mContext, getString(R.string.membercardlist_defaultcard), this::onCardPicked);
        pickerView.setPicker(pickerData.getOptions());
        // The picker opens on the position the view model marked as selected.
        pickerView.setSelectOptions(pickerData.getSelectedPosition());
        pickerView.show();
    }

    /**
     * initView
     */
    private void initView() {
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.project_main));

        binding.btnSwitchBarcode.setOnClickListener(this::onRefreshClick);
        binding.main.btnBack.setOnClickListener(this::onBackClick);
        binding.main.btnSelect.setOnClickListener(this::onSwitchCardClick);
        binding.main.btnBeyondPay.setOnClickListener(this::onQrCodeClick);
        // The linear layout stays hidden until a "linear" barcode-type update makes it visible.
        binding.main.barcode.barcodeLayout.setVisibility(View.INVISIBLE);
        binding.main.barcode.btnBind.setOnClickListener(this::onEinvoiceCarrierClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // remember the current brightness, then switch to full brightness
        screenBrightness = getWindow().getAttributes().screenBrightness;
        // 255 here and the scaling in onStop both treat brightness on a 0–255 scale.
        setScreenBrightness(255);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The saved fraction is scaled back to 0–255, for example 0.5 × 255 = 127.5, truncated to
        // 127. Because capture happens on every resume, each return to the foreground saves the
        // brightness again.
        setScreenBrightness((int) (255 * screenBrightness));
    }

}
