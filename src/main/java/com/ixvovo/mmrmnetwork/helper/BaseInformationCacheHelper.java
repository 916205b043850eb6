/*
 * Caches beans of type T by integer id and answers batch or single-id lookups through callbacks,
 * calling the subclass hook requestAPI for ids the cache cannot answer. A lookup first collects
 * cached entries, then uses the two policy flags to decide whether to answer now or request the
 * missing ids. The full requested id set travels in the callback data, so
 * handleRequestSuccessCallback can rebuild the whole answer from the cache once fetched beans are
 * stored with putCacheInformation. searchIdListWithInformation asks the subclass for ids through
 * searchIdListAPI, and handleIdList turns those ids into an ordered, filtered bean list. The cache
 * map and policy flags are shared by every call on one instance.
 */
package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.BaseCacheData;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationListDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.SearchIdListFilterDelegate;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.local.CacheDataFilterScenarioData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.annimon.stream.Stream;

public abstract class BaseInformationCacheHelper<T> {

  /**
   * Keyed by the id as a decimal string from String.valueOf rather than by Integer, so every read
   * and write must convert the same way; each entry records whether it holds full info.
   */
  private Map<String, BaseCacheData<T>> mCacheInformationBean;

  /**
   * Scenario entries added by callers; this class only stores them and exposes them to subclasses.
   */
  private List<CacheDataFilterScenarioData> mScenarioDataList;

  /**
   * Optional; when null, handleIdList keeps every bean.
   */
  private SearchIdListFilterDelegate<T> mFilterDelegate;

  /**
   * Policy flags, both true by default: mIsFromCache allows cached entries to answer a lookup, and
   * mIsDataNeedLoad sends ids that cannot be answered to requestAPI.
   */
  private boolean mIsFromCache;
  private boolean mIsDataNeedLoad;

  public BaseInformationCacheHelper() {
    mCacheInformationBean = new HashMap<>();
    mScenarioDataList = new ArrayList<>();
    mIsFromCache = true;
    mIsDataNeedLoad = true;
  }

  public void addFilterScenarioData(CacheDataFilterScenarioData scenarioData) {
    mScenarioDataList.add(scenarioData);
  }

  /**
   * Drops all entries; the policy flags, scenarios and filter delegate stay as they are.
   */
  public void clearCache() {
    mCacheInformationBean.clear();
  }

  public void getCacheInformation(Context context, int id, SingleInformationDataCallback<T> callback) {
    getCacheInformation(context, id, false, callback, null);
  }

  public void getCacheInformation(Context context, int id, boolean isFullInfo, SingleInformationDataCallback<T> callback) {
    getCacheInformation(context, id, isFullInfo, callback, null);
  }

  /**
   * Wraps the single id in a one-element list and unwraps the map result. A missing bean becomes
   * the subclass placeholder from handleReturnNullData. For example, a failed request with no
   * failure callback yields an empty map, so this callback gets that placeholder.
   */
  public void getCacheInformation(Context context, int id, boolean isFullInfo, SingleInformationDataCallback<T> callback,
      InformationDataLoadFailureCallback failureCallback) {

    List<Integer> idList = new ArrayList<>();
    idList.add(id);

    getCacheInformation(context, Collections.singletonList(id), isFullInfo,
        map -> {
          T bean = map.get(id);
          if (callback != null) {
            callback.onDataLoad(bean == null ? handleReturnNullData() : bean);
          }
        }, failureCallback);
  }

  public void getCacheInformation(Context context, List<Integer> idList, InformationDataCallback<T> callback) {
    getCacheInformation(context, idList, false, callback, null);
  }

  public void getCacheInformation(Context context, List<Integer> idList, boolean isFullInfo, InformationDataCallback<T> callback) {
    getCacheInformation(context, idList, isFullInfo, callback, null);
  }

