/*
 * Fills a shared cache of level information beans by asking the level API about a set of level
 * ids. The base cache helper drives it. requestAPI sends the ids as a list, and on success each
 * returned bean is stored under its level id before the base success callback runs. Failures pass
 * to the base failure handler unchanged. The null-data hook returns a new empty bean, and the
 * search-by-id-list hook does nothing here.
 */
package app.levelcache;

import android.content.Context;

import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationBody;
import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationResponse;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.levelapi.LevelInformationApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stream.ListStream;

public class LevelInformationCache extends BaseInformationCacheHelper<LevelInformationBean> {

    private static volatile LevelInformationCache instance = null;

    public static LevelInformationCache getSharedInstance() {
        // The field is volatile, so a thread that skips the lock still sees a fully built
        // instance.
        if (instance == null) {
            synchronized (LevelInformationCache.class) {
                if (instance == null) {
                    instance = new LevelInformationCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected LevelInformationBean handleReturnNullData() {
        return new LevelInformationBean();
    }

    @Override
    protected void requestAPI(final Context context, Set<Integer> ids, boolean needLogin, final BaseInformationCallbackData callbackData) {
        fetchLevelInformation(context, ids, callbackData);
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    }

    private void fetchLevelInformation(final Context context, Set<Integer> ids, final BaseInformationCallbackData callbackData) {
        LevelInformationBody.Params params = new LevelInformationBody.Params();
        // The set becomes a list for the request body, and its order follows the set's iteration
        // order.
        List<Integer> id_list = new ArrayList<>(ids);
        params.setLevel_id(id_list);

        LevelInformationBody levelInformationBody = new LevelInformationBody(params);
        LevelInformationApi.getInstance().fetchLevelInformation(levelInformationBody,
                new ApiObserver<>(context, new RequestCallback<LevelInformationResponse>() {

                    @Override
                    public void onRequestSuccess(LevelInformationResponse response) {
                        // Beans are cached before the success callback, so code run by that
                        // callback can read them from the cache.
                        ListStream.of(response.getData()).forEach(this::cacheBean);
                        handleRequestSuccessCallback(callbackData);
                    }

                    @Override
                    public void onRequestFailure(boolean isUnauthorized, String apiError, String errorMsg) {
                        handleRequestFailureCallback(isUnauthorized, apiError, errorMsg, callbackData);
                    }

                    @Override
                    public void onRequestDone(String apiError) {
                        // no implementation
                    }

                    // Stores the bean with the flag set to true, keyed by the bean's own level id
                    // rather than by a requested id.
                    private void cacheBean(LevelInformationBean bean) {
                        putCacheInformation(bean.getLevel_id(), bean, true);
                    }
                }));
    }
}
