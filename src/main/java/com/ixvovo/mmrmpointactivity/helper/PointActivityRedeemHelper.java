/*
 * Runs the redeem flow for one point activity. The activity's redeem type selects a confirmation
 * dialog or a code-entry dialog, and confirming sends a redeem request. The result code then
 * decides between a success callback, a retry dialog and an error dialog. The last
 * PointActivityData passed in is kept so a retry can restart the same flow, and mRedeemListener
 * hears onStartLoad before each request and onFinishLoad from its done hook.
 */
package com.ixvovo.mmrmpointactivity.helper;

import appconfig.AppConfig;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityBody;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityResponse;
import com.ixvovo.mmrmpointactivity.model.local.PointActivityData;
import com.ixvovo.mmrmpointactivity.network.PointActivityAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class PointActivityRedeemHelper {

    public interface PointActivityRedeemListener {

        void onStartLoad();

        void onRedeemSuccess(RedeemPointActivityResponse response);

        void onFinishLoad();
    }

    private Context mContext;

    /**
     * setPointInfoMap merges into this map, so keys from later calls overwrite earlier ones and
     * older keys stay.
     */
    private Map<Integer, PointInformationResponseBean> mPointInfoMap;

    /**
     * Last activity passed to redeemPointActivity, reused by the retry button.
     */
    private PointActivityData mPointActivityListData;

    private PointActivityRedeemListener mRedeemListener;

    private RequestCallback<RedeemPointActivityResponse> mRedeemPointActivityRequestListener =
            new RequestCallback<RedeemPointActivityResponse>() {
        @Override
        public void onRequestSuccess(RedeemPointActivityResponse response) {

            // Only rc "C01" reaches onRedeemSuccess; both redeem-code errors offer a retry, and
            // any other code shows rm in a one-button dialog.
            switch (response.getRc()) {
                case "C01":
                    if (mRedeemListener != null) {
                        mRedeemListener.onRedeemSuccess(response);
                    }
                    break;
                case "POINT_ACTIVITY_REDEEM_CODE_USED":
                case "POINT_ACTIVITY_REDEEM_CODE_ERROR":
                    Utility.showTwoButtonCommonDialog(mContext, response.getRm(),
                            mContext.getString(AppConfig.getInstance().getStringResId("pointactivityredeem_retry")), v -> {
                                if (mPointActivityListData != null) {
                                    // Retry reruns the whole flow, so a code-based activity
                                    // prompts the user for a new code.
                                    redeemPointActivity(mPointActivityListData);
                                }
                            });
                    break;
                default:
                    Utility.showCommonDialog(mContext, response.getRm(),
                            mContext.getString(AppConfig.getInstance().getStringResId("pointactivityredeem_errorok")), null);
                    break;
            }
        }

        @Override
        public void onRequestFailure(boolean needFinish, String netStatus, String response) {
            // Request failures go to the shared failure dialog and are not passed to
            // mRedeemListener.
            Utility.showRequestFailureDialog(mContext, needFinish, response);
        }

        @Override
        public void onRequestDone(String token) {
            // onFinishLoad comes from this done hook rather than from the success or failure
            // branches.
            if (mRedeemListener != null) {
                mRedeemListener.onFinishLoad();
            }
        }
    };

    public PointActivityRedeemHelper(Context context) {
        mPointInfoMap = new HashMap<>();
        mContext = context;
    }

    public void setPointInfoMap(Map<Integer, PointInformationResponseBean> pointInfoMap) {
        mPointInfoMap.putAll(pointInfoMap);
    }

    public void redeemPointActivity(PointActivityData data) {

        mPointActivityListData = data;
        // The dialogs capture this params object, so the redeem code is set on it only when the
        // user confirms.
        RedeemPointActivityBody.Params params = new RedeemPointActivityBody.Params();
        params.setPoint_activity_id(data.getActivityId());

        switch (data.getActivityRedeemType()) {
            case "free":
                Utility.showTwoButtonCommonDialog(mContext,
                        mContext.getString(AppConfig.getInstance().getStringResId("pointactivityredeem_freemsg"), data.getActivityTitle()),
                        mContext.getString(AppConfig.getInstance().getStringResId("g_ok")),
                        v -> performRedeemPointActivityRequest(params));
                break;
            case "redeem_code":
                Utility.showEditTextCommonDialog(mContext,
                        mContext.getString(AppConfig.getInstance().getStringResId("pointactivityredeem_redeemcodetitle")),
                        new Utility.EditTextCommonDialogClickListener() {
                    @Override
                    public void onPositiveClick(String code) {
                        params.setRedeem_code(code);
                        performRedeemPointActivityRequest(params);
                    }

                    @Override
                    public void onNegativeCLick() {

                    }
                });
                break;
            // Any other redeem type shows no dialog and sends no request, so no load callbacks
            // fire.
            default:
                break;
        }
    }

    public void setRedeemListener(PointActivityRedeemListener listener) {
        mRedeemListener = listener;
    }

    private void performRedeemPointActivityRequest(RedeemPointActivityBody.Params params) {
        // onStartLoad fires only after a dialog is confirmed, not when redeemPointActivity is
        // called.
        RedeemPointActivityBody body = new RedeemPointActivityBody(params);
        if (mRedeemListener != null) {
            mRedeemListener.onStartLoad();
        }
        PointActivityAPI.getInstance().redeemPointActivity(body,
                new ApiObserver<>(mContext, mRedeemPointActivityRequestListener));
    }
}
