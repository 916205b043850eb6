/*
 * Extends the registration flow with two checks in sequence: first the API checks the entered
 * profile, with the account upper-cased, and then the contact value from form item 23 goes to
 * MemberBundleViewModel. The view model's one-shot events then decide the next step: a dialog
 * offering to bundle an already registered account, step 13, submitting the optional profile, or
 * the activation screen. Because the events are SingleEvents, each result is acted on only once.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmmember.RegisterRequiredActivity;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterCheckBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import app.adapter.EditTextField;

import java.util.Map;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.member.MemberBundleViewModel;

public class CustomRegisterRequiredActivity extends RegisterRequiredActivity {

    private MemberBundleViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();
    }

    private void observeViewModel() {
        // viewModel is set right after super.onCreate; checkOptionalProfile and onDialogConfirm
        // both depend on it.
        viewModel = getViewModelProvider().get(MemberBundleViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getValidEvent().observe(this, result -> onRegisteredAccountEvent(result));
        viewModel.getBundleEvent().observe(this, bundle -> onActivationEvent(bundle));
    }

    private void onRegisteredAccountEvent(SingleEvent<Boolean> data) {
        // true means the account is already registered, and the dialog offers to bundle it.
        // Otherwise the flow continues: step 13 when no optional fields are configured, or the
        // optional profile is submitted. An event that has already been handled is ignored.
        Boolean registered = data.getContentIfNotHandled();
        if (registered == null) {
            return;
        }
        if (registered) {
            // Confirming the dialog calls sendBundle, whose result comes back through
            // getBundleEvent into onActivationEvent.
            Utility.showCommonDialog(mContext, getString(R.string.memberregister_a_registeredaccount_msg), view -> onDialogConfirm(view));
        } else {
            if (AppConfig.getInstance().getFormsHelper().getMember().getRegistration().getOptional().isEmpty()) {
                goToStep(13);
            } else {
                submitOptionalProfile();
            }
        }
    }

    private void onActivationEvent(SingleEvent<Bundle> data) {
        // getContentIfNotHandled gives null once the event has been consumed, so the activation
        // screen opens only once per event.
        Bundle bundle = data.getContentIfNotHandled();
        if (bundle != null) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.router_app_activation))
                    .with(bundle)
                    .navigateFrom(mContext);
        }
    }

    private void onDialogConfirm(View view) {
        viewModel.sendBundle();
    }

    @Override
    public void checkMemberRegistration() {
        Map<String, Object> memberMap = getFormKit().getData().getMemberProfileMap();
        // A missing account becomes an empty string, and any other value is turned into a string
        // and upper-cased. For example, "ab12" is sent as "AB12".
        String accountStr = memberMap.get("account") != null ? String.valueOf(memberMap.get("account")) : "";
        memberMap.put("account", accountStr.toUpperCase());

        MemberProfileDataBean memberProfileDataBean = new MemberProfileDataBean(memberMap);
        RegisterCheckBody.Params params = new RegisterCheckBody.Params();
        params.setRegister_check(memberProfileDataBean);

        RegisterCheckBody filterDataBody = new RegisterCheckBody(params);

        // Only a successful check leads on to checkOptionalProfile. onRequestDone calls
        // checkFlowComplete, and a failure shows errorMessage only when showDialog is true.
        MemberAPI.getInstance().registerCheck(filterDataBody, new ApiObserver<>(mContext, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse response) {
                checkOptionalProfile();
            }

            @Override
            public void onRequestDone(String message) {
                checkFlowComplete();
            }

            @Override
            public void onRequestFailure(boolean showDialog, String message, String errorMessage) {
                if (showDialog) {
                    Utility.showCommonDialog(mContext, errorMessage, null);
                }
            }
        }));
    }

    @Override
    protected void checkOptionalProfile() {
        // getItemView(23) must return an EditTextField, or the cast throws a ClassCastException.
        EditTextField inputField = (EditTextField) getFormKit().getItemView(23);
        // The answer comes back through getValidEvent into onRegisteredAccountEvent.
        viewModel.checkMemberContact(inputField.getInputString());
    }
}
