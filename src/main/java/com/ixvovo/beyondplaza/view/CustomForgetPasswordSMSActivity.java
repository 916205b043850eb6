/*
 * Sends the forgot-password SMS request with the account uppercased, then on success routes to the
 * verify page with the returned mobile number and temporary token.
 */
package com.ixvovo.beyondplaza.view;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.ForgetPasswordSMSActivity;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import tw.com.beyondplaza.vip.R;

import router.RouterBuilder;

import member.MemberApi;

import app.form.FormAdapter;

public class CustomForgetPasswordSMSActivity extends ForgetPasswordSMSActivity {

    /**
     * Builds the verify route from the response: the mobile number comes from getResults and the
     * temporary token from getData. onRequestDone dismisses the progress dialog opened in
     * submitForgetPassword, and a failure shows the request-failure dialog.
     */
    private RequestCallback requestCallback = new RequestCallback<ForgetPasswordSMSResponse>() {
        @Override
        public void onRequestSuccess(ForgetPasswordSMSResponse response) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.member_router_member_forgetpasswordverify))
                    .withString("member_forget_password_verify_mobile", response.getResults().getMobile())
                    .withString("member_forget_password_verify_temp_token", response.getData())
                    .navigate();
        }

        @Override
        public void onRequestDone(String apiPath) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isErrorType, String apiPath, String message) {
            Utility.showRequestFailureDialog(mContext, isErrorType, message);
        }
    };

    private void submitForgetPassword() {
        // The account input is uppercased before being wrapped in the request params.
        ForgetPasswordSMSBody.Params params = new ForgetPasswordSMSBody.Params(
                mContext, accountItem.getInputString().toUpperCase());
        ForgetPasswordSMSBody bodyData = new ForgetPasswordSMSBody(params);
        // The progress dialog is shown just before the call, and requestCallback's onRequestDone
        // hides it again.
        showProgressDialog();
        MemberApi.getInstance().forgetPasswordSms(bodyData, new ApiObserver<>(mContext, requestCallback));
    }

    @Override
    protected void validateAndSubmit(FormAdapter adapter) {
        if (!adapter.isValid()) {
            // show validation error
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
            return;
        } else {
            // Do submitForgetPassword api
            submitForgetPassword();
        }
    }
}