  /**
   * This is the core lookup, and callback is called without a null check. A null or empty id list
   * is answered at once with an empty map. Duplicate ids collapse into a set, so the result holds
   * at most one entry per distinct id.
   */
  public void getCacheInformation(Context context, List<Integer> idList, boolean isFullInfo, InformationDataCallback<T> callback,
      InformationDataLoadFailureCallback failureCallback) {

    if (idList == null || idList.isEmpty()) {
      callback.onDataLoad(new HashMap<>());
      return;
    }

    Set<Integer> idSet = new HashSet<>(idList);
    Map<Integer, T> returnMap = new HashMap<>();

    Set<Integer> needLoadIdSet = new HashSet<>();

    boolean isNeedRequestApi = false;

    if (mIsFromCache) {
      Stream.of(idSet).forEach(id -> {
        BaseCacheData<T> cacheData = mCacheInformationBean.get(String.valueOf(id));
        // An entry counts as missing if it is absent, or if it is partial while full info was
        // asked; a full entry also satisfies a partial request. Example: ids {1,2}, with 1 cached
        // full and 2 cached partial, and isFullInfo true, give returnMap {1} and needLoadIdSet
        // {2}.
        if (cacheData == null || (!cacheData.isFullInfo() && isFullInfo)) {
          needLoadIdSet.add(id);
        } else {
          returnMap.put(id, cacheData.getCacheInformationBean());
        }
      });

      // Every id was served from the cache, so no request is made.
      if (returnMap.size() == idSet.size() && needLoadIdSet.isEmpty()) {
        callback.onDataLoad(returnMap);

        return;
      }

      // With loading off, the caller gets only the cached subset; in the example above that is
      // just id 1.
      if (!mIsDataNeedLoad) {
        callback.onDataLoad(returnMap);
      } else {
        isNeedRequestApi = true;
      }
    } else {
      // With cache reads off, the callback gets an empty map when loading is also off; otherwise
      // every requested id is fetched, even ones already cached.
      if (!mIsDataNeedLoad) {
        callback.onDataLoad(returnMap);
      } else {
        needLoadIdSet.addAll(idSet);
        isNeedRequestApi = true;
      }
    }

    if (isNeedRequestApi) {
      // The full requested set, not just the missing ids, goes with the callbacks so the success
      // path can answer for cached and fetched ids together.
      BaseInformationCallbackData callbackData = new BaseInformationCallbackData();
      callbackData.setIdList(idSet);
      callbackData.setCallback(callback);
      callbackData.setFailureCallback(failureCallback);

      // Only the missing ids are passed on, and this method does not call the callback on this
      // path.
      requestAPI(context, needLoadIdSet, isFullInfo, callbackData);
    }
  }

  public Map<String, BaseCacheData<T>> getCacheInformationBean() {
    return mCacheInformationBean == null ? new HashMap<>() : mCacheInformationBean;
  }

  protected List<CacheDataFilterScenarioData> getScenarioDataList() {
    return mScenarioDataList;
  }

  /**
   * Placeholder used for ids without a cached bean, both on the single-id path and in
   * handleRequestSuccessCallback.
   */
  protected abstract T handleReturnNullData();

  /**
   * Resolves ids from a search into beans in list order and hands them, with the offset, to the
   * list callback. It skips ids absent from the returned map and beans the filter delegate rejects
   * for the search's scenario. Example: ids [5,3,5] with 3 absent give [bean5, bean5]. A failure
   * callback is always passed, so failures never turn into an empty map here; they reach the
   * search's own failure callback only if one was set.
   */
  protected void handleIdList(Context context, List<Integer> idList, Integer offset, SearchIdWithInformationData data) {

    getCacheInformation(context, idList, data.isFullInfo(),
        map -> {
          if (data.getCallback() != null) {
            data.getCallback().onDataLoad(idList.isEmpty() ?
                new ArrayList<>() :
                Stream.of(idList)
                    .filter(id -> map.get(id) != null)
                    .map(map::get)
                    .filter(bean -> mFilterDelegate == null || !mFilterDelegate.shouldBeanFilter(bean, data.getScenario()))
                    .toList(),
                offset);
          }
        }, (isNetworkFailure, code, message) -> {
          if (data.getFailureCallback() != null) {
            data.getFailureCallback().onLoadFailure(isNetworkFailure, code, message);
          }
        });
  }

  /**
   * Without a failure callback the caller still gets an answer, an empty map, so a failed load
   * looks the same as no data.
   */
  protected void handleRequestFailureCallback(boolean isNetworkFailure, String code, String message, BaseInformationCallbackData callbackData) {
    if (callbackData.getFailureCallback() != null) {
      callbackData.getFailureCallback().onLoadFailure(isNetworkFailure, code, message);
    } else {
      callbackData.getCallback().onDataLoad(new HashMap<>());
    }
  }

  /**
   * Answers for every id in the callback data, including ids cached before the request; fetched
   * beans must already be in the cache, or those ids come back as handleReturnNullData
   * placeholders.
   */
  protected void handleRequestSuccessCallback(BaseInformationCallbackData callbackData) {
    Map<Integer, T> returnMap = new HashMap<>();

    Set<Integer> idSet = callbackData.getIdList();
    Map<String, BaseCacheData<T>> dataMap = getCacheInformationBean();

    Stream.of(idSet).forEach(id -> {
      BaseCacheData<T> data = dataMap.get(String.valueOf(id));
      returnMap.put(id, data == null ? handleReturnNullData() : data.getCacheInformationBean());
    });

    callbackData.getCallback().onDataLoad(returnMap);
  }

