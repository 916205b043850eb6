/*
 * Loads brand information by brand code and keeps an in-memory map from code to bean that lasts
 * across calls. loadBrandInfoWithFailure first tries to answer entirely from that map, and calls
 * back at once if every requested code is found. Otherwise it chains two async calls: a brand
 * search with an empty body, then a detail fetch for all the ids the search returns. The fetched
 * beans that have a code are stored in the map, and the callback then receives one entry for each
 * requested code. LoadRequest carries the codes and callbacks from one async step to the next.
 */
package app.brand;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.callback.BrandCodeInfoDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brand.BrandApi;
import com.annimon.stream.Stream;

/**
 * handle MMRM brand information
 */
public class BrandInfoLoader {

  /**
   * Keyed by brand code, not id; entries are added only by a successful detail fetch and are never
   * removed here.
   */
  private Map<String, BrandInformationBean> brandInfoMap = new HashMap<>();
  private boolean useCache = true;
  private boolean useSearch = true;

  private static volatile BrandInfoLoader instance;

  public static BrandInfoLoader getInstance() {
    if (instance == null) {
      synchronized (BrandInfoLoader.class) {
        if (instance == null) {
          instance = new BrandInfoLoader();
        }
      }
    }
    return instance;
  }

  private BrandInfoLoader() {

  }


  /**
   * Copies only cache hits, so the map's size shows how many requested codes are already known.
   */
  private void fillFromCache(Map<String, BrandInformationBean> brandInfoListMap, String b) {
    BrandInformationBean brandInfoBean = brandInfoMap.get(String.valueOf(b));
    if (brandInfoBean != null) {
      brandInfoListMap.put(b, brandInfoBean);
    }
  }

  private void requestBrandInfo(Context context, Set<Integer> ids, boolean fullInfo, LoadRequest loadRequest) {
    BrandInformationBody.Params params = new BrandInformationBody.Params();
    params.setFull_info(fullInfo);
    params.setBrand_ids(new ArrayList<>(ids));

    BrandInformationBody body = new BrandInformationBody(params);

    BrandApi.getInstance().fetchBrandInformation(body, new ApiObserver<>(context, new RequestCallback<BrandInformationResponse>() {
      private void putBrand(BrandInformationBean brandInfo) {
        // Beans without a code are skipped because the map has no key for them.
        if (!TextUtils.isEmpty(brandInfo.getBrand_code())) {
          brandInfoMap.put(brandInfo.getBrand_code(), brandInfo);
        }
      }

      // Guarantees an entry for every requested code, so callers can look up any code they asked
      // for without getting null.
      private void fillMissing(Map<String, BrandInformationBean> brandInfoListMap, String b) {
        BrandInformationBean brandInfoBean = brandInfoMap.get(String.valueOf(b));
        if (brandInfoBean == null) {
          //force no data
          brandInfoBean = new BrandInformationBean();
        }
        brandInfoListMap.put(b, brandInfoBean);
      }

      @Override
      public void onRequestSuccess(BrandInformationResponse result) {
        Stream.of(result.getData()).forEach(brandInfo -> putBrand(brandInfo));

        Map<String, BrandInformationBean> brandInfoListMap = new HashMap<>();
        // The loop runs over the requested codes, not over the response, so codes the server did
        // not return still appear with empty beans, and extra returned brands are only cached.
        Stream.of(loadRequest.getCodes()).forEach(b -> fillMissing(brandInfoListMap, b));
        loadRequest.getCallback().onDataLoad(brandInfoListMap);
      }

      @Override
      public void onRequestDone(String s) {
      }

      @Override
      public void onRequestFailure(boolean isToast, String errorMessage, String resultCode) {
        if (loadRequest.getFailureCallback() != null) {
          loadRequest.getFailureCallback().onLoadFailure(isToast, errorMessage, resultCode);
        }
      }
    }));
  }

  private void searchBrandIds(Context context, boolean fullInfo, LoadRequest loadRequest) {
    SearchBrandBody body = new SearchBrandBody();

    BrandApi.getInstance().searchBrand(body, new ApiObserver<>(context, new RequestCallback<SearchBrandResponse>() {
      @Override
      public void onRequestSuccess(SearchBrandResponse result) {
        // Duplicate ids are dropped, and every id the search returns is fetched, not only those
        // matching the requested codes.
        Set<Integer> ids = new HashSet<>(result.getData());
        requestBrandInfo(context, ids, fullInfo, loadRequest);
      }

      @Override
      public void onRequestDone(String s) {
      }

      @Override
      public void onRequestFailure(boolean isToast, String errorMessage, String resultCode) {
        if (loadRequest.getFailureCallback() != null) {
          loadRequest.getFailureCallback().onLoadFailure(isToast, errorMessage, resultCode);
        }
      }
    }));
  }

  public void loadBrandInfo(Context context, List<String> brandCodes, BrandCodeInfoDataCallback callback) {
    // Requests summary information (fullInfo false) and has no failure callback, so errors are not
    // reported to the caller.
    loadBrandInfoWithFailure(context, brandCodes, false, callback, null);
  }


  public void loadBrandInfoWithFailure(Context context, List<String> brandCodes, boolean fullInfo, BrandCodeInfoDataCallback callback, InformationDataLoadFailureCallback failureCallback) {
    // Duplicates collapse, so ["A","A","B"] counts as 2 codes, and that distinct count is what the
    // cache check compares against.
    Set<String> needToRequest = new HashSet<>(brandCodes);

    Map<String, BrandInformationBean> brandInfoListMap = new HashMap<>();
    boolean shouldRequestAPI = useSearch;

    if (useCache) {
      Stream.of(needToRequest).forEach(b -> fillFromCache(brandInfoListMap, b));
      // Example: codes {A,B} with only A cached gives size 1, not 2, so the network path runs and
      // rebuilds the result from scratch, dropping this partial map. An empty code list matches 0
      // = 0 and calls back at once with an empty map.
      if (brandInfoListMap.size() == needToRequest.size()) {
        callback.onDataLoad(brandInfoListMap);
        return;
      }
    }

    if (shouldRequestAPI) {
      LoadRequest loadRequest = new LoadRequest();
      loadRequest.setCodes(needToRequest);
      loadRequest.setCallback(callback);
      loadRequest.setFailureCallback(failureCallback);
      searchBrandIds(context, fullInfo, loadRequest);
    }


  }

  /**
   * Non-static inner class, so each request keeps a reference to the loader that created it.
   */
  public class LoadRequest {
    /**
     * The default empty set is replaced by setCodes before the request is sent.
     */
    private Set<String> codes = new HashSet<>();
    private BrandCodeInfoDataCallback callback;
    private InformationDataLoadFailureCallback failureCallback;

    public Set<String> getCodes() {
      return codes;
    }

    public BrandCodeInfoDataCallback getCallback() {
      return callback;
    }

    public InformationDataLoadFailureCallback getFailureCallback() {
      return failureCallback;
    }

    public void setCodes(Set<String> codes) {
      this.codes = codes;
    }

    public void setCallback(BrandCodeInfoDataCallback callback) {
      this.callback = callback;
    }

    public void setFailureCallback(InformationDataLoadFailureCallback failureCallback) {
      this.failureCallback = failureCallback;
    }
  }

}
