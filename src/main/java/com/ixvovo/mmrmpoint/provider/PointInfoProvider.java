/*
 * Exposes point data to the rest of the app by forwarding each call to one of two singleton caches
 * or to the point API. The point and external-point getters copy the caller's id set into a list
 * and hand it, with the stored context and callbacks, to PointInformationCache or
 * ExternalPointInformationCache respectively. The clear methods empty the matching cache. init
 * must run first, because every other method reads the context it stores.
 */
package com.ixvovo.mmrmpoint.provider;

import android.content.Context;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import point.cache.ExternalPointInformationCache;
import point.cache.PointInformationCache;

import app.api.PointApi;

public class PointInfoProvider implements BasePointInfoProvider {
    /**
     * Set only by init and null until then, so getPointUnit would throw a NullPointerException on
     * its getString call.
     */
    private Context mContext;

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void init(Context context) {
        this.mContext = context;
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getPointInformation(Set<Integer> pointIdSet, InformationDataCallback<PointInformationResponseBean> callback) {
        // The caches take a List, so the set is copied first. The list order follows the set's
        // iteration order, an empty set gives an empty list, and a null set throws in the
        // ArrayList constructor.
        List<Integer> pointIdList = new ArrayList<>(pointIdSet);
        PointInformationCache.getInstance().getCacheInformation(this.mContext, pointIdList, callback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void clearPointInfoCache() {
        PointInformationCache.getInstance().clearCache();
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getPointInformation(Set<Integer> pointIdSet, boolean mustRefresh, InformationDataCallback<PointInformationResponseBean> callback) {
        List<Integer> pointIdList = new ArrayList<>(pointIdSet);
        PointInformationCache.getInstance().getCacheInformation(this.mContext, pointIdList, mustRefresh, callback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getPointInformation(Set<Integer> pointIdSet, boolean mustRefresh, InformationDataCallback<PointInformationResponseBean> callback, InformationDataLoadFailureCallback failureCallback) {
        List<Integer> pointIdList = new ArrayList<>(pointIdSet);
        PointInformationCache.getInstance().getCacheInformation(this.mContext, pointIdList, mustRefresh, callback, failureCallback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void pointDueToExpire(PointDueToExpireBody.Params params, RequestCallback<PointDueToExpireResponse> callback) {
        // The request body pairs the caller's params with the member access token read through the
        // stored context, and ApiObserver wraps the caller's callback together with that same
        // context.
        PointApi.getInstance().pointDueToExpire(new PointDueToExpireBody(params, MemberHelper.getMemberAccessToken(this.mContext)), new ApiObserver<>(this.mContext, callback));
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getExternalPointInformation(Set<Integer> pointIdSet, InformationDataCallback<PointInformationResponseBean> callback) {
        List<Integer> pointIdList = new ArrayList<>(pointIdSet);
        ExternalPointInformationCache.getInstance().getCacheInformation(this.mContext, pointIdList, callback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getExternalPointInformation(InformationDataCallback<PointInformationResponseBean> callback) {
        // There is no id set here, so null is passed instead of a list and the choice of points is
        // left to ExternalPointInformationCache.
        ExternalPointInformationCache.getInstance().getCacheInformation(this.mContext, null, callback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getExternalPointInformation(InformationDataCallback<PointInformationResponseBean> callback, boolean mustRefresh) {
        // In this overload the callback comes before mustRefresh, unlike the overloads that take a
        // set.
        ExternalPointInformationCache.getInstance().getCacheInformation(this.mContext, null, mustRefresh, callback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getExternalPointInformation(Set<Integer> pointIdSet, boolean mustRefresh, InformationDataCallback<PointInformationResponseBean> callback) {
        List<Integer> pointIdList = new ArrayList<>(pointIdSet);
        ExternalPointInformationCache.getInstance().getCacheInformation(this.mContext, pointIdList, mustRefresh, callback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void getExternalPointInformation(Set<Integer> pointIdSet, boolean mustRefresh, InformationDataCallback<PointInformationResponseBean> callback, InformationDataLoadFailureCallback failureCallback) {
        List<Integer> pointIdList = new ArrayList<>(pointIdSet);
        ExternalPointInformationCache.getInstance().getCacheInformation(this.mContext, pointIdList, mustRefresh, callback, failureCallback);
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public void clearExternalPointInfoCache() {
        ExternalPointInformationCache.getInstance().clearCache();
    }

    @Override // com.ixvovo.mmrmbase.provider.BasePointInfoProvider
    public String getPointUnit() {
        // The string resource id is looked up through AppConfig by the key point_unit, then
        // resolved to text with the stored context.
        return this.mContext.getString(AppConfig.getInstance().getStringResId("point_unit"));
    }
}
