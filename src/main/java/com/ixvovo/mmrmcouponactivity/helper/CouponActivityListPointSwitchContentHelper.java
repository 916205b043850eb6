/*
 * Loads the member's point balances and fills in each point's display name for the point switcher.
 * getPointSwitchData forwards to whichever delegate is installed. The default delegate requests
 * the member summary and turns each current point into a PointSwitchDataBean holding its id and
 * amount. getPointInformation then asks the router-provided point info provider for the titles of
 * those ids, copies them into the beans and calls onSuccess. All callers share the singleton's
 * single delegate, so a setDelegate call changes the data source for every later request.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityPointSwitchContentListener;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import router.RouterBuilder;

import stream.ListStream;
import stream.StreamCollectors;

/**
 * Singleton that fetches member point balances and then fills in each point's display name.
 */
public class CouponActivityListPointSwitchContentHelper {

    /**
     * Assigned once, on the first getInstance call; nothing in this class resets it.
     */
    private static volatile CouponActivityListPointSwitchContentHelper instance;


    /**
     * Read on every getPointSwitchData call, so a replacement applies to the next request, while a
     * request already started finishes with the old delegate.
     */
    private CouponActivityListPointSwitchContentDelegate mDelegate;

    private CouponActivityListPointSwitchContentHelper() {

        // A default delegate is installed so getPointSwitchData works before any setDelegate
        // call.
        mDelegate = getDefaultDelegate();
    }

    /**
     * The returned delegate turns MemberReflectHelper callbacks into listener callbacks: onFailure
     * passes retry, rc and rm through unchanged, onStart maps to onStart, and onRequestDone maps
     * to onFinish.
     */
    private static CouponActivityListPointSwitchContentDelegate getDefaultDelegate() {
        // Default flow: member summary first, then point names; every callback is guarded because
        // the listener may be null.
        return (context, listener) -> MemberReflectHelper.getInstance().getMemberSummary(
                context,
                new BaseMemberReflectHelper.GetMemberSummaryListener() {
                    @Override
                    public void onFailure(boolean retry, String rc, String rm) {
                        if (listener != null) {
                            listener.onFailure(retry, rc, rm);
                        }
                    }

                    @Override
                    public void onRequestDone() {
                        // onFinish is tied to the summary request only; getPointInformation never
                        // calls it, so this code gives no ordering between onFinish and the later
                        // onSuccess.
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MemberSummaryResponse memberSummaryResponse) {
                        // Expects data, point_summary and current_point to be present in the
                        // response.
                        final List<CurrentPointSummaryBean> data =
                                memberSummaryResponse.getData().getPoint_summary().getCurrent_point();

                        // An empty point list ends here without calling onSuccess, so the listener
                        // only gets onStart and onFinish.
                        if (!data.isEmpty()) {
                            // Each bean gets the point id and the amount as its text; names stay
                            // unset until getPointInformation fills them. Example: points {id 3,
                            // amount "120"} and {id 7, amount "5"} become two beans with texts
                            // "120" and "5" and empty names.
                            getPointInformation(ListStream.of(data)
                                    .map(point -> {
                                        final PointSwitchDataBean bean = new PointSwitchDataBean(point.getPoint_id());
                                        bean.setPointText(point.getAmount());
                                        return bean;
                                    }).toList(), listener);
                        }
                    }
                });
    }

    /**
     * Double-checked locking; the volatile field makes the published instance fully constructed
     * for other threads.
     */
    public static CouponActivityListPointSwitchContentHelper getInstance() {
        if (instance == null) {
            synchronized (CouponActivityListPointSwitchContentHelper.class) {
                if (instance == null) {
                    instance = new CouponActivityListPointSwitchContentHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the point provider through the router; if no provider is registered, the listener
     * gets no success call.
     */
    private static void getPointInformation(List<PointSwitchDataBean> data,
                                            CouponActivityPointSwitchContentListener listener) {
        // The provider is looked up by route path on every call, not cached.
        final BasePointInfoProvider pointInfoProvider =
                (BasePointInfoProvider) RouterBuilder.getInstance()
                        .build("/point/PointInfoProvider").navigate();
        if (pointInfoProvider != null) {
            // Ids are collected into a set, so duplicates are requested once. Example: beans with
            // ids 3, 3, 7 send {3, 7}, and both id-3 beans later get the same title.
            pointInfoProvider.getPointInformation(
                    ListStream.of(data)
                            .map(PointSwitchDataBean::getId).collect(StreamCollectors.toSet()),
                    pointInformationResponseBeanMap -> {

                        // Walks the original list, so the result keeps the summary's order and any
                        // duplicate entries.
                        ListStream.of(data).forEach(point -> {

                            // Points with no matching entry in the returned map keep a null name
                            // rather than being dropped.
                            final PointInformationResponseBean responseBean = pointInformationResponseBeanMap
                                    .get(point.getId());
                            if (responseBean != null) {
                                point.setPointName(responseBean.getTitle());
                            }
                        });

                        if (listener != null) {
                            // Hands over a new list, so changes by the listener do not alter the
                            // beans list used here.
                            listener.onSuccess(new ArrayList<>(data));
                        }

                    });
        }
    }


    /**
     * Does nothing when the delegate has been set to null.
     */
    public void getPointSwitchData(Context context, CouponActivityPointSwitchContentListener listener) {
        if (mDelegate != null) {
            mDelegate.getPointSwitchData(context, listener);
        }
    }

    /**
     * 設定代理
     *
     * @param delegate 傳入的代理
     */

    public void setDelegate(CouponActivityListPointSwitchContentDelegate delegate) {
        // Once replaced, the default delegate cannot be reinstated through this class's public
        // methods, because getDefaultDelegate is private.
        mDelegate = delegate;
    }
}
