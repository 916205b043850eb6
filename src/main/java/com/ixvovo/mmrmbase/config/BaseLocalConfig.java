package com.ixvovo.mmrmbase.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.List;

/**
 * Each public getter forwards to an abstract set* method that a subclass implements to supply the
 * value, so every call reflects the subclass's current answer.
 */
public abstract class BaseLocalConfig {

    public interface BirthdayDataType {
        String NULL = "null";
        String NOW = "now";
    }

    /**
     * StringDef with SOURCE retention only lets lint check values; at runtime these are plain
     * strings.
     */
    @StringDef(value = {
            MissionProgressType.SUM,
            MissionProgressType.UNIQUE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MissionProgressType {
        String SUM = "sum";
        String UNIQUE = "unique";
    }

    @StringDef(value = {
            MemberForgetPasswordStyle.SMS,
            MemberForgetPasswordStyle.SECURITY_QUESTION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MemberForgetPasswordStyle {
        String SMS = "sms";
        String SECURITY_QUESTION = "sq";
    }

    /**
     * Plain interfaces of constants, unlike the StringDef ones, give no lint check on values.
     */
    public interface MemberThirdPartyLoginSectionStyle {
        String FULL_WIDTH = "full_width";
        String TWO_COLUMN = "two_column";
        String ICON = "icon";
    }

    @StringDef(value = {
            SubscriptionPrivilegeAvailableStoreListDefaultViewMode.LIST,
            SubscriptionPrivilegeAvailableStoreListDefaultViewMode.MAP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscriptionPrivilegeAvailableStoreListDefaultViewMode {
        String LIST = "list";
        String MAP = "map";
    }

    @StringDef(value = {
            VoucherAvailableStoreListDefaultViewMode.LIST,
            VoucherAvailableStoreListDefaultViewMode.MAP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoucherAvailableStoreListDefaultViewMode {
        String LIST = "list";
        String MAP = "map";
    }

    @StringDef(value = {
            MenuListStyle.DISCRETE,
            MenuListStyle.FUSION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuListStyle {
        String DISCRETE = "discrete";
        String FUSION = "fusion";
    }

    @StringDef(value = {
            BottomBarStyle.ICON,
            BottomBarStyle.TEXT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomBarStyle {
        String ICON = "icon";
        String TEXT = "text";
    }

    public interface StoreDetailStyleType {

        String STANDARD = "standard";
        String SIMPLE = "simple";
    }

    public interface StoreListImageType {

        String NONE = "none";
        String BRAND = "brand";
        String STORE = "store";
    }

    public interface StoreListDefaultViewModeType {
        String MAP = "map";
        String LIST = "list";
    }

    public interface MenuListDefaultViewModeType {
        String LIST = "list";
        String CARD = "card";
    }

    public interface BrandHomeSummaryContentMode {
        String FIT = "fit";
        String FILL = "fill";
    }

    public interface BrandHomeLinkStyle {
        String ALERT = "alert";
        String POPUP = "popup";
        String MODAL = "modal";
    }

    public interface PointActivityListDefaultViewModeType {
        String LIST = "list";
        String CARD = "card";
    }

    public interface CouponActivityListDefaultViewModeType {
        String LIST = "list";
        String CARD = "card";
    }


    public interface CouponAvailableStoreListDefaultViewMode {
        String MAP = "map";
        String LIST = "list";
    }

    public interface MyCouponCardBarcodeType {
        String QR_CODE = "qrcode";
        String LINEAR = "linear";
    }

    public interface MemberCardDefaultBarcodeType {
        String QR_CODE = "qrcode";
        /**
         * Same value as MyCouponCardBarcodeType.QR_CODE's sibling LINEAR, but spelled Linear here.
         */
        String Linear = "linear";
    }

    public interface NewsListDefaultViewModeType {
        String LIST = "list";
        String CARD = "card";
    }

    public interface CMSStyle {
        String SIMPLE = "simple";
        String STANDARD = "standard";
        String PICTURE = "picture";
    }

    public interface HomeStatusBarStyle {
        String LIGHT = "light";
        String DARK = "dark";
    }

    public interface HomeAdPageControlStyle {
        String NUMBER = "number";
        String DEFAULT = "default";
    }

    public interface HomeStyle {
        /**
         * Numeric styles are strings, so compare with equals, not as numbers.
         */
        String STYLE_1 = "1";
        String STYLE_2 = "2";
        String STYLE_3 = "3";
        String CUSTOM = "custom";
    }

    public interface HomeNavigationBarType {
        String DEFAULT = "default";
        String TRANSPARENT = "transparent";
    }

    public interface FeatureImageShadowSettingsEnum {
        String SHOW = "show";
        String HIDE = "hide";
    }

    /**
     * @brief 客端顯示優惠兌換的最大限制倒數時間
     */
    public int getCouponActivityCountdownLimit() {
        return setCouponActivityCountdownLimit();
    }

    /**
     * @brief 停用優惠兌換列表點數跑馬燈點擊
     */
    public boolean isCouponActivityListPointMarqueeClickDisable() {
        return setCouponActivityListPointMarqueeClickDisable();
    }

    /**
     * @brief 禁止 Member Card 搖晃
     */
    public boolean isMemberCardShakeMotionDisabled() {
        return setMemberCardShakeMotionDisabled();
    }

    /**
     * @brief MyCoupon Card 樣式設定 qrcode & 條碼
     *
     * <ul>
     * <li> BaseLocalConfig.MyCouponCardBarcodeType.LINEAR 條碼
     * <li> BaseLocalConfig.MyCouponCardBarcodeType.QR_CODE QR code
     * </ul>
     */
    public String getMyCouponCardDefaultBarcodeType() {
        return setMyCouponCardDefaultBarcodeType();
    }


    /**
     * @brief Brand Home Nearest Store Hidden
     */
    public boolean getBrandHomeNearestStoreHidden() {
        return setBrandHomeNearestStoreHidden();
    }

    /**
     * @brief Brand Slide Menu Infinite Scroll Disable
     */
    public boolean isBrandSlideMenuInfiniteScrollDisable() {
        return setBrandSlideMenuInfiniteScrollDisable();
    }

    /**
     * @brief : Brand Home News Hidden
     */
    public boolean getBrandHomeNewsHidden() {
        return setBrandHomeNewsHidden();
    }

    /**
     * @brief : Brand Home PointActivityHidden Hidden
     */
    public boolean getBrandHomePointActivityHidden() {
        return setBrandHomePointActivityHidden();
    }

    /**
     * @brief : Brand Home CouponActivityHidden Hidden
     */
    public boolean getBrandHomeCouponActivityHidden() {
        return setBrandHomeCouponActivityHidden();
    }

    /**
     * @brief : Point View Image Hidden
     */
    public boolean getPointViewImageHidden() {
        return setPointViewImageHidden();
    }

    /**
     * @brief : Point Activity Point View Image Hidden
     */
    public boolean getPointActivityPointViewImageHidden() {
        return setPointActivityPointViewImageHidden();
    }

    /**
     * @brief : Brand Home ContactHidden Hidden
     */
    public boolean getBrandHomeContactHidden() {
        return setBrandHomeContactHidden();
    }

    /**
     * @brief : Brand Home BrandContent Hidden
     */
    public boolean getBrandHomeBrandContentHidden() {
        return setBrandHomeBrandContentHidden();
    }

    /**
     * @brief 多品牌模式/單一品牌模式設定
     *
     * true: 單一品牌模式
     * false: 多品牌模式
     */
    public boolean isSingleBrand() {
        return setSingleBrand();
    }

    /**
     * @brief Home Ad Brand Image Hidden
     */
    public boolean getHomeAdBrandImageHidden() {
        return setHomeAdBrandImageHidden();
    }

    /**
     * @brief 隱藏會員 header 上的會員等級資訊
     */
    public boolean getMemberHomeHeaderLevelHidden() {
        return setMemberHomeHeaderLevelHidden();
    }

    /**
     * @brief Brand Home summary content Mode Style
     *
     * <ul>
     * <li> BaseLocalConfig.BrandHomeSummaryContentMode.FIT
     * <li> (全版首頁) BaseLocalConfig.BrandHomeSummaryContentMode.FILL
     * </ul>
     */
    public String getBrandHomeSummaryContentMode() {
        return setBrandHomeSummaryContentMode();
    }

    /**
     * @brief Brand Home Link Style
     *
     * <ul>
     * <li> BaseLocalConfig.BrandHomeLinkStyle.ALERT
     * <li> BaseLocalConfig.BrandHomeLinkStyle.POPUP
     * <li> BaseLocalConfig.BrandHomeLinkStyle.MODAL
     * </ul>
     */
    public String getBrandHomeLinkStyle() {
        return setBrandHomeLinkStyle();
    }

    /**
     * @brief Brand Slide Menu Style
     *
     * <ul>
     * <li> MenuListStyle.DISCRETE
     * <li> MenuListStyle.FUSION
     * </ul>
     */
    @MenuListStyle
    public String getMenuListStyle() {
        return setMenuListStyle();
    }

    /**
     * @brief 隱藏 MyCoupon 轉贈功能
     */
    public boolean getMyCouponTransferHidden() {
        return setMyCouponTransferHidden();
    }

    /****** Setting **********/
    /**
     * @brief 獲取生日預設日期
     */
    public Calendar getBirthdayDefaultDate() {
        return setBirthdayDefaultDate();
    }

    /**
     * @brief 獲取生日填寫的日期上限
     */
    public Calendar getBirthdayMaxDate() {
        return setBirthdayMaxDate();
    }

    /**
     * @brief 獲取生日填寫的日期下限
     */
    public Calendar getBirthdayMinDate() {
        return setBirthdayMinDate();
    }

    /**
     * MENU 列表 Default View Mode
     * <p>
     * <ul>
     * <li> Card view(方塊顯示) BaseLocalConfig.MenuListDefaultViewModeType.CARD </li>
     * <li> List view(清單顯示) BaseLocalConfig.MenuListDefaultViewModeType.LIST </li>
     * </ul>
     */
    public String getMenuListDefaultViewMode() {
        return setMenuListDefaultViewMode();
    }

    /**
     * News 列表 Default View Mode
     * <p>
     * <ul>
     * <li> Card view(方塊顯示) BaseLocalConfig.NewsListDefaultViewModeType.CARD </li>
     * <li> List view(清單顯示)BaseLocalConfig.NewsListDefaultViewModeType.LIST </li>
     * </ul>
     */
    public String getNewsListDefaultViewMode() {
        return setNewsListDefaultViewMode();
    }

    /**
     * Store列表 圖片類型
     * <p>
     * <ul>
     * <li> BaseLocalConfig.StoreListImageType.NONE </li>
     * <li> BaseLocalConfig.StoreListImageType.BRAND </li>
     * <li> BaseLocalConfig.StoreListImageType.STORE </li>
     * </ul>
     */
    public String getStoreListImageType() {
        return setStoreListImageType();
    }

    /**
     * Store列表 Default View Mode
     * <p>
     * <ul>
     * <li> Map view(地圖顯示) BaseLocalConfig.StoreListDefaultViewModeType.MAP </li>
     * <li> List view(清單顯示)  BaseLocalConfig.StoreListDefaultViewModeType.LIST </li>
     * </ul>
     */
    public String getStoreListDefaultViewMode() {
        return setStoreListDefaultViewMode();
    }

    /**
     * 品牌首頁版型樣式
     * <p>
     * 1, 2, 3, custom
     */
    public String getHomeStyle() {
        return setHomeStyle();
    }

    /**
     * 品牌首頁版型狀態樣式
     * <p>
     * 白色字體 - LIGHT 樣式
     * 黑色字體 - DARK 樣式
     */
    public String getHomeStatusBarStyle() {
        return setHomeStatusBarStyle();
    }

    /**
     * MyPoint 明細底部按鈕樣式
     * icon - 圖示
     * text - 文字
     */
    public String getMyPointDetailBottomBarStyle() {
        return setMyPointDetailBottomBarStyle();
    }

    /**
     * 品牌首頁導覽列類型
     * <p>
     * default, transparent
     */
    public String getHomeNavigationBarType() {
        return setHomeNavigationBarType();
    }

    /**
     * 品牌首頁分頁指示器樣式
     * <p>
     * default - 預設樣式
     * number - 數字顯示樣式 分頁 "1/3",
     */
    public String getHomeAdPageControlStyle() {
        return setHomeAdPageControlStyle();
    }

    /**
     * 會員驗證簡訊再次發送秒數限制
     */
    public Integer getMemberVerifyResendSeconds() {
        // Boxed Integer, so a subclass may return null; unboxing it into an int throws.
        return setMemberVerifyResendSeconds();
    }

    /**
     * Parallax 圖片詳細頁是否加上狀態列 padding
     */
    public boolean isParallaxImageDetailStatusBarPaddingEnabled() {
        return setParallaxImageDetailStatusBarPaddingEnabled();
    }

    /**
     * 預設品牌會員卡條碼類型
     * qrcode: qrcode格式
     * linear: linear 格式
     */
    public String getMemberCardDefaultBarcodeType() {
        return setMemberCardDefaultBarcodeType();
    }

    /**
     * 品牌圖片投影樣式  show: 顯示投影 hide:停用圖片投影
     */
    public String getFeatureImageShadowSettings() {
        return setFeatureImageShadowSettings();
    }

    /**
     * 隱藏 News 列表分類列
     * false: 不隱藏
     * true: 隱藏
     */
    public boolean getNewsListCategoryBarHidden() {
        return setNewsListCategoryBarHidden();
    }

    /**
     * Store Detail Style
     * standard - 標準格式
     * simple - 簡約格式
     */
    public String getStoreDetailStyle() {
        return setStoreDetailStyle();
    }

    /**
     * FAQ 樣式
     */
    public String getFAQStyle() {
        return setFAQStyle();
    }

    /**
     * 舊資料是否停用驗證相關表單檢查
     */
    public boolean isAuthRelatedFormValidationDisabledForOldData() {
        return setAuthRelatedFormValidationDisabledForOldData();
    }

    /**
     * 首頁廣告樣式
     *
     * @return String
     */
    public String getHomeADStyle() {
        return setHomeADStyle();
    }

    /**
     * 跳窗廣告樣式
     *
     * @return String
     */
    public String getModalADStyle() {
        return setModalADStyle();
    }

    /**
     * MemberPortal 第三方登入區塊樣式
     *
     * <ul>
     * <li> 滿版呈現 </li>
     * <li> 二分版呈現</li>
     * <li> icon 符號呈現 </li>
     * </ul>
     *
     * @return String
     */
    public String getMemberPortalThirdPartyLoginSectionStyle() {
        return setMemberPortalThirdPartyLoginSectionStyle();
    }

    /**
     * MemberLogin 第三方登入區塊樣式
     *
     * <ul>
     * <li> 滿版呈現 </li>
     * <li> 二分版呈現</li>
     * <li> icon 符號呈現 </li>
     * </ul>
     *
     * @return String
     */
    public String getMemberLoginThirdPartyLoginSectionStyle() {
        return setMemberLoginThirdPartyLoginSectionStyle();
    }

    /**
     * @brief 會員忘記密碼的驗證方式
     *
     * <ul>
     * <li> MemberForgetPasswordStyle.SMS  - 發送簡訊做驗證 </li>
     * <li> MemberForgetPasswordStyle.SECURITY_QUESTION - 密碼安全問題 做驗證</li>
     * </ul>
     */
    public String getMemberForgetPasswordStyle() {
        return setMemberForgetPasswordStyle();
    }

    /**
     * @brief 會員註冊時需檢查勾選的條款類型
     */
    public List<String> getCheckReadTermsTypes() {
        // Returns whatever list the subclass gives, which may be null or shared.
        return setCheckReadTermsTypes();
    }

    /**
     * 會員預設安全問題
     */
    public String getMemberDefaultSecurityQuestion() {
        return setMemberDefaultSecurityQuestion();
    }

    /**
     * 隱藏 MyReward 退款功能
     */
    public boolean getMyRewardRefundFeatureHidden() {
        return setMyRewardRefundFeatureHidden();
    }

    /**
     * 任務進度計算方式
     * sum / unique
     */
    public String getMissionProgressType() {
        return setMissionProgressType();
    }

    public String getCouponActivityListDefaultViewMode() {
        return setCouponActivityListDefaultViewMode();
    }

    public String getCouponAvailableStoreListDefaultViewMode() {
        return setCouponAvailableStoreListDefaultViewMode();
    }

    public String getEDMStyle() {
        return setEDMStyle();
    }

    public boolean getHomeAdCaptionHidden() {
        return setHomeAdCaptionHidden();
    }

    /**
     * Boxed, may be null; callers that divide or size grids by it must guard null and zero.
     */
    public Integer getHomeMainButtonsNumberPerRow() {
        return setHomeMainButtonsNumberPerRow();
    }

    public String getNewsStyle() {
        return setNewsStyle();
    }

    public int getPointActivityCountdownLimit() {
        return setPointActivityCountdownLimit();
    }

    public String getPointActivityListDefaultViewMode() {
        return setPointActivityListDefaultViewMode();
    }

    public boolean getStoreBrandImageHidden() {
        return setStoreBrandImageHidden();
    }

    public String getSubscriptionPrivilegeAvailableStoreListDefaultViewMode() {
        return setSubscriptionPrivilegeAvailableStoreListDefaultViewMode();
    }

    public String getVoucherAvailableStoreListDefaultViewMode() {
        return setVoucherAvailableStoreListDefaultViewMode();
    }

    /**
     * Boxed Integer, may be null.
     */
    public Integer getWalkthroughVersion() {
        return setWalkthroughVersion();
    }

    /**
     * 獲取客端顯示優惠兌換的最大限制倒數時間
     */
    public abstract int setCouponActivityCountdownLimit();

    /**
     * 停用優惠兌換列表點數跑馬燈點擊
     */
    public abstract boolean setCouponActivityListPointMarqueeClickDisable();

    /**
     * 關閉 Member Card 搖晃
     * <p>
     * true: 關閉搖晃
     * false: 開啟搖晃
     */
    public abstract boolean setMemberCardShakeMotionDisabled();

    /**
     * @brief MyCoupon Card 樣式設定 qrcode & 條碼
     */
    public abstract String setMyCouponCardDefaultBarcodeType();


    /**
     * @brief Brand Home Nearest Store Hidden
     */
    public abstract boolean setBrandHomeNearestStoreHidden();

    /**
     * @brief Brand Slide Menu Infinite Scroll Disable
     */
    public abstract boolean setBrandSlideMenuInfiniteScrollDisable();

    /**
     * @brief Brand Home News Hidden
     */
    public abstract boolean setBrandHomeNewsHidden();

    /**
     * @brief : Brand Home PointActivity Hidden
     */
    public abstract boolean setBrandHomePointActivityHidden();

    /**
     * @brief : Brand Home CouponActivity Hidden
     */
    public abstract boolean setBrandHomeCouponActivityHidden();

    /**
     * @brief : Point View Image Hidden
     */
    public abstract boolean setPointViewImageHidden();

    /**
     * @brief : Point Activity Point View Image Hidden
     */
    public abstract boolean setPointActivityPointViewImageHidden();

    /**
     * @brief : Brand Home Contact Hidden
     */
    public abstract boolean setBrandHomeContactHidden();

    /**
     * @brief : Brand Home BrandContent Hidden
     */
    public abstract boolean setBrandHomeBrandContentHidden();

    /**
     * @brief : Home Ad Brand Image Hidden
     */
    public abstract boolean setHomeAdBrandImageHidden();

    /**
     * @brief 單一品牌模式
     */
    public abstract boolean setSingleBrand();

    /**
     * @brief 隱藏會員 header 上的會員等級資訊
     */
    public abstract boolean setMemberHomeHeaderLevelHidden();

    /**
     * @brief Brand Home summary Content Mode Style
     */
    public abstract String setBrandHomeSummaryContentMode();

    /**
     * @brief Brand Home Link Style
     */
    public abstract String setBrandHomeLinkStyle();

    /**
     * @brief Brand Slide Menu Style
     */
    public abstract String setMenuListStyle();

    /**
     * @brief 隱藏 MyCoupon 轉贈功能
     */
    public abstract boolean setMyCouponTransferHidden();

    /****** Setting **********/
    public abstract Calendar setBirthdayDefaultDate();

    /**
     * Calendar is mutable; a caller that edits the returned instance changes it for others if the
     * subclass reuses it.
     */
    public abstract Calendar setBirthdayMaxDate();

    public abstract Calendar setBirthdayMinDate();

    public abstract String setMenuListDefaultViewMode();

    public abstract String setStoreListImageType();

    public abstract String setStoreListDefaultViewMode();

    public abstract String setMyPointDetailBottomBarStyle();

    public abstract String setHomeADStyle();

    public abstract String setModalADStyle();

    public abstract String setHomeStyle();

    public abstract String setHomeStatusBarStyle();

    public abstract String setHomeNavigationBarType();

    public abstract Integer setHomeMainButtonsNumberPerRow();

    public abstract String setHomeAdPageControlStyle();

    public abstract String setCouponActivityListDefaultViewMode();

    public abstract String setPointActivityListDefaultViewMode();

    public abstract String setMemberCardDefaultBarcodeType();

    public abstract String setCouponAvailableStoreListDefaultViewMode();

    public abstract Integer setMemberVerifyResendSeconds();

    public abstract int setPointActivityCountdownLimit();

    public abstract boolean setParallaxImageDetailStatusBarPaddingEnabled();

    public abstract String setNewsListDefaultViewMode();

    public abstract String setFeatureImageShadowSettings();

    public abstract boolean setNewsListCategoryBarHidden();

    public abstract String setStoreDetailStyle();

    public abstract String setFAQStyle();

    public abstract boolean setAuthRelatedFormValidationDisabledForOldData();

    /**
     * MemberPortal 第三方登入區塊呈現版型
     * <p>
     * 1. 滿版呈現  屬性 值: full_width
     * 2. 二分版呈現  屬性 值: two_column
     * 3. icon 符號呈現  屬性 值: icon
     */
    public abstract String setMemberPortalThirdPartyLoginSectionStyle();

    public abstract String setMemberLoginThirdPartyLoginSectionStyle();

    public abstract String setMemberForgetPasswordStyle();

    public abstract List<String> setCheckReadTermsTypes();

    public abstract String setSubscriptionPrivilegeAvailableStoreListDefaultViewMode();

    public abstract String setMemberDefaultSecurityQuestion();

    public abstract boolean setMyRewardRefundFeatureHidden();

    public abstract String setMissionProgressType();

    public abstract String setVoucherAvailableStoreListDefaultViewMode();

    public abstract Integer setWalkthroughVersion();

    public abstract String setEDMStyle();

    public abstract boolean setHomeAdCaptionHidden();

    public abstract String setNewsStyle();

    public abstract boolean setStoreBrandImageHidden();


}
