/*
 * Adds a receipt either by scanning a barcode or by typing the invoice number and random code,
 * with a nav button switching between the two. InvoiceCarrierViewModel drives the screen. Its
 * scan-mode value swaps the layouts and the title, and its scan-enabled value starts or stops the
 * CameraScannerController. Its permission event shows or hides the permission prompt, and its
 * message opens a continue-or-finish dialog. Scanned codes reach the view model through
 * onCodeScanned and manual entries through setInvoiceInfo. The lifecycle hooks forward permission
 * results, recheck permission on resume, and disable the scanner on pause.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import scanner.BarcodeAnalyzer;
import scanner.ScopeRect;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import databinding.AddReceiptBinding;

import app.member.InvoiceCarrierViewModel;

import com.ixvovo.wmabarcodescanner.CameraScannerController;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;

public class AddReceiptActivity extends BaseActivity {

    private AddReceiptBinding binding;

    private InvoiceCarrierViewModel viewModel;

    private CameraScannerController scanner;
    /**
     * These are package-private and are read by submitForm when the confirm card is tapped.
     */
    EditTextField numberItem;
    EditTextField randomItem;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = AddReceiptBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scanner is created before the observers are registered because setTorchState
        // dereferences it. The camera permission is requested at the end of observeViewModel.
        setupForm();
        setupScanner();
        observeViewModel();
    }

    private void setupForm() {
        setNavTitleText(R.string.memberinvoice_title);

        FormAdapter adapter = new FormAdapter();
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());

        // Accepts up to 10 characters with a capital-letter keyboard, checked against
        // invoice_number_pattern. The hint text doubles as the regex error message.
        numberItem = formKit.getDefaultSettingEditTextItem(R.drawable.bg_formkit_top_corner)
                .setTitleText(R.string.memberinvoice_number)
                .setHint(R.string.memberinvoice_p_number)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberinvoice_number))
                .setRegexErrorMessage(getString(R.string.memberinvoice_p_number))
                .setInputMaxLength(10)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        numberItem.setRegexPattern(getString(R.string.invoice_number_pattern));

        // Accepts up to 4 digits on a number keyboard, checked against invoice_random_pattern.
        randomItem = formKit.getDefaultSettingEditTextItem(R.drawable.bg_formkit_bottom_corner)
                .setTitleText(R.string.memberinvoice_random)
                .setHint(R.string.memberinvoice_p_random)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberinvoice_random))
                .setRegexErrorMessage(getString(R.string.memberinvoice_p_random))
                .setInputMaxLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        randomItem.setRegexPattern(getString(R.string.invoice_random_pattern));

        int formPaddingLR = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int formMarginSize = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        ImageCardField confirm = new ImageCardField(mContext)
                .setTitleRes(R.string.memberinvoice_b_add)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setTitleTextSize(R.dimen.m)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_main))
                .setContentPadding(0, formPaddingLR, 0, formPaddingLR)
                .setContainerPadding(formMarginSize, 0, formMarginSize, 0)
                .setOnClickListener(v -> submitForm(adapter, v));
        int dividerPaddingStart = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);

        adapter.addItem(numberItem);
        // White divider between the two fields, with a visible line that is inset only on the
        // start side.
        adapter.addItem(new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setDividerVisible(true)
                .setPadding3(dividerPaddingStart, 0, 0, 0));
        adapter.addItem(randomItem);
        adapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(confirm);
        binding.formView.setAdapter(adapter);

        // The settings button is made visible by handleLoadingState only when the permission event
        // reports false.
        binding.btnSettings.setOnClickListener(this::onSettingsClick);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(InvoiceCarrierViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getMessage2().observe(this, msg -> showAddResultDialog(msg));
        viewModel.getScanMode().observe(this, this::handleModeChanged);
        viewModel.getScanEnabled().observe(this, this::setTorchState);
        viewModel.getPermissionEvent().observe(this, e -> handleLoadingState(e));
        // This is called after all observers are attached, so the permission event it leads to has
        // a listener.
        viewModel.requestCameraPermission(this);
    }

    private void showAddResultDialog(String result) {
        // Continue asks the view model to re-enable scanning if allowed; End finishes the
        // activity.
        Utility.showTwoButtonCommonDialog(mContext, getString(R.string.g_hint), result,
                getString(R.string.memberinvoice_a_add_continue), v -> onContinueClick(v),
                getString(R.string.memberinvoice_a_add_end), v -> onEndClick(v));
    }

    private void onContinueClick(View view) {
        if (viewModel != null) {
            viewModel.enableScannerIfAllowed();
        }
    }

    private void onEndClick(View view) {
        finish();
    }

    private void handleModeChanged(Integer mode) {
        if (mode != null) {
            updateModeUi(mode);
        }
    }

    private void setTorchState(Boolean enabled) {
        if (enabled != null) {
            if (enabled) {
                // true starts camera scanning, false stops it, and null leaves the scanner as it
                // is.
                scanner.start();
            } else {
                scanner.stop();
            }
        }
    }

    private void setupScanner() {
        scanner = new CameraScannerController(mContext, binding.previewView);
        // The scan area is computed from the preview size by scanFrame, and a zoom ratio of 0.5f
        // is applied.
        scanner.setScopeDelegate((width, height) -> scanFrame(width, height));
        scanner.setZoomRatio(0.5f);

        scanner.setAnalyzer(new BarcodeAnalyzer() {
            @Override
            public void onBarcodes(List<String> values) {
                // When one frame yields several codes, duplicates are dropped and the first
                // remaining value is taken; an empty list does nothing.
                ListStream.of(values).distinct()
                        .findFirst()
                        .ifPresent(this::handleCode);
            }

            @Override
            public void onError() {
            }

            private void handleCode(String value) {
                // Scanning stops before the value goes to the view model, and it restarts only
                // when setTorchState receives true again.
                scanner.stop();
                if (viewModel != null) {
                    viewModel.onCodeScanned(value);
                }
            }
        });
    }

    // Square scan area of 70% of the shorter side, centred and raised by 15% of the height.
    private static ScopeRect scanFrame(int width, int height) {
        // For example, with width 1080 and height 1920: size = 756, left = 540 - 378 = 162, right
        // = 918, offsetY = 288, top = 960 - 378 - 288 = 294, bottom = 960 + 378 - 288 = 1050.
        int size = (int) (Math.min(height, width) * 0.7);

        int centerX = width / 2;
        int left = centerX - (size / 2);
        int right = centerX + (size / 2);

        int centerY = height / 2;
        double offsetY = height * 0.15;
        // Integer division of size and the cast to int truncate, so the frame can be a pixel
        // narrower than size when size is odd.
        int top = (int) (centerY - (size / 2) - offsetY);
        int bottom = (int) (centerY + (size / 2) - offsetY);

        return new ScopeRect(left, top, right, bottom);
    }

    private void onModeSwitchClick(View view) {
        if (viewModel != null) {
            viewModel.toggleScanMode();
        }
    }

    private void onSettingsClick(View view) {
        openAppSettings();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name makes the settings screen open this
        // app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void handleLoadingState(SingleEvent e) {
        Boolean enabled = (Boolean) e.getContentIfNotHandled();

        if (enabled != null) {
            if (enabled) {
                // When permission is granted, the prompt becomes invisible, keeping its space, and
                // the settings button is removed. Scan layout visibility is left to updateModeUi.
                binding.permissionLayout.getRoot().setVisibility(View.INVISIBLE);
                binding.btnSettings.setVisibility(View.GONE);
            } else {
                binding.permissionLayout.getRoot().setVisibility(View.VISIBLE);
                binding.btnSettings.setVisibility(View.VISIBLE);
                // When permission is denied, the scan layout is removed as well, so only the
                // prompt and the settings button remain.
                binding.scanLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateModeUi(Integer mode) {
        LinearLayout rightContainer = findViewById(R.id.navRightContainer);
        // The container is cleared first, so each mode change leaves a single nav button instead
        // of stacking them.
        rightContainer.removeAllViews();

        String titleText = "";
        String buttonText = "";

        // Any mode other than 0 or 1 leaves both texts empty and the layouts unchanged.
        if (mode == 0) {
            // Use Scanner
            titleText = getString(R.string.memberinvoice_title);
            buttonText = getString(R.string.memberinvoice_b_manual);
            binding.manualLayout.setVisibility(View.INVISIBLE);
            binding.scanLayout.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            // Use Manual
            titleText = getString(R.string.memberinvoicemanual_title);
            buttonText = getString(R.string.memberinvoice_b_scan);
            binding.manualLayout.setVisibility(View.VISIBLE);
            binding.scanLayout.setVisibility(View.INVISIBLE);
        }

        setNavTitleText(titleText);

        // The nav button always calls toggleScanMode, and the resulting mode comes back through
        // handleModeChanged.
        addNavRightButton(buttonText, ContextCompat.getColor(mContext, R.color.fixed_white),
                v -> onModeSwitchClick(v));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (viewModel != null) {
            // viewModel is assigned in observeViewModel, which is why each forwarding hook checks
            // it for null.
            viewModel.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.checkPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) {
            // The scanner is disabled whenever the screen pauses, and onResume only rechecks
            // permission.
            viewModel.disableScanner();
        }
    }

    private void submitForm(FormAdapter adapter, View v) {
        // An invalid form shows the empty-error summary. A valid one sends both raw inputs to
        // setInvoiceInfo.
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
        } else {
            if (viewModel != null) {
                viewModel.setInvoiceInfo(numberItem.getInputString(), randomItem.getInputString());
            }
        }
    }
}
