package com.ixvovo.mmrmbrand.helper;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

/**
 * 品牌相關事件callback
 */

public interface BrandModuleEventCallback {

    /**
     * 聯絡我們
     * @param brandInformationBean brandInfo
     * */
    void brandClickContactUs(BrandInformationBean brandInformationBean);

    /**
     * 聯絡我們 - 客服信箱
     * @param brandInformationBean brandInfo
     * @param email email
     * */
    void brandClickContactUsEmail(BrandInformationBean brandInformationBean, String email);

    /**
     * 聯絡我們 - 客服電話
     * @param brandInformationBean brandInfo
     * @param tel tel
     * */
    void brandClickContactUsTel(BrandInformationBean brandInformationBean, String tel);


    /**
     * 優惠活動
     * @param brandInformationBean brandInfo
     * @param couponActivityInformationBean couponActivityInformationBean
     * */
    void brandClickCouponActivity(BrandInformationBean brandInformationBean, CouponActivityInformationBean couponActivityInformationBean);


    /**
     * 品牌首頁按鈕
     * @param brandInformationBean brandInfo
     * @param buttonBean buttonBean
     * */
    void brandClickMainButton(BrandInformationBean brandInformationBean, ButtonBean buttonBean);


    /**
     * 附近店家列表
     * @param brandInformationBean brandInfo
     * @param storeInfo         店家資訊
     * */
    void brandClickNearbyStore(BrandInformationBean brandInformationBean, StoreInformationBean storeInfo);


    /**
     * 最新消息
     * @param brandInformationBean brandInfo
     * @param searchListItemBean    品牌動態資訊
     */
    void brandClickNews(BrandInformationBean brandInformationBean, CMSSearchListItemBean searchListItemBean);

}
