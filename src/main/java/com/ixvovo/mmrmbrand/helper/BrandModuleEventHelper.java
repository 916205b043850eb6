/*
 * A lazily created singleton that passes brand module tap events to at most one
 * BrandModuleEventCallback. Each method hands its arguments unchanged to the callback method of
 * the same name. When no callback is set, the call does nothing, so reporting is optional for the
 * screens that call it. Setting a callback replaces the previous one.
 */
package com.ixvovo.mmrmbrand.helper;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

/**
 * 品牌相關事件helper
 */

public class BrandModuleEventHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BrandModuleEventHelper sInstance;

    /**
     * Null until setBrandModuleEventCallback is called; setting null again stops forwarding.
     */
    private BrandModuleEventCallback mBrandModuleEventCallback;

    /**
     * synchronized so that two first calls at the same time still create only one instance.
     */
    public static synchronized BrandModuleEventHelper getInstance(){
        if (sInstance == null){
            sInstance = new BrandModuleEventHelper();
        }
        return sInstance;
    }

    /**
     * 聯絡我們
     * @param brandInformationBean brandInfo
     * */
    public void brandClickContactUs(BrandInformationBean brandInformationBean) {
        // The same null guard appears in every forwarding method below, so events sent with no
        // callback are dropped.
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickContactUs(brandInformationBean);
        }
    }

    /**
     * 聯絡我們 - 客服信箱
     * @param brandInformationBean brandInfo
     * @param email email
     * */
    public void brandClickContactUsEmail(BrandInformationBean brandInformationBean, String email) {
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickContactUsEmail(brandInformationBean, email);
        }
    }

    /**
     * 聯絡我們 - 客服電話
     * @param brandInformationBean brandInfo
     * @param tel tel
     * */
    public void brandClickContactUsTel(BrandInformationBean brandInformationBean, String tel) {
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickContactUsTel(brandInformationBean, tel);
        }
    }


    /**
     * 優惠活動
     * @param brandInformationBean brandInfo
     * @param couponActivityInformationBean couponActivityInformationBean
     * */
    public void brandClickCouponActivity(BrandInformationBean brandInformationBean, CouponActivityInformationBean couponActivityInformationBean) {
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickCouponActivity(brandInformationBean, couponActivityInformationBean);
        }
    }


    /**
     * 品牌首頁按鈕
     * @param brandInformationBean brandInfo
     * @param buttonBean buttonBean
     * */
    public void brandClickMainButton(BrandInformationBean brandInformationBean, ButtonBean buttonBean) {
        // BrandHomeButtonIdManager calls this on every bottom button tap, including popup
        // sub-button taps.
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickMainButton(brandInformationBean, buttonBean);
        }

    }


    /**
     * 附近店家列表
     * @param brandInformationBean brandInfo
     * @param storeInfo         店家資訊
     * */
    public void brandClickNearbyStore(BrandInformationBean brandInformationBean, StoreInformationBean storeInfo) {
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickNearbyStore(brandInformationBean, storeInfo);
        }
    }


    /**
     * 最新消息
     * @param brandInformationBean brandInfo
     * @param searchListItemBean    品牌動態資訊
     */
    public void brandClickNews(BrandInformationBean brandInformationBean, CMSSearchListItemBean searchListItemBean) {
        if (mBrandModuleEventCallback != null) {
            mBrandModuleEventCallback.brandClickNews(brandInformationBean, searchListItemBean);
        }
    }

    /**
     * 設置 callback
     * @param brandModuleEventCallback callback
     * */
    public void setBrandModuleEventCallback(BrandModuleEventCallback brandModuleEventCallback) {
        // Only one callback is held; a later call overwrites the earlier one rather than adding to
        // it.
        this.mBrandModuleEventCallback = brandModuleEventCallback;
    }

}
