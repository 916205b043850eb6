/*
 * Caches brand information keyed by brand id on top of BaseInformationCacheHelper, supplying the
 * brand-specific network calls and filter rule that the base class's hooks need. requestAPI
 * fetches details for a set of ids, stores each returned bean through putCacheInformation, then
 * reports through the base's success or failure handler. searchIdListAPI runs a brand search and
 * passes the returned ids to the base's handleIdList. The instance registers itself as its own
 * filter delegate, and shouldBeanFilter picks a scenario entry from the base's scenario list and
 * tests the bean's brand code against that entry's code list.
 */
package app.brand;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.callback.SearchIdListFilterDelegate;
import com.ixvovo.mmrmnetwork.model.local.CacheDataFilterScenarioData;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import brand.BrandApi;
import com.annimon.stream.Stream;

public class BrandInfoCache extends BaseInformationCacheHelper<BrandInformationBean> implements SearchIdListFilterDelegate<BrandInformationBean> {

  private static volatile BrandInfoCache instance;


  /**
   * Double-checked locking; the volatile field makes a fully constructed instance visible to
   * threads that skip the synchronized block.
   */
  public static BrandInfoCache getInstance() {
    if (instance == null) {
      synchronized (BrandInfoCache.class) {
        if (instance == null) {
          instance = new BrandInfoCache();
        }
      }
    }
    return instance;
  }

  private BrandInfoCache() {
    super();
    // Hands this same instance to the base as its filter delegate, so shouldBeanFilter below is
    // the rule that gets registered.
    setFilterDelegate(this);
  }


  private void requestBrandInfo(Context context, Set<Integer> ids, boolean fullInfo, BaseInformationCallbackData callbackData) {
    BrandInformationBody.Params params = new BrandInformationBody.Params();
    params.setFull_info(fullInfo);
    // The set is copied into a list for the request body, so the id order follows the set's
    // iteration order.
    params.setBrand_ids(new ArrayList<>(ids));
    BrandInformationBody body = new BrandInformationBody(params);
    BrandApi.getInstance().fetchBrandInformation(body, new ApiObserver<>(context, new RequestCallback<BrandInformationResponse>() {

      private void cacheBrand(boolean fullInfo, BrandInformationBean brandInfo) {
        // Beans are keyed by their brand id, and the request's fullInfo flag is stored with each
        // one.
        putCacheInformation(brandInfo.getBrand_id(), brandInfo, fullInfo);
      }

      @Override
      public void onRequestSuccess(BrandInformationResponse result) {
        // Every returned bean is cached before the success handler runs, so anything that handler
        // triggers already sees the new entries.
        Stream.of(result.getData()).forEach(brandInfo -> cacheBrand(fullInfo, brandInfo));
        handleRequestSuccessCallback(callbackData);
      }


      @Override
      public void onRequestDone(String s) {
      }

      @Override
      public void onRequestFailure(boolean isToast, String errorMessage, String resultCode) {
        handleRequestFailureCallback(isToast, errorMessage, resultCode, callbackData);
      }
    }));
  }

  private void searchBrandIds(Context context, SearchIdWithInformationData data) {
    // No search criteria are set on the body here.
    SearchBrandBody body = new SearchBrandBody();

    BrandApi.getInstance().searchBrand(body, new ApiObserver<>(context, new RequestCallback<SearchBrandResponse>() {
      @Override
      public void onRequestSuccess(SearchBrandResponse result) {
        handleIdList(context, result.getData(), null, data);
      }

      @Override
      public void onRequestDone(String s) {
      }

      @Override
      public void onRequestFailure(boolean isToast, String errorMessage, String resultCode) {
        // Without a failure callback, a failed search ends with no notification.
        if (data.getFailureCallback() != null) {
          data.getFailureCallback().onLoadFailure(isToast, errorMessage, resultCode);
        }
      }
    }));
  }


  /**
   * A null bean counts as listed (true); a bean with an empty brand code counts as not listed
   * (false); otherwise the result is plain list membership of the code.
   */
  private boolean isBrandInList(List<String> brandCodeList, BrandInformationBean brandInformationBean) {
    if (brandInformationBean == null) {
      return true;
    }
    if (!TextUtils.isEmpty(brandInformationBean.getBrand_code())) {
      return brandCodeList.contains(brandInformationBean.getBrand_code());
    } else {
      return false;
    }
  }


  @Override
  public boolean shouldBeanFilter(BrandInformationBean brandInformationBean, String scenario) {

    CacheDataFilterScenarioData cacheDataFilterScenarioData = null;
    List<CacheDataFilterScenarioData> dataList = getScenarioDataList();

    // An "all_app" entry takes precedence over the requested scenario: with entries "home" and
    // "all_app" and scenario "home", the "all_app" entry's codes are used. When several entries
    // match, the first one wins.
    if (Stream.of(dataList).anyMatch(data -> TextUtils.equals("all_app", data.getScenario()))) {
      cacheDataFilterScenarioData = Stream.of(dataList).filter(data -> TextUtils.equals("all_app", data.getScenario())).findFirst().get();
    } else if (Stream.of(dataList).anyMatch(data -> TextUtils.equals(scenario, data.getScenario()))) {
      cacheDataFilterScenarioData = Stream.of(dataList).filter(data -> TextUtils.equals(scenario, data.getScenario())).findFirst().get();
    }

    // If no entry matches either "all_app" or the scenario, the bean is not filtered.
    if (cacheDataFilterScenarioData != null) {
      return isBrandInList(cacheDataFilterScenarioData.getFilterCode(), brandInformationBean);
    } else {
      return false;
    }

  }

  @Override
  protected BrandInformationBean handleReturnNullData() {
    // Supplies an empty bean instead of null.
    return new BrandInformationBean() ;
  }

  @Override
  protected void requestAPI(Context context, Set<Integer> ids, boolean fullInfo, BaseInformationCallbackData callbackData) {
    requestBrandInfo(context, ids, fullInfo, callbackData);
  }

  @Override
  protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    searchBrandIds(context, searchIdWithInformationData);
  }
}
