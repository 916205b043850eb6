/*
 * Shows a confirm dialog for redeeming a subscription privilege and, once the user taps OK, sends
 * the redeem request through SubscriptionApi and reports progress to a caller-supplied callback.
 * handleSelfRedeem acts only when the privilege data carries the self-redeem flag. Its boolean
 * result tells the caller whether the dialog was shown, so the caller can run some other flow when
 * it returns false. The callback gets onStart before the request goes out, then onFinish when the
 * request is done and onSuccess or onFailure depending on the outcome.
 */
package com.ixvovo.mmrmsubscription.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.RedeemPrivilegeBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.columns.GeneralStringIds;

import com.ixvovo.mmrmsubscription.SubscriptionStringIds;

import subscription.api.SubscriptionApi;

public class SubscriptionSelfRedeemHelper {
    /**
     * Receives redeem lifecycle events. Every call into it is guarded by a null check, so passing
     * a null listener still runs the redeem but sends no notifications.
     */
    public interface SelfRedeemCallback {
        void onStart();

        void onFinish();

        void onSuccess(EmptyResultResponse bean);

        void onFailure(boolean isNetworkFailure, String errorCode, String errorMessage);
    }

    /**
     * Returns true as soon as the dialog is shown, not after the redeem; the request runs later
     * and only if OK is tapped. Returns false, with no dialog and no request, when the privilege
     * is not self-redeem. myPrivilegeBean supplies the user's redeem code.
     */
    public static boolean handleSelfRedeem(Context context, SubscriptionPrivilegeData data, SubscriptionMyPrivilegeBean myPrivilegeBean, SelfRedeemCallback listener) {
        if (data.isSelfRedeem()) {
            Utility.showTwoButtonCommonDialog(context,
                    context.getString(SubscriptionStringIds.getInstance().getTitleStringId()),
                    context.getString(SubscriptionStringIds.getInstance().getMessageStringId()),
                    context.getString(GeneralStringIds.getInstance().getOkStringId()),
                    view -> {
                        if (listener != null) {
                            listener.onStart();
                        }
                        // Brand and store codes come from the privilege's external meta and are
                        // empty strings when absent; the other arguments are fixed literals.
                        RedeemPrivilegeBody.Params params = new RedeemPrivilegeBody.Params(myPrivilegeBean.getRedeem_code(),
                                "normal",
                                data.getSelfRedeemBrandCode(),
                                data.getSelfRedeemStoreCode(),
                                "app",
                                "1");
                        // The member access token is read when OK is tapped, not when the dialog
                        // is built.
                        SubscriptionApi.getInstance().redeemPrivilege(new RedeemPrivilegeBody(params, MemberHelper.getMemberAccessToken(context)), new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                            @Override
                            public void onRequestDone(String message) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }

                            @Override
                            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                                if (listener != null) {
                                    // The server's errorMessage is dropped and replaced with the
                                    // localized failure string; isNetworkError and errorCode are
                                    // passed through unchanged.
                                    listener.onFailure(isNetworkError, errorCode, context.getString(SubscriptionStringIds.getInstance().getFailureStringId()));
                                }
                            }

                            @Override
                            public void onRequestSuccess(EmptyResultResponse mResultBean) {
                                if (listener != null) {
                                    listener.onSuccess(mResultBean);
                                }
                            }
                        }));
                    },
                    context.getString(GeneralStringIds.getInstance().getCancelStringId()),
                    null);
            return true;
        } else {
            return false;
        }
    }
}
