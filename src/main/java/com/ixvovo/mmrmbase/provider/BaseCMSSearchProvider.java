/*
 * Contract for a provider of CMS content: member messages, public announcement lists, announcement
 * categories and the items in a category. Each method takes a Params object from the matching
 * request body class. It answers through a RequestCallback typed with the matching response class.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.wmaapikit.network.RequestCallback;

import provider.BaseProvider;

public interface BaseCMSSearchProvider extends BaseProvider {

    /**
     * Redeclares BaseProvider.init so the setup step, which takes a Context, is visible on this
     * interface.
     */
    @Override
    void init(Context context);

    /**
     * 搜尋會員消息
     */
    void memberMessageInbox(final MemberMessageInboxBody.Params params, final RequestCallback<MemberMessageInboxResponse> dataCallback);

    /**
     * 取得靜態公告訊息列表(支援查詢)
     */
    void publicMessageInbox(final PublicMessageInboxBody.Params params, final RequestCallback<PublicMessageInboxResponse> dataCallback);

    /**
     * 靜態公告類別資料清單
     */
    void cmsListCategoryInformation(final CMSListCategoryInformationBody.Params params, final RequestCallback<CMSListCategoryInformationResponse> dataCallback);

    /**
     * 取得靜態類別列表中的資料
     */
    void getCMSSearchListItemInformation(final CMSSearchListItemBody.Params params, final RequestCallback<CMSSearchListItemResponse> dataCallback);
}
