/*
 * Singleton cache of point information beans that loads entries from PointApi's point information
 * endpoint. Lookup, cache splitting and result delivery come from BaseInformationCacheHelper. This
 * class only supplies the request through requestAPI, stores each returned bean with the requested
 * full-info flag, and passes success and failure back to the base class's handlers.
 */
package point.cache;

import android.content.Context;

import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpointapi.model.backend.PointInformationBody;
import com.ixvovo.mmrmpointapi.model.backend.PointInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.Set;

import stream.ListStream;

import app.api.PointApi;

public class PointInformationCache extends BaseInformationCacheHelper<PointInformationResponseBean> {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PointInformationCache instance;

    public static PointInformationCache getInstance() {
        if (instance == null) {
            synchronized (PointInformationCache.class) {
                if (instance == null)
                    instance = new PointInformationCache();
            }
        }
        return instance;
    }

    private void requestPointInfo(Context context, Set<Integer> pointIds, boolean fullInfo, BaseInformationCallbackData callbackData) {
        PointInformationBody.Params params = new PointInformationBody.Params();
        params.setFull_info(fullInfo);
        // Unlike the external variant, point_id is set even when the id set is empty or null.
        params.setPoint_id(pointIds);
        PointInformationBody pointInformationBody = new PointInformationBody(params);
        PointApi.getInstance().getPointInformation(pointInformationBody, new ApiObserver<>(context, new RequestCallback<PointInformationResponse>() {
            private void putInformation(boolean fullInfo, PointInformationResponseBean pointInformationBean) {
                PointInformationCache.this.putCacheInformation(pointInformationBean.getPoint_id(), pointInformationBean, fullInfo);
            }

            @Override
            public void onRequestDone(String message) {
            }

            @Override
            public void onRequestFailure(boolean flag, String code, String message) {
                // Failure handling is left to the base class's handleRequestFailureCallback, with
                // the same callback data the request was made with.
                PointInformationCache.this.handleRequestFailureCallback(flag, code, message, callbackData);
            }

            @Override
            public void onRequestSuccess(PointInformationResponse response) {
                // Each bean is cached under its own point id before the success handler runs, so
                // anything it reads from the cache already includes them.
                ListStream.of(response.getData()).forEach(pointInformationResponseBean -> putInformation(fullInfo, pointInformationResponseBean));
                PointInformationCache.this.handleRequestSuccessCallback(callbackData);
            }
        }));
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
        requestPointInfo(context, pointIds, fullInfo, baseInformationCallbackData);
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    }
}
