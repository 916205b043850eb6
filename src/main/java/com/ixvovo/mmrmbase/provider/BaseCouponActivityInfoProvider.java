/*
 * Contract for a provider that loads coupon activity data for a list of ids into a
 * CouponActivityInfoDataCallback. It also builds a display name for a redeem type.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.CouponActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.List;
import java.util.Map;

import provider.BaseProvider;

public interface BaseCouponActivityInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    void getCouponActivityInformation(List<Integer> couponActivityIds, CouponActivityInfoDataCallback dataCallback);

    /**
     * Unlike the loader, this returns its result directly. The caller passes in the redeem
     * conditions and two maps from Integer ids to PointInformationResponseBean.
     */
    String getRedeemTypeName(String redeemContentType,
                                    List<RedeemPointConditionData> redeemPointConditionDataList,
                                    Map<Integer, PointInformationResponseBean> pointInformationBeanMap,
                                    Map<Integer, PointInformationResponseBean> couponActivityInformationBeanMap);
}
