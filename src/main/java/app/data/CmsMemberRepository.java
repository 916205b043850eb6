/*
 * Fetches member profile, member summary, level, brand and CMS list data through one shared
 * instance, and hands each result to a RepositoryCallback as an ApiResult. Every network method
 * builds a request body, wraps a RequestCallback in an ApiObserver tied to the given Context, and
 * passes both to an API singleton. The reply then comes back through onRequestSuccess, which wraps
 * the response data, or through onRequestFailure, which wraps an ApiError. Member requests read
 * the access token from MemberHelper when the body is built. Level data comes from
 * LevelInformationCache instead of a request, and the class keeps no state besides its singleton.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.beyondplaza.model.ApiError;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.RepositoryCallback;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSType;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import brand.BrandApi;
import app.levelcache.LevelInformationCache;
import member.MemberApi;
import stream.ListStream;
import collection.CollectionUtils;

public class CmsMemberRepository {

    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed repository, not a partly built one.
     */
    private static volatile CmsMemberRepository instance;

    /**
     * Uses double-checked locking. The unlocked first read skips synchronization once the instance
     * exists. The second read inside the lock stops two threads that both saw null from each
     * creating a repository. The local copy means the fast path reads the volatile field only
     * once.
     */
    public static CmsMemberRepository getInstance() {
        CmsMemberRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (CmsMemberRepository.class) {
                localInstance = instance;
                if (instance == null) {
                    localInstance = instance = new CmsMemberRepository();
                }
            }
        }
        return localInstance;
    }

    /**
     * 取得商家或活動列表類別
     *
     * @param context  Context
     * @param type     商家(BRAND)、活動(INFORMATION)
     * @param callback List<IdTitleBean> callback
     */
    public void getCmsListCategories(Context context, @CMSType.CmsTypeDef String type, final RepositoryCallback<List<IdTitleBean>> callback) {
        CMSListCategoryInformationBody.Params params = new CMSListCategoryInformationBody.Params();
        params.setType(type);
        CMSListCategoryInformationBody body = new CMSListCategoryInformationBody(params);

        ApiObserver<CMSListCategoryInformationResponse> observer = new ApiObserver<>(context, new RequestCallback<CMSListCategoryInformationResponse>() {
            // Left empty. The caller hears only through the success or failure branch.
            @Override
            public void onRequestDone(String s) {
            }

            @Override
            public void onRequestSuccess(CMSListCategoryInformationResponse response) {
                //
                // 先把原先以 type 區分商家及活動的回傳 List 進行篩選
                //
                ListStream.of(response.getData())
                        .filter(bean -> TextUtils.equals(bean.getType(), type))
                        .findFirst()
                        .ifPresentOrElse(
                                bean -> {
                                    callback.onComplete(new ApiResult<>(bean.getCms_list_category()));
                                },
                                () -> {
                                    callback.onComplete(new ApiResult<>(new ArrayList()));
                                }
                        );
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                // The flag, code and message from the observer are passed on unchanged inside the
                // ApiError, so the caller decides how to show them.
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        });
        CMSAPI.getInstance().cmsListCategoryInformation(body, observer);
    }

    /**
     * get member profile data
     */
    public void getMemberProfile(Context context, final RepositoryCallback<MemberProfileDataBean> callback) {
        GetMemberProfileBody body = new GetMemberProfileBody(MemberHelper.getMemberAccessToken(context));


        ApiObserver<GetMemberProfileResponse> observer = new ApiObserver<>(context, new RequestCallback<GetMemberProfileResponse>() {
            @Override
            public void onRequestDone(String s) {
            }

            @Override
            public void onRequestSuccess(GetMemberProfileResponse response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        });

        MemberApi.getInstance().getMemberProfile(body, observer);
    }

    /**
     * Served by LevelInformationCache for levelId. The lambda runs when the cache hands back its
     * bean, which may happen after this method returns. This path never builds an ApiError;
     * whatever bean the cache supplies is wrapped as a data result.
     */
    public void getLevelInformation(Context context, int levelId, final RepositoryCallback<LevelInformationBean> callback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(context, levelId, (levelInformationBean) -> {
            notifyLevelInformation(callback, levelInformationBean);
        });
    }

    private static void notifyLevelInformation(final RepositoryCallback callback, LevelInformationBean bean) {
        callback.onComplete(new ApiResult<>(bean));
    }

    /**
     * 取得會員等級資訊
     *
     * @param context  Activity
     * @param callback MemberSummaryResponse callback
     */
    public void getMemberSummary(Context context, final RepositoryCallback<MemberSummaryResponse.Results> callback) {
        MemberSummaryBody body = new MemberSummaryBody(MemberHelper.getMemberAccessToken(context));

        ApiObserver<MemberSummaryResponse> observer = new ApiObserver<>(context, new RequestCallback<MemberSummaryResponse>() {
            @Override
            public void onRequestDone(String token) {
            }

            @Override
            public void onRequestSuccess(MemberSummaryResponse response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        });

        MemberApi.getInstance().getMemberSummaryWithFlag(body, observer, false);
    }

    /**
     * Sends a SearchBrandBody with no fields set here, and forwards the response data to the
     * callback without further processing.
     */
    public void getBrandIds(Context context, RepositoryCallback<List<Integer>> callback) {
        SearchBrandBody getBrandListBody = new SearchBrandBody();
        ApiObserver<SearchBrandResponse> getLuckyDrawObserver = new ApiObserver<>(context, new RequestCallback<SearchBrandResponse>() {
            @Override
            public void onRequestDone(String token) {
            }

            @Override
            public void onRequestSuccess(SearchBrandResponse response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        });
        BrandApi.getInstance().searchBrand(getBrandListBody, getLuckyDrawObserver);
    }

    /**
     * Builds a CMS search for one type, optionally narrowed by brand and category ids, and
     * delivers the matching items or an ApiError.
     */
    public void searchCmsListItems(
            Context context,
            @CMSType.CmsTypeDef String type,
            List<Integer> brandIds,
            List<Integer> categoryIds,
            final RepositoryCallback<List<CMSSearchListItemBean>> callback) {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType(type);
        // A null or empty brandIds list leaves brand_ids unset instead of sending an empty list.
        // For example, brandIds [3, 7] with categoryIds null sets only the type and brand_ids.
        if(!CollectionUtils.isEmpty(brandIds)) {
            params.setBrand_ids(brandIds);
        }
        // The same rule holds for categories: cms_list_category_ids is set only when the list has
        // at least one id.
        if(!CollectionUtils.isEmpty(categoryIds)) {
            params.setCms_list_category_ids(categoryIds);
        }
        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        // The observer is created inline here, unlike the other methods, but it handles success
        // and failure in the same way.
        CMSAPI.getInstance()
                .searchCMSListItem(body, new ApiObserver<>(context, new RequestCallback<CMSSearchListItemResponse>() {
                    @Override
                    public void onRequestDone(String token) {
                    }

                    @Override
                    public void onRequestSuccess(CMSSearchListItemResponse response) {
                        callback.onComplete(new ApiResult<>(response.getData()));
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                        callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
                    }
                }));
    }
}
