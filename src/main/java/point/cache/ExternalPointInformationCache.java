/*
 * Singleton cache of point information beans that fills itself from PointApi's external point
 * endpoint. getCacheInformation splits the requested ids into cached and missing ones, then either
 * answers from the cache or calls requestAPI for the missing ids. On success, each returned bean
 * is stored with its full-info flag, and handleRequestSuccessCallback delivers the result. An
 * empty id list means every point: the request carries no point ids and the reply is the whole
 * cache.
 */
package point.cache;

import android.content.Context;

import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.BaseCacheData;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpointapi.model.backend.ExternalPointInformationBody;
import com.ixvovo.mmrmpointapi.model.backend.ExternalPointInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stream.ListStream;

import app.api.PointApi;

public class ExternalPointInformationCache extends BaseInformationCacheHelper<PointInformationResponseBean> {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ExternalPointInformationCache instance;

    private ExternalPointInformationCache() {
    }

    public static ExternalPointInformationCache getInstance() {
        if (instance == null) {
            synchronized (ExternalPointInformationCache.class) {
                if (instance == null)
                    instance = new ExternalPointInformationCache();
            }
        }
        return instance;
    }

    private void collectCachedPoint(boolean fullInfo, Map map, Set set, Integer num) {
        BaseCacheData baseCacheData = getCacheInformationBean().get(String.valueOf(num));
        // An id must be fetched when nothing is cached for it, or when full info is asked for but
        // the cached entry is not full. With fullInfo false, any cached entry counts.
        if (baseCacheData == null || !(baseCacheData.isFullInfo() || !fullInfo)) {
            set.add(num);
        } else {
            map.put(num, baseCacheData.getCacheInformationBean());
        }
    }

    private static void putCachedEntry(Map map, Map.Entry entry) {
        // Parses the string cache key back to an Integer; a key that is not a number throws
        // NumberFormatException.
        map.put(
                Integer.valueOf((String) entry.getKey()),
                ((BaseCacheData) entry.getValue()).getCacheInformationBean()
        );
    }

    private void requestExternalInfo(Context context, Set<Integer> pointIds, boolean fullInfo, BaseInformationCallbackData callbackData) {
        ExternalPointInformationBody.Params params = new ExternalPointInformationBody.Params();
        params.setFull_info(fullInfo);
        // A null or empty id set leaves point_id unset; the empty-id-list path of
        // getCacheInformation sends its request this way.
        if (pointIds != null && !pointIds.isEmpty())
            params.setPoint_id(pointIds);
        ExternalPointInformationBody externalPointInformationBody = new ExternalPointInformationBody(params);
        PointApi.getInstance().getExternalPointInformation(externalPointInformationBody, new ApiObserver<>(context, new RequestCallback<ExternalPointInformationResponse>() {
            private void putInformation(boolean fullInfo, PointInformationResponseBean pointInformationBean) {
                ExternalPointInformationCache.this.putCacheInformation(pointInformationBean.getPoint_id(), pointInformationBean, fullInfo);
            }

            @Override
            public void onRequestDone(String message) {
            }

            @Override
            public void onRequestFailure(boolean flag, String code, String message) {
                // Exactly one callback fires on failure: the failure callback if one was given,
                // otherwise the data callback with an empty map, so callers still get an answer.
                if (callbackData.getFailureCallback() != null) {
                    callbackData.getFailureCallback().onLoadFailure(flag, code, message);
                } else {
                    callbackData.getCallback().onDataLoad(new HashMap());
                }
            }

            @Override
            public void onRequestSuccess(ExternalPointInformationResponse response) {
                // Beans are cached before the success handler runs, so its whole-cache path
                // already sees them.
                ListStream.of(response.getData()).forEach(pointInformationResponseBean -> putInformation(fullInfo, pointInformationResponseBean));
                ExternalPointInformationCache.this.handleRequestSuccessCallback(callbackData);
            }
        }));
    }


    @Override
    public void getCacheInformation(Context context, List<Integer> idList, boolean fullInfo, InformationDataCallback<PointInformationResponseBean> callback, InformationDataLoadFailureCallback failureCallback) {
        // For a null or empty id list, all points are requested if isDataNeedLoad is true.
        // Otherwise the whole cache is returned at once through handleRequestSuccessCallback.
        if (idList == null || idList.isEmpty()) {
            BaseInformationCallbackData baseInformationCallbackData = new BaseInformationCallbackData();
            baseInformationCallbackData.setIdList(new HashSet());
            baseInformationCallbackData.setCallback(callback);
            baseInformationCallbackData.setFailureCallback(failureCallback);
            if (isDataNeedLoad()) {
                requestAPI(context, new HashSet(), fullInfo, baseInformationCallbackData);
            } else {
                handleRequestSuccessCallback(baseInformationCallbackData);
            }
            return;
        }
        // Duplicates are dropped. Take [1, 2, 2, 3], with 1 and 2 cached as full and 3 absent: the
        // map gets two beans and the missing set is {3}. Only {3} is requested, while the callback
        // data keeps all of {1, 2, 3}.
        Set<Integer> idSet = new HashSet(idList);
        Set<Integer> idListWithoutData = new HashSet<>();
        Map<Integer, PointInformationResponseBean> hashMap = new HashMap<>();
        boolean requestApi = false;
        if (isFromCache()) {
            ListStream.of(idSet).forEach(num -> collectCachedPoint(fullInfo, hashMap, idListWithoutData, num));
            if (hashMap.size() != idSet.size() || !idListWithoutData.isEmpty()) {
                requestApi = true;
                // When no load is needed, the partial map is delivered as it is and the missing
                // ids are left out.
                if (!isDataNeedLoad()) {
                    callback.onDataLoad(hashMap);
                    requestApi = false;
                }
            } else {
                callback.onDataLoad(hashMap);
            }
        } else if (isDataNeedLoad()) {
            requestApi = true;
            idListWithoutData.addAll(idSet);
        } else {
            callback.onDataLoad(hashMap);
        }
        if (requestApi) {
            BaseInformationCallbackData baseInformationCallbackData2 = new BaseInformationCallbackData();
            baseInformationCallbackData2.setIdList(idSet);
            baseInformationCallbackData2.setCallback(callback);
            baseInformationCallbackData2.setFailureCallback(failureCallback);
            requestAPI(context, idListWithoutData, fullInfo, baseInformationCallbackData2);
        }
    }

    @Override
    protected void handleRequestSuccessCallback(BaseInformationCallbackData baseInformationCallbackData) {
        // An empty id list means all points, so the reply is the whole cache turned into an
        // Integer-keyed map instead of the base handling.
        if (baseInformationCallbackData.getIdList().isEmpty()) {
            Map hashMap = new HashMap();
            ListStream.ofMap(getCacheInformationBean()).forEach(entry -> putCachedEntry(hashMap, entry));
            baseInformationCallbackData.getCallback().onDataLoad(hashMap);
            return;
        }
        super.handleRequestSuccessCallback(baseInformationCallbackData);
    }

    @Override
    protected PointInformationResponseBean handleReturnNullData() {
        return new PointInformationResponseBean();
    }

    @Override
    protected void requestAPI(
            Context context,
            Set<Integer> pointIds,
            boolean fullInfo,
            BaseInformationCallbackData baseInformationCallbackData) {
        requestExternalInfo(context, pointIds, fullInfo, baseInformationCallbackData);
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    }
}
