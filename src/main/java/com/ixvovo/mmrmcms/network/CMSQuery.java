package com.ixvovo.mmrmcms.network;

import com.ixvovo.mmrmbase.model.backend.cms.CMSHyperlinkInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 與CMS相關的Query interface
 * 會透過<a>CMSAPI</a>來執行
 *
 */
public interface CMSQuery {

    /**
     * 書資訊
     *
     * @param body 書資訊Request Body
     * @return CMSBookResponse
     */
    @POST("cms/cms_book")
    Observable<CMSBookResponse> cmsBook(@Body GeneralSignBody body);

    /**
     * 書某一頁資訊
     *
     * @param body 書某一頁資訊Request Body
     * @return CMSBookPageResponse
     */
    @POST("cms/cms_book_page")
    Observable<CMSBookPageResponse> cmsBookPage(@Body GeneralSignBody body);

    /**
     * CMS超連結資訊
     *
     * @param body CMS超連結資訊Request Body
     * @return CMSHyperlinkInformationResponse
     */
    @POST("cms/cms_hyperlink_information")
    Observable<CMSHyperlinkInformationResponse> cmsHyperlinkInformation(@Body GeneralSignBody body);

    /**
     * CMS分類資訊
     *
     * @param body CMS分類資訊Request Body
     * @return CMSListCategoryInformationResponse
     */
    @POST("cms/cms_list_category_information")
    Observable<CMSListCategoryInformationResponse> cmsListCategoryInformation(@Body GeneralSignBody body);

    /**
     * 會員的訊息
     *
     * @param body 會員的訊息Request Body
     * @return MemberMessageInboxResponse
     */
    @POST("cms/member_message_inbox")
    Observable<MemberMessageInboxResponse> memberMessageInbox(@Body GeneralSignBody body);

    /**
     * 公共訊息
     *
     * @param body 公共訊息Request Body
     * @return PublicMessageInboxResponse
     */
    @POST("cms/public_message_inbox")
    Observable<PublicMessageInboxResponse> publicMessageInbox(@Body GeneralSignBody body);

    /**
     * 搜尋CMS List項目
     *
     * @param body 搜尋CMS List項目Request Body
     * @return CMSSearchListItemResponse
     */
    @POST("cms/search_cms_list_item")
    Observable<CMSSearchListItemResponse> searchCMSListItem(@Body GeneralSignBody body);

}
