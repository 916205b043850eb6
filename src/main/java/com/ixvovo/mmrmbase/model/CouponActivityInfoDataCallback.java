/*
 * Callback for a coupon activity request: start and finish bracket the request, with a list on
 * success or an error flag and message on failure.
 */
package com.ixvovo.mmrmbase.model;

import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;

import java.util.List;

public interface CouponActivityInfoDataCallback {
    void onStartLoad();

    void onFinishLoad();

    void onRequestSuccess(List<CouponActivityInformationBean> data);

    void onRequestFailure(boolean isNetworkError, String resultMessage);
}
