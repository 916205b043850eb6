/*
 * Contract for a provider of brand data, set up with a Context through init. Brands can be looked
 * up by a list of brand codes, by one id or by a list of ids. A search either returns the raw
 * SearchBrandResponse or resolves the matches into BrandInformationBean lists. Results arrive
 * through callbacks instead of return values. clearBrandInfoCache discards whatever brand data an
 * implementation has cached.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.callback.BrandCodeInfoDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationListDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;

import provider.BaseProvider;

public interface BaseBrandInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    void getBrandInformationFromBrandCode(List<String> brandCodeList, BrandCodeInfoDataCallback dataCallback);

    void getBrandInformation(int brandId, SingleInformationDataCallback<BrandInformationBean> dataCallback);

    /**
     * Each id lookup has overloads that add a dataCache flag and then an
     * InformationDataLoadFailureCallback. The shorter forms leave both choices to the
     * implementation.
     */
    void getBrandInformation(int brandId, boolean dataCache, SingleInformationDataCallback<BrandInformationBean> dataCallback);

    void getBrandInformation(int brandId, boolean dataCache, SingleInformationDataCallback<BrandInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void getBrandInformation(List<Integer> brandIdList, InformationDataCallback<BrandInformationBean> dataCallback);

    void getBrandInformation(List<Integer> brandIdList, boolean dataCache, InformationDataCallback<BrandInformationBean> dataCallback);

    void getBrandInformation(List<Integer> brandIdList, boolean dataCache, InformationDataCallback<BrandInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void searchBrand(RequestCallback<SearchBrandResponse> dataCallback);

    /**
     * The two search variants differ only in the first argument, a Context or a keyword string. In
     * both, the last argument is an InformationDataLoadFailureCallback.
     */
    void searchBrandWithInformation(Context context, boolean dataCache, InformationListDataCallback<BrandInformationBean> searchDataCallback, InformationDataLoadFailureCallback informationDataCallback);

    void searchBrandWithInformation(String brandKeywords, boolean dataCache, InformationListDataCallback<BrandInformationBean> searchDataCallback, InformationDataLoadFailureCallback informationDataCallback);

    void clearBrandInfoCache();
}
