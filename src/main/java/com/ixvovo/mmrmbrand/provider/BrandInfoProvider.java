/*
 * Delegates every brand-information request to collaborators: id-based lookups and tag-based
 * searches go to the BrandInfoCache singleton, brand-code lookups go to BrandInfoLoader, and the
 * plain brand search goes through BrandApi with an ApiObserver. The only state is mContext. Only
 * init sets it, and every delegating call except clearBrandInfoCache passes it on. So init must
 * run first, or those calls pass a null context.
 */
package com.ixvovo.mmrmbrand.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.callback.BrandCodeInfoDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationListDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;

import app.brand.BrandInfoCache;
import app.brand.BrandInfoLoader;

import brand.BrandApi;

public class BrandInfoProvider implements BaseBrandInfoProvider
{
    /**
     * Stays null until init runs, because the no-argument constructor does not set it.
     */
    private Context mContext;

    public BrandInfoProvider()
    {
    }

    @Override
    public void clearBrandInfoCache()
    {
        // Needs no context, so unlike the other methods it can be called before init.
        BrandInfoCache.getInstance()
                .clearCache();
    }

    @Override
    public void getBrandInformation(int brandId, SingleInformationDataCallback<BrandInformationBean> callback)
    {
        BrandInfoCache.getInstance()
                .getCacheInformation(mContext, brandId, callback);
    }

    /**
     * isForceRefresh is passed to the cache unchanged; the cache decides whether a stored entry is
     * reused or reloaded.
     */
    @Override
    public void getBrandInformation(int brandId, boolean isForceRefresh, SingleInformationDataCallback<BrandInformationBean> callback)
    {
        BrandInfoCache.getInstance()
                .getCacheInformation(mContext, brandId, isForceRefresh, callback);
    }

    @Override
    public void getBrandInformation(int brandId, boolean isForceRefresh, SingleInformationDataCallback<BrandInformationBean> callback, InformationDataLoadFailureCallback failureCallback)
    {
        // The failure callback is passed alongside the success callback, so load failures reach
        // the caller instead of being handled only inside the cache.
        BrandInfoCache.getInstance()
                .getCacheInformation(mContext, brandId, isForceRefresh, callback, failureCallback);
    }

    @Override
    public void getBrandInformation(List<Integer> idList, InformationDataCallback<BrandInformationBean> callback)
    {
        BrandInfoCache.getInstance()
                .getCacheInformation(mContext, idList, callback);
    }

    @Override
    public void getBrandInformation(List<Integer> idList, boolean isForceRefresh, InformationDataCallback<BrandInformationBean> callback)
    {
        BrandInfoCache.getInstance()
                .getCacheInformation(mContext, idList, isForceRefresh, callback);
    }

    @Override
    public void getBrandInformation(List<Integer> idList, boolean isForceRefresh, InformationDataCallback<BrandInformationBean> callback, InformationDataLoadFailureCallback failureCallback)
    {
        BrandInfoCache.getInstance()
                .getCacheInformation(mContext, idList, isForceRefresh, callback, failureCallback);
    }

    @Override
    public void getBrandInformationFromBrandCode(List<String> brandCodeList, BrandCodeInfoDataCallback callback)
    {
        // Brand codes are resolved by BrandInfoLoader rather than the cache, so these results do
        // not come from the id-keyed cache this class uses elsewhere.
        BrandInfoLoader.getInstance()
                .loadBrandInfo(mContext, brandCodeList, callback);
    }

    @Override
    public void init(Context context)
    {
        mContext = context;
    }

    @Override
    public void searchBrand(RequestCallback<SearchBrandResponse> callback)
    {
        // The body is sent with no fields set. ApiObserver wraps the caller's callback together
        // with mContext, so the response is delivered through it.
        SearchBrandBody body = new SearchBrandBody();
        BrandApi.getInstance()
                .searchBrand(body, new ApiObserver<>(mContext, callback));
    }

    @Override
    public void searchBrandWithInformation(Context context, boolean isForceRefresh, InformationListDataCallback<BrandInformationBean> callback, InformationDataLoadFailureCallback failureCallback)
    {
        // The context argument is used only for its class name, which becomes the search tag;
        // mContext is still the context passed on. For example, a call from an activity class
        // com.x.MainActivity tags the search "com.x.MainActivity". The null second argument leaves
        // the id list unspecified.
        BrandInfoCache.getInstance()
                .searchIdListWithInformation(mContext, null, isForceRefresh, context.getClass()
                        .getName(), callback, failureCallback);
    }

    @Override
    public void searchBrandWithInformation(String tag, boolean isForceRefresh, InformationListDataCallback<BrandInformationBean> callback, InformationDataLoadFailureCallback failureCallback)
    {

        // Same search as the Context overload, but the caller supplies the tag directly.
        BrandInfoCache.getInstance()
                .searchIdListWithInformation(mContext, null, isForceRefresh, tag, callback, failureCallback);
    }
}
