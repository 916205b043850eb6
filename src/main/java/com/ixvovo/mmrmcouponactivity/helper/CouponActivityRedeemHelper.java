/*
 * Drives the redeem flow for a coupon activity. redeemCouponActivity branches on the redeem type:
 * a confirm dialog, a point picker followed by a confirm dialog, or a redeem-code input dialog.
 * Each path ends in performRedeemCouponActivityRequest, which sends the request through
 * CouponActivityAPI. One shared response callback maps the result code to a success notification,
 * a retry dialog or an error dialog. Point titles come from two maps the caller fills with
 * setPointInfoMap and setExternalPointInfoMap, keyed by point id and chosen by point type. The
 * last activity passed in is kept for retries and success reporting, so starting another
 * redemption before a response arrives replaces it.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import appconfig.AppConfig;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import pickerlistener.PickerResultListener;

import pickerview.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

public class CouponActivityRedeemHelper {

    /**
     * Used for string lookups, every dialog, the picker and the ApiObserver.
     */
    private Context mContext;

    /**
     * Shared by every request this helper sends. It reads mCouponActivityListData, so a response
     * is reported against the activity most recently passed to redeemCouponActivity.
     */
    private RequestCallback<RedeemCouponActivityResponse> mRedeemCouponActivityRequestListener =
            new RequestCallback<RedeemCouponActivityResponse>() {

                // Calls onFinishLoad so the listener can end the loading state begun in
                // performRedeemCouponActivityRequest.
                @Override
                public void onRequestDone(String errorMessage) {
                    if (mRedeemListener != null) {
                        mRedeemListener.onFinishLoad();
                    }
                }

                @Override
                public void onRequestSuccess(RedeemCouponActivityResponse response) {

                    // C01 takes the success path, and the two redeem-code error values offer a
                    // retry. Any other code shows rm with a single dismiss button.
                    switch (response.getRc()) {
                        case "C01":
                            // The module event goes out before the local listener hears of the
                            // success.
                            CouponActivityModuleEventHelper.getInstance()
                                    .couponActivityRedeemCouponActivity(mCouponActivityListData);

                            if (mRedeemListener != null) {
                                mRedeemListener.onRedeemSuccess(response);
                            }
                            break;
                        case "COUPON_ACTIVITY_REDEEM_CODE_ERROR":
                        case "COUPON_ACTIVITY_REDEEM_CODE_USED":
                            // Retry restarts the whole flow with the saved activity rather than
                            // resending the same params. For a redeem_code activity, this reopens
                            // the code input dialog.
                            Utility.showTwoButtonCommonDialog(mContext,
                                    response.getRm(), mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_retry")), view -> {
                                        if (mCouponActivityListData != null) {
                                            redeemCouponActivity(mCouponActivityListData);
                                        }
                                    });
                            break;
                        default:
                            Utility.showCommonDialog(mContext,
                                    response.getRm(),
                                    mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_errorok")),
                                    null);
                            break;

                    }


                }

                @Override
                public void onRequestFailure(boolean retry, String rc, String rm) {
                    // Failures go to Utility's shared failure dialog with the retry flag and rm;
                    // rc is not used here.
                    Utility.showRequestFailureDialog(mContext, retry, rm);
                }
            };

    /**
     * Set at the start of each redeemCouponActivity call and kept afterwards for success reporting
     * and retries.
     */
    private CouponActivityData mCouponActivityListData;
    private CouponActivityRedeemListener mRedeemListener;
    /**
     * Maps point titles by point id for conditions of type 0; the external map serves the other
     * type. Both maps only grow, because the setters merge with putAll.
     */
    private Map<Integer, PointInformationResponseBean> mPointInformationResponseBeanMap = new HashMap<>();
    private Map<Integer, PointInformationResponseBean> mExternalPointInformationResponseBeanMap = new HashMap<>();


    public CouponActivityRedeemHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Options missing from the info maps are listed without a point name, so picker indexes always
     * line up with the condition list.
     */
    private void showPointPicker(List<RedeemPointConditionData> pointConditionDataList, PickerResultListener listener) {

        List<String> pointList = new ArrayList<>();

        // Options are built in list order from the point title and the required amount. For
        // example, with one internal option needing 100 and one external needing 50, picker index
        // 0 is the internal one.
        ListStream.of(pointConditionDataList).forEach(redeemPointConditionData -> {

            // Type 0 looks in the internal map; any other type uses the external map.
            final PointInformationResponseBean responseBean = redeemPointConditionData.getPointType() == 0
                    ? mPointInformationResponseBeanMap.get(redeemPointConditionData.getPointId())
                    : mExternalPointInformationResponseBeanMap.get(redeemPointConditionData.getPointId());

            pointList.add(mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_pointoption"),
                    responseBean != null ? responseBean.getTitle() : "",
                    redeemPointConditionData.getAmount()));
        });

        // The listener gets the chosen index as its first argument, and redeemCouponActivity uses
        // that index on the same list.
        final PickerView<String> picker = Utility.getBasePickerView(mContext,
                mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_redeempointtitle")),
                listener);

        picker.setItems(pointList);
        picker.show();
    }

    /**
     * Asks the user to confirm spending the given amount of the chosen point. Only on confirmation
     * does it write the point id into the shared params and send them.
     */
    private void showPointRedeemDialog(CouponActivityData couponActivityData,
                                       RedeemPointConditionData pointConditionData,
                                       RedeemCouponActivityBody.Params request) {
        //使用點數

        final int pointId = pointConditionData.getPointId();
        String pointName = "";

        // Uses the same type-based map choice as the picker; a missing entry leaves the point name
        // empty.
        PointInformationResponseBean pointInformationResponseBean = pointConditionData.getPointType() == 0
                ? mPointInformationResponseBeanMap.get(pointId)
                : mExternalPointInformationResponseBeanMap.get(pointId);

        if (pointInformationResponseBean != null) {
            pointName = pointInformationResponseBean.getTitle();
        }

        Utility.showTwoButtonCommonDialog(mContext,
                mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_pointmsg"),
                        pointName,
                        pointConditionData.getAmount(),
                        couponActivityData.getActivityTitle()),
                mContext.getString(AppConfig.getInstance().getStringResId("g_ok")),
                view -> {

                    // Type 0 fills point_id, and any other type fills external_point_id.
                    if (pointConditionData.getPointType() == 0) {
                        request.setPoint_id(pointId);
                    } else {
                        request.setExternal_point_id(pointId);
                    }

                    performRedeemCouponActivityRequest(request);
                });
    }

    /**
     * Wraps the params in a body and calls onStartLoad before sending, then posts through the API
     * with an ApiObserver that reports to the shared response callback.
     */
    private void performRedeemCouponActivityRequest(RedeemCouponActivityBody.Params request) {

        final RedeemCouponActivityBody body = new RedeemCouponActivityBody(request);

        if (mRedeemListener != null) {
            mRedeemListener.onStartLoad();
        }

        CouponActivityAPI.getInstance()
                .redeemCouponActivity(body, new ApiObserver<>(mContext, mRedeemCouponActivityRequestListener));

    }

    /**
     * Saves the activity and prepares params with its activity id, then branches on the redeem
     * type string. An unknown type does nothing, so no request is sent.
     */
    public void redeemCouponActivity(CouponActivityData couponActivityData) {

        this.mCouponActivityListData = couponActivityData;

        // Creates one params object per call, captured by whichever dialog callback later sends
        // it.
        final RedeemCouponActivityBody.Params request = new RedeemCouponActivityBody.Params();

        request.setCoupon_activity_id(couponActivityData.getActivityId());

        switch (couponActivityData.getActivityRedeemType()) {
            case "free":
                Utility.showTwoButtonCommonDialog(mContext,
                        mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_freemsg"),
                                couponActivityData.getActivityTitle()),
                        mContext.getString(AppConfig.getInstance().getStringResId("g_ok")),
                        view -> performRedeemCouponActivityRequest(request));
                break;
            case "point":

                // With no point conditions at all, the point case shows nothing and sends nothing.
                if ((couponActivityData.getPointCondition().size()
                        + couponActivityData.getExternalPointCondition().size()) > 0) {

                    // Two or more options go through the picker, internal conditions first tagged
                    // 0 and then external ones tagged 1; with two internal and one external, index
                    // 2 is the external one. With exactly one option, the dialog opens directly,
                    // using the internal condition if there is one and otherwise the external one.
                    if ((couponActivityData.getPointCondition().size()
                            + couponActivityData.getExternalPointCondition().size()) > 1) {
                        final List<RedeemPointConditionData> pointConditionDataList = new ArrayList<>();

                        pointConditionDataList.addAll(ListStream.of(couponActivityData.getPointCondition())
                                .map(bean -> new RedeemPointConditionData(bean, 0))
                                .toList());

                        pointConditionDataList.addAll(ListStream.of(couponActivityData.getExternalPointCondition())
                                .map(bean -> new RedeemPointConditionData(bean, 1))
                                .toList());

                        // Only the first index from the picker is used.
                        showPointPicker(pointConditionDataList, (firstIndex, secondIndex, thirdIndex, view) ->
                                showPointRedeemDialog(couponActivityData,
                                        pointConditionDataList.get(firstIndex),
                                        request));
                    } else {
                        // 只有一種
                        showPointRedeemDialog(couponActivityData,
                                !couponActivityData.getPointCondition().isEmpty()
                                        ? new RedeemPointConditionData(couponActivityData.getPointCondition().get(0), 0)
                                        : new RedeemPointConditionData(couponActivityData.getExternalPointCondition().get(0), 1),
                                request
                        );
                    }
                }


                break;
            case "redeem_code":
                // The text from the positive button goes into redeem_code and is sent. The
                // negative button does nothing, so cancelling sends no request.
                Utility.showEditTextCommonDialog(mContext,
                        mContext.getString(AppConfig.getInstance().getStringResId("couponactivityredeem_redeemcodetitle")),
                        new Utility.EditTextCommonDialogClickListener() {
                            @Override
                            public void onPositiveClick(String text) {
                                request.setRedeem_code(text);
                                performRedeemCouponActivityRequest(request);
                            }

                            @Override
                            public void onNegativeCLick() {

                            }
                        });
                break;
            default:
                break;
        }
    }


    /**
     * Takes a single listener; null is allowed, since every use is null-checked.
     */
    public void setRedeemListener(CouponActivityRedeemListener redeemListener) {
        this.mRedeemListener = redeemListener;
    }

    /**
     * Merges into the existing map, so entries from earlier calls stay unless the same id is given
     * again.
     */
    public void setPointInfoMap(Map<Integer, PointInformationResponseBean> pointInfoMap) {
        this.mPointInformationResponseBeanMap.putAll(pointInfoMap);
    }

    public void setExternalPointInfoMap(Map<Integer, PointInformationResponseBean> pointInfoMap) {
        this.mExternalPointInformationResponseBeanMap.putAll(pointInfoMap);
    }

    /**
     * onStartLoad runs before each request is sent, onFinishLoad runs from onRequestDone, and
     * onRedeemSuccess runs only for a C01 response.
     */
    public interface CouponActivityRedeemListener {

        void onStartLoad();

        void onFinishLoad();

        void onRedeemSuccess(RedeemCouponActivityResponse response);
    }
}
