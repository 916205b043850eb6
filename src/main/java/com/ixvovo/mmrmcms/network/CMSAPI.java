/*
 * Singleton client for the CMS endpoints. Its constructor builds a Retrofit implementation of
 * CMSQuery from the inherited retrofitBuilder, provided the inherited server URL is non-empty.
 * Each request method passes its body through the inherited encrypt, calls the matching CMSQuery
 * method and hands the resulting Observable and the caller's ApiObserver to toSubscribe.
 * resetInstance drops the cached instance, so the next getInstance call builds a new one against
 * the then-current server URL.
 */
package com.ixvovo.mmrmcms.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.model.backend.cms.CMSHyperlinkInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSHyperlinkInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

/**
 * 與CMS相關的API
 *
 */
public class CMSAPI extends MMRMBase_API {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile CMSAPI instance;
    /**
     * Null when the server URL was empty or null at construction time; it is assigned only in the
     * constructor.
     */
    private CMSQuery mCMSQuery;

    /**
     * 建構子，retrofitBuilder的設定，及實際Query的賦值
     */
    private CMSAPI() {
        // The URL is read once here, so a later change takes effect only after resetInstance and a
        // new getInstance call.
        if (!TextUtils.isEmpty(getServerUrl())) {
            mCMSQuery = retrofitBuilder().build().create(CMSQuery.class);
        }
    }

    /**
     * 取得CMSAPI Instance
     * 採用雙重鎖定
     *
     * @return CMSAPI
     */
    public static CMSAPI getInstance() {
        // The first check avoids locking once the instance exists.
        if (instance == null) {
            synchronized (CMSAPI.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new CMSAPI();
                }
            }
        }
        return instance;
    }

    /**
     * 書資訊
     *
     * @param body         書資訊Request Body
     * @param apiObserver  回傳結果
     */
    public void cmsBook(CMSBookBody body, ApiObserver apiObserver) {
        // encrypt turns the body into the GeneralSignBody that the Retrofit interface posts; the
        // other request methods follow the same two steps.
        Observable<CMSBookResponse> call = mCMSQuery.cmsBook(encrypt(body));
        // Passes the Observable and the observer to the inherited toSubscribe; nothing in this
        // class subscribes directly.
        toSubscribe(call, apiObserver);
    }

    /**
     * 書某一頁資訊
     *
     * @param body         書某一頁資訊Request Body
     * @param apiObserver  回傳結果
     */
    public void cmsBookPage(CMSBookPageBody body, ApiObserver apiObserver) {
        Observable<CMSBookPageResponse> call = mCMSQuery.cmsBookPage(encrypt(body));
        toSubscribe(call, apiObserver);
    }

    /**
     * CMS超連結資訊
     *
     * @param body         CMS超連結資訊Request Body
     * @param apiObserver  回傳結果
     */
    public void cmsHyperlinkInformation(CMSHyperlinkInformationBody body, ApiObserver apiObserver) {
        Observable<CMSHyperlinkInformationResponse> call = mCMSQuery.cmsHyperlinkInformation(encrypt(body));
        toSubscribe(call, apiObserver);
    }

    /**
     * CMS分類資訊
     *
     * @param body         CMS分類資訊Request Body
     * @param apiObserver  回傳結果
     */
    public void cmsListCategoryInformation(CMSListCategoryInformationBody body, ApiObserver apiObserver) {
        Observable<CMSListCategoryInformationResponse> call = mCMSQuery.cmsListCategoryInformation(encrypt(body));
        toSubscribe(call, apiObserver);
    }

    /**
     * 會員的訊息
     *
     * @param body         會員的訊息Request Body
     * @param apiObserver  回傳結果
     */
    public void memberMessageInbox(MemberMessageInboxBody body, ApiObserver apiObserver) {
        Observable<MemberMessageInboxResponse> call = mCMSQuery.memberMessageInbox(encrypt(body));
        toSubscribe(call, apiObserver);
    }

    /**
     * 公共訊息
     *
     * @param body         公共訊息Request Body
     * @param apiObserver  回傳結果
     */
    public void publicMessageInbox(PublicMessageInboxBody body, ApiObserver apiObserver) {
        Observable<PublicMessageInboxResponse> call = mCMSQuery.publicMessageInbox(encrypt(body));
        toSubscribe(call, apiObserver);
    }

    /**
     * 重置CMSAPI Instance
     */
    @Override
    public void resetInstance() {
        // Clears the shared static field even though it is called on an instance; the next
        // getInstance builds a new CMSAPI and a new CMSQuery.
        instance = null;
    }

    /**
     * 搜尋CMS List項目
     *
     * @param body         搜尋CMS List項目Request Body
     * @param apiObserver  回傳結果
     */
    public void searchCMSListItem(CMSSearchListItemBody body, ApiObserver apiObserver) {
        Observable<CMSSearchListItemResponse> call = mCMSQuery.searchCMSListItem(encrypt(body));
        toSubscribe(call, apiObserver);
    }

}
