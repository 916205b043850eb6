/*
 * Connects the base CMS provider interface to the CMS network layer. Each request method wraps the
 * caller's params in the matching request body, pairs the caller's callback with the stored
 * context in an ApiObserver, and passes both to the CMSAPI singleton. Every request shares the
 * context that init stores, so init has to run before any request method. Results reach the caller
 * only through the RequestCallback, because none of the methods returns a value.
 */
package com.ixvovo.mmrmcms.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

public class CMSSearchProvider implements BaseCMSSearchProvider {
    
    /**
     * Set only by init. Until init runs it is null, and each ApiObserver built below receives that
     * null.
     */
    private Context mContext;
    
    @Override
    public void init(Context context) {
        mContext = context;
    }
    
    @Override
    public void cmsListCategoryInformation(CMSListCategoryInformationBody.Params params,
            RequestCallback<CMSListCategoryInformationResponse> callback) {
        // The same three steps repeat in every method: build the body from params, build the
        // observer from context and callback, then delegate.
        CMSListCategoryInformationBody body = new CMSListCategoryInformationBody(params);
        ApiObserver<CMSListCategoryInformationResponse> observer = new ApiObserver<>(mContext, callback);
        CMSAPI.getInstance().cmsListCategoryInformation(body, observer);
    }
    
    /**
     * Delegates to searchCMSListItem on CMSAPI. The method names differ here, but the body and
     * response types still match that call.
     */
    @Override
    public void getCMSSearchListItemInformation(
            CMSSearchListItemBody.Params params,
            RequestCallback<CMSSearchListItemResponse> callback) {
        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        ApiObserver<CMSSearchListItemResponse> observer = new ApiObserver<>(mContext, callback);
        CMSAPI.getInstance().searchCMSListItem(body, observer);
    }
    
    @Override
    public void memberMessageInbox(MemberMessageInboxBody.Params params,
            RequestCallback<MemberMessageInboxResponse> callback) {
        MemberMessageInboxBody body = new MemberMessageInboxBody(params);
        ApiObserver<MemberMessageInboxResponse> observer = new ApiObserver<>(mContext, callback);
        CMSAPI.getInstance().memberMessageInbox(body, observer);
    }
    
    /**
     * Unlike the other methods, this one always goes through the public inbox endpoint and takes
     * no member-specific parameter type.
     */
    @Override
    public void publicMessageInbox(PublicMessageInboxBody.Params params, RequestCallback<PublicMessageInboxResponse> callback) {
        PublicMessageInboxBody body = new PublicMessageInboxBody(params);
        ApiObserver<PublicMessageInboxResponse> observer = new ApiObserver<>(mContext, callback);
        CMSAPI.getInstance().publicMessageInbox(body, observer);
    }
}
