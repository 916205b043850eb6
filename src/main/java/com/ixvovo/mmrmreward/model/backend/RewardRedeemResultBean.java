/*
 * Holds what a redemption granted, lists of points and coupons, and turns them into one localized
 * message. Each item's title is wrapped in a quotation template, coupons first and then points,
 * the pieces are joined with a localized separator, and the joined text fills a message template;
 * all three strings are looked up by name through AppConfig.
 */
package com.ixvovo.mmrmreward.model.backend;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class RewardRedeemResultBean {
    /** 獲得點數列表 */
    private List<ObtainPointsBean> obtain_points;
    /** 獲得優惠券列表 */
    private List<ObtainCouponsBean> obtain_coupons;

    public List<ObtainPointsBean> getObtain_points() {
        return obtain_points == null ? new ArrayList<>() : obtain_points;
    }

    public void setObtain_points(List<ObtainPointsBean> obtain_points) {
        this.obtain_points = obtain_points;
    }

    public List<ObtainCouponsBean> getObtain_coupons() {
        return obtain_coupons == null ? new ArrayList<>() : obtain_coupons;
    }

    public void setObtain_coupons(List<ObtainCouponsBean> obtain_coupons) {
        this.obtain_coupons = obtain_coupons;
    }

    public String getRedeemResultMessage(Context context) {
        // The order of the two addAll calls sets the order in the message: with coupons A, B and
        // point P the list is [q(A), q(B), q(P)].
        List<String> resultStringList = new ArrayList<>();
        resultStringList.addAll(ListStream.of(getObtain_coupons())
                .map(obtainCouponsBean ->
                    context.getString(
                            AppConfig.getInstance().getStringResId("g_reward_a_obtain_quotation")
                            , obtainCouponsBean.getTitle()
                    )
                )
                .toList()
        );
        resultStringList.addAll(ListStream.of(getObtain_points())
                .map(obtainPointsBean ->
                        context.getString(
                                AppConfig.getInstance().getStringResId("g_reward_a_obtain_quotation")
                                , obtainPointsBean.getTitle()
                        )
                )
                .toList()
        );
        // With no coupons or points the join gives an empty string, so the message template is
        // filled with empty text.
        return context.getString(
                AppConfig.getInstance().getStringResId("g_reward_a_obtain_msg"),
                        TextUtils.join(
                                context.getString(AppConfig.getInstance().getStringResId("g_reward_a_obtain_seperator"))
                                , resultStringList
                        )
                );
    }
}
