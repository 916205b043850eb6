package com.ixvovo.beyondplaza.config;

import com.ixvovo.mmrmbase.config.BaseLocalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Project-specific values read by the base modules; string values must match the options listed in
 * each comment.
 */
public class LocalConfig extends BaseLocalConfig {

    @Override
    public boolean setPointViewImageHidden() {
        return false;
    }

    @Override
    public boolean setPointActivityPointViewImageHidden() {
        return false;
    }

    /**
     * 驗證碼重新發送秒數
     */
    @Override
    public Integer setMemberVerifyResendSeconds() {
        // Seconds before the verification code can be sent again.
        return 120;
    }

    /**
     * 個人檔案 生日的預設日期
     * */
    @Override
    public Calendar setBirthdayDefaultDate(){
        // Null leaves the default birthday to the base module.
        return null;
    };

    /**
     * 個人檔案 生日的最小日期
     * */
    @Override
    public Calendar setBirthdayMinDate(){
        return null;
    }

    /**
     * 個人檔案 生日的最大日期，設為系統目前的日期
     * */
    @Override
    public Calendar setBirthdayMaxDate(){
        // Evaluated on each call, so the maximum is the current date at the time the picker is set
        // up.
        return Calendar.getInstance();
    }

    /**
     * 忘記密碼頁面樣式。 值為 email "電子郵件"、sms "簡訊"
     */
    @Override
    public String setMemberForgetPasswordStyle() {
        return "sms";
    }

    /**
     * App樣式
     * default 預設
     * fusion 圖文選單
     * custom 自訂
     */
    @Override
    public String setHomeStyle() {
        return "custom";
    }

    @Override
    public boolean setHomeAdCaptionHidden() {
        return false;
    }

    @Override
    public String setMemberDefaultSecurityQuestion() {
        return "sq01";
    }

    /**
     * 交易紀錄明細頁底部固定欄位類型
     * 可用值
     * text 純文字
     * barcode 條碼 (一維)
     * qrcode 二維條碼
     */
    @Override
    public String setMyPointDetailBottomBarStyle() {
        return "text";
    }

    /**
     * 會員卡條碼格式
     * qrcode 二維條碼
     * linear 一維條碼
     */
    @Override
    public String setMemberCardDefaultBarcodeType() {
        return "qrcode";
    }

    @Override
    public boolean setMemberCardShakeMotionDisabled() {
        return false;
    }

    /**
     * 優惠券卡條碼格式，一維條碼
     * qrcode 二維條碼
     * linear 一維條碼
     */
    @Override
    public String setMyCouponCardDefaultBarcodeType() {
        return "linear";
    }

    /**
     * 需檢查是否已閱讀的條款類型
     * register 註冊條款
     */
    @Override
    public List<String> setCheckReadTermsTypes() {
        // Anonymous subclass adds "register"; a new list is built on every call.
        List<String> checkReadTermsTypes = new ArrayList<String>() {
            {
                add("register");
            }
        };
        return checkReadTermsTypes;
    }

    @Override
    public boolean setAuthRelatedFormValidationDisabledForOldData() {
        return false;
    }

    /**
     * 歡迎頁版本號(參考值)
     */
    @Override
    public Integer setWalkthroughVersion() {
        // Null means no walkthrough version is set.
        return null;
    }

    @Override
    public String setHomeNavigationBarType() {
        return "default";
    }

    @Override
    public boolean setSingleBrand() {
        return true;
    }

    /**
     * 最新消息與活動相關列表樣式
     * "simple" : 簡化版
     * "standard" : 標準版
     * "fusion" : 圖文選單
     */
    @Override
    public String setNewsStyle() {
        return "standard";
    };

    @Override
    public String setHomeStatusBarStyle() {
        return "light";
    }

    @Override
    public String setMemberLoginThirdPartyLoginSectionStyle() {
        // Null leaves the third-party login section style to the base module.
        return null;
    }

    @Override
    public String setMemberPortalThirdPartyLoginSectionStyle() {
        return null;
    }

    @Override
    public boolean setMemberHomeHeaderLevelHidden() {
        return true;
    }

    @Override
    public Integer setHomeMainButtonsNumberPerRow() {
        // Five main buttons per row on the home screen.
        return 5;
    }

    @Override
    public String setFeatureImageShadowSettings() {
        return "hide";
    }

    @Override
    public String setHomeADStyle() {
        return "standard";
    }


    /**
     * 首頁 > 活動選單
     * 可用值：
     * card 卡片視圖
     * list 方塊視圖
     * full_image 橫圖
     */
    @Override
    public String setMenuListDefaultViewMode() {
        return "card";
    }

    @Override
    public String setModalADStyle() {
        return "standard";
    }

