/*
 * Lets a member view, bind and unbind an e-invoice carrier number stored on their member profile.
 * On create it reads the read type from the intent, builds the header and a form with the carrier
 * field, a footer note and a send button, and fetches the profile to fill the field. Send
 * validates the form, has the reflect helper verify the barcode, and posts a profile update only
 * when the result is valid. Unbinding posts the same update with an empty string. Every request
 * adds a tag to pendingRequests when it starts and removes it when done, and the shared progress
 * dialog is dismissed only once that list is empty.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import appconfig.AppConfig;
import app.form.FormAdapter;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import app.backdrop.DrawableFactory;

public class EinvoiceCarrierActivity extends BaseActivity {

    private ImageView logoImageView;
    private FormView formView;
    private EditTextField carrierItem;
    private LabelField footerItem;
    private ImageCardField sendButton;

    /**
     * Set from the intent before the form is built. When true, the carrier field gets no delete
     * icon image or listener, and confirming a successful bind returns the carrier to the caller
     * instead of reloading the profile. It stays false when the intent has no extras.
     */
    protected boolean readOnly;
    // Tags of running requests; the progress dialog closes once none remain.
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Shared by binding and unbinding, so both end in the same success dialog. Its done hook
     * removes whatever tag the observer reports and then checks whether any other request is still
     * running.
     */
    private RequestCallback updateProfileCallback = new RequestCallback<EmptyResultResponse>() {

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            showBindingSuccess();
        }

        @Override
        public void onRequestFailure(boolean force, String code, String message) {
            Utility.showRequestFailureDialog(mContext, force, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // List.remove(Object) drops a single matching entry; if the tag is not in the list,
            // nothing is removed and the dialog closes only if the list was already empty.
            pendingRequests.remove(tag);
            dismissProgressIfIdle();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.einvoice_carrier_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupForm, which reads readOnly to decide whether to attach the unbind
        // icon.
        readIntentExtras();
        bindViews();
        setupHeader();
        loadMemberProfile();
        setupForm();
        // Tapping the error view fetches the profile again; a failed profile load is what sets the
        // error status.
        setOnErrorViewClickListener(v -> onErrorRetryClicked(v));
    }

    /**
     * Builds the form items and adds them in display order: carrier field, spacer, footer, spacer,
     * send button. The FormAdapter is local, and the send handler receives it only through the
     * click lambda, so validation checks exactly these items.
     */
    private void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> memberFormKit = new MemberFormKit(
                mContext,
                new ArrayList<>());
        int paddingSideMargin = getResources().getDimensionPixelSize(R.dimen.sideMargin);
        int offsetMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.offsetMargin);
        FormAdapter formAdapter = new FormAdapter();

        // The empty-field error text is built from the same title string id, so a blank field
        // produces a message naming the carrier field.
        carrierItem = memberFormKit.getDefaultSettingInvoiceCarrierItem(
                        DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("einvoicecarrier_carrierid"))
                .setHint(AppConfig.getInstance().getStringId("einvoicecarrier_p_carrierid"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(
                                mContext,
                                AppConfig.getInstance().getStringId(
                                        "einvoicecarrier_carrierid")));
        // In read-only mode no delete icon or listener is attached here, so showUnbindDialog is
        // not wired to this field.
        if (!readOnly) {
            carrierItem.setRightIconVisibility(true)
                    .setRightIcon(AppConfig.getInstance().getDrawableId("btn_member_invoicecarrier_delete_n"))
                    .setOnRightIconClickListener(()->showUnbindDialog());
        }

        footerItem = new LabelField(mContext)
                .setLabelText(getString(
                        AppConfig.getInstance().getStringId("einvoicecarrier_footer")))
                .setLabelTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId(
                                        "background_text_second")))
                .setLabelTextSize(R.dimen.labelTextSize)
                .setPadding2(offsetMargin, 0, offsetMargin, 0);

        sendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("einvoicecarrier_b_send"))
                .setTitleTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId(
                                        "common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, offsetMargin, 0, offsetMargin)
                .setContainerPadding(paddingSideMargin, 0, paddingSideMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext,
                        AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onSendClicked(formAdapter, v));

        formAdapter.addItem(carrierItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacerHeight)));
        formAdapter.addItem(footerItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacerHeight)));
        formAdapter.addItem(sendButton);
        formView.setAdapter(formAdapter);
    }

    private void setupHeader() {
        setNavTitleText(
                AppConfig.getInstance().getStringId("einvoicecarrier_title"));
        logoImageView.setImageResource(
                AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void onSendClicked(FormAdapter formAdapter, View rootView) {
        validateForm(formAdapter);
    }

    private void onErrorRetryClicked(View rootView) {
        loadMemberProfile();
    }

    /**
     * After a successful bind, read-only mode hands the entered carrier back and closes the
     * screen. Otherwise the profile is fetched again, so the field text and the delete icon's
     * visibility are reset from the returned data.
     */
    private void onBindingSuccessConfirmed(View dialogButton) {
        if (readOnly) {
            returnCarrierResult();
        } else {
            loadMemberProfile();
        }
    }

    private void onUnbindConfirmed(View dialogButton) {
        unbindCarrier();
    }

    /**
     * Called by every done hook. When two requests overlap, the first to finish leaves the dialog
     * up, and only the last completion closes it.
     */
    private void dismissProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    private void returnCarrierResult() {
        Intent data = new Intent();
        // The field's current text goes back under member_einvoicecarrier with RESULT_OK, and
        // finish then closes this screen.
        data.putExtra("member_einvoicecarrier", carrierItem.getInputString());
        setResult(RESULT_OK, data);
        finish();
    }

    private void bindViews() {
        logoImageView = findViewById(R.id.einvoiceLogoView);
        formView = findViewById(R.id.einvoiceFormView);
    }

    private void readIntentExtras() {
        // Read type 111: no unbind icon, and the bound carrier is handed back to the caller.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            readOnly = getIntent().getExtras()
                    .getInt("member_einvoicecarrier_read_type") == 111;
        }
    }

    /**
     * If any adapter item is invalid, a dialog shows the form's empty-error message and no request
     * is sent. Otherwise the current field text goes to barcode verification, whose valid result
     * leads to the update.
     */
    protected void validateForm(FormAdapter formAdapter) {
        if (!formAdapter.isValid()) {
            Utility.showCommonDialog(mContext,
                    Utility.getFormEmptyErrorMessage(formAdapter),
                    null);
            return;
        }
        String carrier = carrierItem.getInputString();
        verifyCarrierBarcode(carrier);
    }

    protected void unbindCarrier() {
        // Unbinding is an ordinary profile update whose carrier number is an empty string;
        // updateProfileCallback handles the response.
        updateCarrierNumber("");
    }

    protected void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(mContext, new BaseMemberReflectHelper.GetMemberProfileListener() {

            @Override
            public void onStart() {
                showProgressDialog();
                // Tagged with the helper's class name, the same tag verifyCarrierBarcode uses.
                // Because the list keeps duplicates, two such requests in flight each hold their
                // own entry, and each completion removes one of them.
                pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onSuccess(MemberProfileDataBean data) {
                String carrier = data.getEinvoiceCarrierNo();
                carrierItem.setInputString(data.getEinvoiceCarrierNo());
                // The delete icon is shown only when the profile holds a non-empty carrier. For
                // example, after an unbind and a reload, the empty number hides it.
                carrierItem.setRightIconVisibility(!TextUtils.isEmpty(carrier));
            }

            @Override
            public void onFailure(boolean force, String code, String message) {
                Utility.showRequestFailureDialog(mContext, force, message);
                // Marks the screen as errored; the error-view listener set in onCreate retries
                // this load.
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissProgressIfIdle();
            }
        });
    }

    protected void updateCarrierNumber(String carrier) {
        UpdateMemberProfileBody.Params param = new UpdateMemberProfileBody.Params();
        // A new bean with only the carrier number set becomes the member_profile of the update
        // body.
        MemberProfileDataBean profile = new MemberProfileDataBean();
        profile.setEinvoiceCarrierNo(carrier);
        param.setMember_profile(profile);
        UpdateMemberProfileBody body = new UpdateMemberProfileBody(param);
        showProgressDialog();
        // The tag is the callback's class name; onRequestDone removes the tag that the observer
        // passes back.
        pendingRequests.add(updateProfileCallback.getClass().getName());
        MemberAPI.getInstance().updateMemberProfile(
                body, new ApiObserver<>(mContext, updateProfileCallback));
    }

    protected void verifyCarrierBarcode(String barcode) {
        MemberReflectHelper.getInstance().verifyMemberBarcode(mContext, barcode, new BaseMemberReflectHelper.VerifyMobileBarcodeListener() {

            @Override
            public void onStartLoad() {
                showProgressDialog();
                pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onSuccess(boolean isValid) {
                if (isValid) {
                    // A valid barcode starts the update with the field's current text. The update
                    // adds its tag here, so if this runs before onFinishLoad, the list is never
                    // empty in between and the progress dialog stays up across both requests.
                    updateCarrierNumber(carrierItem.getInputString());
                } else {
                    // An invalid barcode shows the carrier-not-found message, and no update is
                    // sent.
                    Utility.showCommonDialog(mContext,
                            getString(AppConfig.getInstance().getStringId("einvoicecarrier_a_carrieridnotexistmsg")),
                            null);
                }
            }

            @Override
            public void onFailure(boolean force, String code, String message) {
                Utility.showRequestFailureDialog(mContext, force, message);
            }

            @Override
            public void onFinishLoad() {
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissProgressIfIdle();
            }
        });
    }

    protected void showBindingSuccess() {
        Utility.showCommonDialog(mContext,
                getString(AppConfig.getInstance().getStringId("einvoicecarrier_a_bindingsuccessmsg")),
                v-> onBindingSuccessConfirmed(v));
    }

    protected void showUnbindDialog() {
        // The unbind button runs onUnbindConfirmed; the cancel button gets only its label here,
        // with no listener.
        Utility.showTwoButtonCommonDialog(
                mContext,
                getString(AppConfig.getInstance().getStringId("einvoicecarrier_a_cancelbindingmsg")),
                getString(AppConfig.getInstance().getStringId("einvoicecarrier_a_unbind")),
                v -> onUnbindConfirmed(v),
                getString(AppConfig.getInstance().getStringId("einvoicecarrier_a_cancel")));
    }

    /**
     * Accessor for subclasses; it returns null until setupForm has run.
     */
    protected EditTextField getCarrierItem() {
        return carrierItem;
    }
}
