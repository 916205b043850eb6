/*
 * Contract for a provider of point data, split into external points and points in general. Each
 * kind is fetched for a set of point ids, with an optional cache flag and failure callback. It
 * also queries points due to expire and gives the point unit as a string. The two kinds of cached
 * point data are cleared separately.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.Set;

import provider.BaseProvider;

public interface BasePointInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    /**
     * These two forms take no id set. exceptMMPoint lets the caller leave out that point kind; the
     * plain form leaves the choice to the implementation.
     */
    void getExternalPointInformation(InformationDataCallback<PointInformationResponseBean> dataCallback, boolean exceptMMPoint);

    void getExternalPointInformation(InformationDataCallback<PointInformationResponseBean> dataCallback);

    /**
     * Ids come in a Set, so a duplicate id is passed only once.
     */
    void getExternalPointInformation(Set<Integer> pointIdArray, InformationDataCallback<PointInformationResponseBean> dataCallback);

    void getExternalPointInformation(Set<Integer> pointIdArray, boolean dataCache, InformationDataCallback<PointInformationResponseBean> dataCallback);

    void getExternalPointInformation(Set<Integer> pointIdArray, boolean dataCache, InformationDataCallback<PointInformationResponseBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void getPointInformation(Set<Integer> pointIdArray, InformationDataCallback<PointInformationResponseBean> dataCallback);

    void getPointInformation(Set<Integer> pointIdArray, boolean dataCache, InformationDataCallback<PointInformationResponseBean> dataCallback);

    void getPointInformation(Set<Integer> pointIdArray, boolean dataCache, InformationDataCallback<PointInformationResponseBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void pointDueToExpire(PointDueToExpireBody.Params params, RequestCallback<PointDueToExpireResponse> dataCallback);

    String getPointUnit();

    void clearPointInfoCache();

    void clearExternalPointInfoCache();
}