  public boolean isDataNeedLoad() {
    return mIsDataNeedLoad;
  }

  public boolean isFromCache() {
    return mIsFromCache;
  }

  public void putCacheInformation(int id, T informationBean, boolean isFullInfo) {
    // Replaces any existing entry, so storing a partial bean over a full one downgrades it, and a
    // later full-info lookup will fetch it again.
    mCacheInformationBean.put(String.valueOf(id), new BaseCacheData<>(isFullInfo, informationBean));
  }

  protected abstract void requestAPI(Context context, Set<Integer> idSet, boolean isFullInfo, BaseInformationCallbackData callbackData);

  protected abstract void searchIdListAPI(Context context, SearchIdWithInformationData data);

  public void searchIdListWithInformation(Context context, Integer offset, boolean isFullInfo, InformationListDataCallback<T> callback,
      InformationDataLoadFailureCallback failureCallback) {
    // Uses the context's class name as the filter scenario.
    searchIdListWithInformation(context, offset, isFullInfo, context.getClass().getName(), callback, failureCallback);
  }

  public void searchIdListWithInformation(Context context, Integer offset, boolean isFullInfo, String scenario,
      InformationListDataCallback<T> callback, InformationDataLoadFailureCallback failureCallback) {
    SearchIdWithInformationData infoData = new SearchIdWithInformationData();
    infoData.setFullInfo(isFullInfo);
    infoData.setCallback(callback);
    infoData.setFailureCallback(failureCallback);
    infoData.setScenario(scenario);
    infoData.setOffset(offset);

    searchIdListAPI(context, infoData);
  }

  /**
   * isData sets mIsFromCache and isLoad sets mIsDataNeedLoad; with both false, every lookup
   * answers with an empty map and never fetches.
   */
  public void setCachePolicy(boolean isData, boolean isLoad) {
    mIsFromCache = isData;
    mIsDataNeedLoad = isLoad;
  }

  public void setFilterDelegate(SearchIdListFilterDelegate<T> filterDelegate) {
    this.mFilterDelegate = filterDelegate;
  }

  /**
   * Per-search state passed to searchIdListAPI and carried through to handleIdList.
   */
  public class SearchIdWithInformationData {

    private boolean isFullInfo;

    private InformationListDataCallback<T> callback;

    private InformationDataLoadFailureCallback failureCallback;

    private String scenario;

    private Integer offset;

    public InformationListDataCallback<T> getCallback() {
      return callback;
    }

    public InformationDataLoadFailureCallback getFailureCallback() {
      return failureCallback;
    }

    public Integer getOffset() {
      return offset;
    }

    public String getScenario() {
      // A null scenario reads as an empty string, and that is what the filter delegate then
      // receives.
      return scenario == null ? "" : scenario;
    }

    public boolean isFullInfo() {
      return isFullInfo;
    }

    public void setCallback(InformationListDataCallback<T> callback) {
      this.callback = callback;
    }

    public void setFailureCallback(InformationDataLoadFailureCallback failureCallback) {
      this.failureCallback = failureCallback;
    }

    public void setFullInfo(boolean fullInfo) {
      isFullInfo = fullInfo;
    }

    public void setOffset(Integer offset) {
      this.offset = offset;
    }

    public void setScenario(String scenario) {
      this.scenario = scenario;
    }

  }

  /**
   * Per-request state for requestAPI: the full requested id set and the caller's callbacks.
   */
  public class BaseInformationCallbackData {
    private InformationDataCallback<T> callback;

    private InformationDataLoadFailureCallback failureCallback;

    private Set<Integer> mIdList;

    public BaseInformationCallbackData() {
      // Starts empty, so getIdList is non-null until setIdList replaces the set.
      mIdList = new HashSet<>();
    }

    public InformationDataCallback<T> getCallback() {
      return callback;
    }

    public InformationDataLoadFailureCallback getFailureCallback() {
      return failureCallback;
    }

    public Set<Integer> getIdList() {
      return mIdList;
    }

    public void setCallback(InformationDataCallback<T> callback) {
      this.callback = callback;
    }

    public void setFailureCallback(InformationDataLoadFailureCallback failureCallback) {
      this.failureCallback = failureCallback;
    }

    public void setIdList(Set<Integer> idList) {
      this.mIdList = idList;
    }
  }
}