    /**
     * 其他活動 > 活動分頁 > 預設呈現
     * 可用值：
     * card 大圖文
     * list 文字
     * simple 小圖文
     */
    @Override
    public String setNewsListDefaultViewMode() {
        return "card";
    }

    /**
     * 其他活動 > 分頁 > 隱藏活動分類
     */
    @Override
    public boolean setNewsListCategoryBarHidden() {
        return false;
    }

    @Override
    public boolean setParallaxImageDetailStatusBarPaddingEnabled() {
        return false;
    }

    /**
     * 首頁 > 主視覺廣告
     *
     */
    @Override
    public String setHomeAdPageControlStyle() {
        return "default";
    }

    /**
     * 首頁 > 電子報
     *
     */
    @Override
    public String setEDMStyle() {
        return "picture";
    }

    /**
     * 商家詳細頁
     * 可用值：
     * standard 預設值
     * fillet 圓角風格
     */
    @Override
    public String setStoreDetailStyle() {
        return "standard";
    }

    /**
     * 前台會員優惠券預設呈現
     * 可用值：
     * card 大圖文
     * list 文字
     * simple 小圖文
     */
    @Override
    public String setCouponActivityListDefaultViewMode() {
        return "card";
    }

    /**
     * 前台會員優惠券倒數計時上限（單位：秒）
     */
    @Override
    public int setCouponActivityCountdownLimit() {
        // 432000 seconds = 5 days (5 × 86400).
        return 432000;
    }

    @Override
    public boolean setCouponActivityListPointMarqueeClickDisable() {
        return false;
    }

    /**
     * 常見問題樣式
     * simple 簡化版
     * default 原始版
     */
    @Override
    public String setFAQStyle() {
        return "simple";
    }

    @Override
    public boolean setHomeAdBrandImageHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeContactHidden() {
        return false;
    }

    /**
     * App首頁畫面是否顯示 Brand 資訊
     *
     */
    @Override
    public boolean setBrandHomeBrandContentHidden() {
        return false;
    }

    /**
     * App首頁畫面是否顯示 Brand 消息
     *
     */
    @Override
    public boolean setBrandHomeNewsHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeCouponActivityHidden() {
        return true;
    }

    @Override
    public boolean setBrandHomePointActivityHidden() {
        return true;
    }

    /**
     * App首頁畫面是否顯示 Brand 服務據點
     *
     */
    @Override
    public boolean setBrandHomeNearestStoreHidden() {
        return true;
    }

    /**
     * App首頁 Caption 連結動作
     * alert 使用 AlertDialog
     * link 直接開啟連結
     */
    @Override
    public String setBrandHomeLinkStyle() {
        return "alert";
    }

    /**
     * 可用值：
     * default
     * simple
     * fill
     */
    @Override
    public String setBrandHomeSummaryContentMode() {
        return "fill";
    }

    @Override
    public boolean setBrandSlideMenuInfiniteScrollDisable() {
        return false;
    }

    /**
     * 首頁 > 活動選單樣式
     * default 預設
     * fusion 圖文選單
     */
    @Override
    public String setMenuListStyle() {
        return "fusion";
    }

    @Override
    public boolean setStoreBrandImageHidden() {
        return true;
    }

    @Override
    public boolean setMyRewardRefundFeatureHidden() {
        return true;
    }

    /**
     * 我的優惠券 > 優惠券分頁 > 隱藏折價券轉贈按鈕
     * true 隱藏
     * false 顯示
     */
    @Override
    public boolean setMyCouponTransferHidden() {
        return true;
    }

    /**
     * 優惠券可用商家列表預設呈現
     * 可用值：
     * card 大圖文
     * list 文字
     * simple 小圖文
     */
    @Override
    public String setCouponAvailableStoreListDefaultViewMode() {
        return "list";
    }

    /**
     * 前台會員點數活動倒數計時上限（單位：秒）
     */
    @Override
    public int setPointActivityCountdownLimit() {
        // Same 5-day limit as coupon activities.
        return 432000;
    }

    /**
     * 前台會員點數活動預設呈現
     * 可用值：
     * card 大圖文
     * list 文字
     * simple 小圖文
     */
    @Override
    public String setPointActivityListDefaultViewMode() {
        return "card";
    }

    /**
     * 任務完成時單次顯示 / 可重複顯示
     * unique 單次顯示
     * repeatable 可重複顯示
     */
    @Override
    public String setMissionProgressType() {
        return "unique";
    }

    @Override
    public String setStoreListDefaultViewMode() {
        return "list";
    }

    @Override
    public String setStoreListImageType() {
        return "store";
    }

    @Override
    public String setSubscriptionPrivilegeAvailableStoreListDefaultViewMode() {
        // Null leaves the view mode to the base module.
        return null;
    }

    @Override
    public String setVoucherAvailableStoreListDefaultViewMode() {
        return null;
    }
}
