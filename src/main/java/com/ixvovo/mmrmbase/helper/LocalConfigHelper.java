/*
 * Resolves the app's display and behaviour settings from three levels in a fixed order. The first
 * level is a LocalConfigBean read from shared preferences under the key given to the constructor.
 * The second is an optional BaseLocalConfig created by reflection from a class name. The third is
 * a literal default written into each getter. Every getter reads its string field from the bean,
 * and when that field is non-empty it parses it as a boolean, integer, comma list, accepted word
 * or date. Otherwise the getter asks BaseLocalConfig and then uses its literal. Both fields are
 * assigned only in the constructor, so each instance resolves settings against the same two
 * objects for its whole life.
 */
package com.ixvovo.mmrmbase.helper;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.config.BaseLocalConfig;
import com.ixvovo.mmrmbase.model.local.LocalConfigBean;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class LocalConfigHelper {
    /**
     * Holds the stored settings as strings. After construction it is never null, because a missing
     * saved object is replaced by an empty bean. Every getter treats a null or empty field as "not
     * set".
     */
    private LocalConfigBean mLocalConfigBean;
    /**
     * Supplies the second-level values. It stays null when the constructor gets no class name or
     * cannot load, instantiate or cast the named class, and each getter checks for null before
     * calling it.
     */
    private BaseLocalConfig baseLocalConfig;

    /**
     * The named class must be a BaseLocalConfig subclass with an accessible no-argument
     * constructor. A failure there is only logged, so construction still succeeds and the helper
     * runs with BaseLocalConfig values missing.
     */
    public LocalConfigHelper(Context context, String baseLocationConfigClassName, String sharedPreferencesKey) {
        // A null or empty class name skips reflection, leaving baseLocalConfig null. Every getter
        // then goes from the stored value straight to its literal default.
        if (!TextUtils.isEmpty(baseLocationConfigClassName)) {
            try {
                // Class.forName loads the class, newInstance runs its no-argument constructor and
                // the cast rejects any other type with ClassCastException. All of these failures
                // end in the catch below.
                baseLocalConfig = (BaseLocalConfig) Class.forName(baseLocationConfigClassName).newInstance();
            } catch (Exception e) {
                // The failure is logged at debug level and not rethrown, so the caller cannot tell
                // whether a BaseLocalConfig was created.
                Timber.d(e);
            }
        }
        // Loads the saved settings object stored under sharedPreferencesKey through AppUtils,
        // using the context the caller passed in.
        mLocalConfigBean = AppUtils.getObject(context, sharedPreferencesKey, LocalConfigBean.class);
        // With nothing saved, an empty bean stands in, so every field reads as unset. Each getter
        // then falls through to baseLocalConfig or its literal.
        if (mLocalConfigBean == null) {
            mLocalConfigBean = new LocalConfigBean();
        }
    }


    /**
     * Splits on commas into a new ArrayList that the caller may modify. Pieces are not trimmed,
     * and String.split drops trailing empty pieces: "register, login," gives ["register", "
     * login"], and ",," gives an empty list.
     */
    private List<String> getArray(String rawString) {
        return new ArrayList<String>(Arrays.asList(rawString.split(",")));
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case. Values such as "yes",
     * "1" or " true" with a leading space all give false.
     */
    private boolean getBoolean(String rawString) {
        try {
            return Boolean.parseBoolean(rawString);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses a signed base-10 integer. Text like "12a", "3.5" or " 7" fails, as does a number
     * outside the int range such as "3000000000", and each of these gives 0. The result is never
     * null, so getters returning a primitive int can unbox it.
     */
    private Integer getInt(String intString) {
        try {
            return Integer.valueOf(intString);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 選項：null / now / 日期（格式取自 g_datetime）
     * 預設值：BaseLocalConfig.getBirthdayDefaultDate / now
     */
    public Calendar getBirthdayDefaultDate() {
        // Order of lookup: a non-empty stored birthday_default_date wins. Otherwise the method
        // copies baseLocalConfig's date, and if that is absent it uses the current moment. A
        // stored value that cannot be parsed also ends in that copy-or-now fallback.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBirthday_default_date())) {
            if (baseLocalConfig != null && baseLocalConfig.getBirthdayDefaultDate() != null) {
                // The result is a new Calendar set to the same instant, so callers that add to or
                // set fields on it leave the Calendar returned by baseLocalConfig unchanged. The
                // copy takes the default time zone.
                Calendar cal = Calendar.getInstance();
                cal.setTime(baseLocalConfig.getBirthdayDefaultDate().getTime());
                return cal;
            }
            // With neither level configured, the default date is the moment of the call.
            return Calendar.getInstance();
        } else {
            // The words "null" and "now" are matched exactly and case-sensitively before any
            // parsing. "Now" or "NULL" are therefore handed to the date formatter like any other
            // text.
            switch (mLocalConfigBean.getBirthday_default_date()) {
                case "null":
                    // This is the only way this getter returns null: the stored text must be
                    // exactly "null". Callers must handle that case even though the unset path
                    // always returns a Calendar.
                    return null;
                case "now":
                    return Calendar.getInstance();
                default:
                    // The pattern is the text of the string resource that AppConfig maps to the
                    // name g_datetime, read through the application context. A new formatter with
                    // the default locale is built on each call, so no formatter is shared between
                    // calls.
                    SimpleDateFormat formatter =
                            new SimpleDateFormat(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringResId("g_datetime")));
                    Calendar cal = Calendar.getInstance();
                    try {
                        // SimpleDateFormat is lenient by default and reads from the start of the
                        // text. Fields out of range roll over and trailing characters are ignored,
                        // so only text unreadable from its first character throws and reaches the
                        // fallback.
                        cal.setTime(formatter.parse(mLocalConfigBean.getBirthday_default_date()));
                    } catch (Exception e) {
                        // 無法解析時改用 BaseLocalConfig 的設定
                        if (baseLocalConfig != null && baseLocalConfig.getBirthdayDefaultDate() != null) {
                            // A parse failure resolves like an unset value: baseLocalConfig's date
                            // copied into a new Calendar, or the current moment when that is
                            // absent.
                            Calendar fallback = Calendar.getInstance();
                            fallback.setTime(baseLocalConfig.getBirthdayDefaultDate().getTime());
                            return fallback;
                        }
                        return Calendar.getInstance();
                    }
                    // Example: if the g_datetime pattern were "yyyy/MM/dd" and the stored text
                    // "1990/01/15", the result would be midnight of that day in the default time
                    // zone.
                    return cal;
            }
        }
    }

    /**
     * 選項：null / now / 日期（格式取自 g_datetime）
     * 預設值：BaseLocalConfig.getBirthdayMaxDate / now
     */
    public Calendar getBirthdayMaxDate() {
        // Same resolution as getBirthdayDefaultDate, applied to birthday_max_date and
        // baseLocalConfig.getBirthdayMaxDate. With nothing configured, the upper bound is the
        // current moment.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBirthday_max_date())) {
            if (baseLocalConfig != null && baseLocalConfig.getBirthdayMaxDate() != null) {
                // The base date is copied into a new Calendar, so callers may move the bound
                // without changing the Calendar baseLocalConfig returned.
                Calendar cal = Calendar.getInstance();
                cal.setTime(baseLocalConfig.getBirthdayMaxDate().getTime());
                return cal;
            }
            return Calendar.getInstance();
        } else {
            // Exact, case-sensitive match: "null" yields no upper bound at all, and "now" yields
            // the time of this call rather than a fixed date.
            switch (mLocalConfigBean.getBirthday_max_date()) {
                case "null":
                    return null;
                case "now":
                    return Calendar.getInstance();
                default:
                    // Uses the same g_datetime pattern as the other birthday getters, so all three
                    // stored dates must share one text format.
                    SimpleDateFormat formatter =
                            new SimpleDateFormat(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringResId("g_datetime")));
                    Calendar cal = Calendar.getInstance();
                    try {
                        cal.setTime(formatter.parse(mLocalConfigBean.getBirthday_max_date()));
                    } catch (Exception e) {
                        // 無法解析時改用 BaseLocalConfig 的設定
                        if (baseLocalConfig != null && baseLocalConfig.getBirthdayMaxDate() != null) {
                            // When the stored text cannot be parsed, the bound falls back to
                            // baseLocalConfig's date, then to now, exactly as if the field were
                            // empty.
                            Calendar fallback = Calendar.getInstance();
                            fallback.setTime(baseLocalConfig.getBirthdayMaxDate().getTime());
                            return fallback;
                        }
                        return Calendar.getInstance();
                    }
                    // A parsed date keeps whatever time of day the pattern carries. A pattern with
                    // only a date gives midnight in the default time zone.
                    return cal;
            }
        }
    }

    /**
     * 選項：null / now / 日期（格式取自 g_datetime）
     * 預設值：BaseLocalConfig.getBirthdayMinDate / null
     */
    public Calendar getBirthdayMinDate() {
        // The unset default here is null, not now: with no stored value and no baseLocalConfig
        // date, the method returns no lower bound.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBirthday_min_date())) {
            if (baseLocalConfig != null && baseLocalConfig.getBirthdayMinDate() != null) {
                // Copies the base date into a fresh Calendar so changes made by callers stay local
                // to the returned object.
                Calendar cal = Calendar.getInstance();
                cal.setTime(baseLocalConfig.getBirthdayMinDate().getTime());
                return cal;
            }
            return null;
        } else {
            // "null" returns no bound and "now" returns the current moment. Any other non-empty
            // text is parsed with the g_datetime pattern.
            switch (mLocalConfigBean.getBirthday_min_date()) {
                case "null":
                    return null;
                case "now":
                    return Calendar.getInstance();
                default:
                    // The formatter is created per call from the resource looked up by the name
                    // g_datetime. A stored value in a different format is caught as a parse
                    // failure below.
                    SimpleDateFormat formatter =
                            new SimpleDateFormat(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringResId("g_datetime")));
                    Calendar cal = Calendar.getInstance();
                    try {
                        cal.setTime(formatter.parse(mLocalConfigBean.getBirthday_min_date()));
                    } catch (Exception e) {
                        // 無法解析時改用 BaseLocalConfig 的設定
                        if (baseLocalConfig != null && baseLocalConfig.getBirthdayMinDate() != null) {
                            // A parse failure uses baseLocalConfig's date when it has one.
                            Calendar fallback = Calendar.getInstance();
                            fallback.setTime(baseLocalConfig.getBirthdayMinDate().getTime());
                            return fallback;
                        }
                        // Without a base date, an unparseable stored value returns null, matching
                        // this getter's unset default.
                        return null;
                    }
                    return cal;
            }
        }
    }

    /**
     * 品牌首頁隱藏品牌圖片與文字
     * 選項：false / true
     * 預設值：BaseLocalConfig.getBrandHomeBrandContentHidden / false
     */
    public boolean getBrandHomeBrandContentHidden() {
        // A stored value takes precedence even when it parses to false: "TRUE" gives true, while
        // "on" gives false. Only an empty field consults baseLocalConfig, and its boolean is
        // returned as given.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_brand_content_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getBrandHomeBrandContentHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_home_brand_content_hidden());
        }
    }

    /**
     * 品牌首頁隱藏客服聯絡資訊
     * 選項：false / true
     * 預設值：BaseLocalConfig.getBrandHomeContactHidden / false
     */
    public boolean getBrandHomeContactHidden() {
        // Stored "true" hides the contact block and any other non-empty text shows it.
        // baseLocalConfig is consulted only when the field is empty.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_contact_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getBrandHomeContactHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_home_contact_hidden());
        }
    }

    /**
     * 品牌首頁隱藏優惠券活動
     * 選項：false / true
     * 預設值：BaseLocalConfig.getBrandHomeCouponActivityHidden / false
     */
    public boolean getBrandHomeCouponActivityHidden() {
        // Example: stored "True" gives true, because the parse ignores letter case. Stored "1"
        // gives false rather than the baseLocalConfig value.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_coupon_activity_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getBrandHomeCouponActivityHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_home_coupon_activity_hidden());
        }
    }

    /**
     * 品牌首頁選單連結樣式
     * 選項：popup / modal / alert
     * 預設值：BaseLocalConfig.getBrandHomeLinkStyle / alert
     */
    public String getBrandHomeLinkStyle() {
        // The stored word is used only when it is exactly "popup", "modal" or "alert". An empty
        // field and any other word take the same fallback: baseLocalConfig's non-null style, else
        // "alert".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_link_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getBrandHomeLinkStyle() != null) return baseLocalConfig.getBrandHomeLinkStyle();
            return "alert";
        } else {
            switch (mLocalConfigBean.getBrand_home_link_style()) {
                case "popup":
                case "modal":
                case "alert":
                    return mLocalConfigBean.getBrand_home_link_style();
                default:
                    // The baseLocalConfig style is returned without checking it against the three
                    // accepted words. Only a null from baseLocalConfig leads to "alert".
                    if (baseLocalConfig != null && baseLocalConfig.getBrandHomeLinkStyle() != null) return baseLocalConfig.getBrandHomeLinkStyle();
                    return "alert";
            }
        }
    }

    /**
     * 品牌首頁隱藏最近門市
     * 選項：false / true
     * 預設值：BaseLocalConfig.getBrandHomeNearestStoreHidden / false
     */
    public boolean getBrandHomeNearestStoreHidden() {
        // Unset resolves to baseLocalConfig's flag or false. A set value resolves by its text
        // alone, so " true" with a leading space reads as false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_nearest_store_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getBrandHomeNearestStoreHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_home_nearest_store_hidden());
        }
    }

    /**
     * 品牌首頁隱藏最新消息
     * 選項：false / true
     * 預設值：BaseLocalConfig.getBrandHomeNewsHidden / false
     */
    public boolean getBrandHomeNewsHidden() {
        // Same three-level lookup as the other flags. A stored "false" returns false even if
        // baseLocalConfig would return true.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_news_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getBrandHomeNewsHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_home_news_hidden());
        }
    }

    /**
     * 品牌首頁隱藏紅利兌換活動
     * 選項：false / true
     * 預設值：BaseLocalConfig.getBrandHomePointActivityHidden / false
     */
    public boolean getBrandHomePointActivityHidden() {
        // Example: stored "true" gives true regardless of baseLocalConfig. An empty stored field
        // with a null baseLocalConfig gives false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_point_activity_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getBrandHomePointActivityHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_home_point_activity_hidden());
        }
    }

    /**
     * 品牌首頁摘要內容圖片樣式
     * 選項：fill / fit
     * 預設值：BaseLocalConfig.getBrandHomeSummaryContentMode / fill
     */
    public String getBrandHomeSummaryContentMode() {
        // Accepts only the exact words "fill" and "fit" from the stored field. "Fit" with a
        // capital letter or "cover" resolve like an empty field.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_home_summary_content_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getBrandHomeSummaryContentMode() != null) return baseLocalConfig.getBrandHomeSummaryContentMode();
            return "fill";
        } else {
            switch (mLocalConfigBean.getBrand_home_summary_content_mode()) {
                case "fill":
                case "fit":
                    return mLocalConfigBean.getBrand_home_summary_content_mode();
                default:
                    // Unrecognised stored words lead to baseLocalConfig's non-null mode, then
                    // "fill".
                    if (baseLocalConfig != null && baseLocalConfig.getBrandHomeSummaryContentMode() != null) return baseLocalConfig.getBrandHomeSummaryContentMode();
                    return "fill";
            }
        }
    }

    /**
     * 進行相關條款狀態前的條款類型檢查
     * 預設值：BaseLocalConfig.getCheckReadTermsTypes / [register]
     */
    public List<String> getCheckReadTermsTypes() {
        // An empty field returns baseLocalConfig's list when it is non-null, else a one-element
        // list. A stored value is split on commas: "register,login" gives ["register", "login"].
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getCheck_read_terms_types())) {
            if (baseLocalConfig != null && baseLocalConfig.getCheckReadTermsTypes() != null) return baseLocalConfig.getCheckReadTermsTypes();
            // The default is a new anonymous ArrayList subclass created on every call, so a caller
            // that modifies it does not affect later calls. baseLocalConfig's list, by contrast,
            // is returned as given.
            return new ArrayList<String>() {{
                add("register");
            }};
        } else {
            // The stored types are not checked against any accepted set and are not trimmed, so
            // "register, login" produces " login" with a leading space.
            return getArray(mLocalConfigBean.getCheck_read_terms_types());
        }
    }

    /**
     * 優惠券活動剩餘時間閾值
     * 預設值：BaseLocalConfig.getCouponActivityCountdownLimit / 259200
     */
    public int getCouponActivityCountdownLimit() {
        // Stored "86400" gives 86400. Text that is not a whole number, such as "3d", gives 0 from
        // getInt instead of falling back to baseLocalConfig or 259200.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getCoupon_activity_countdown_limit())) {
            // baseLocalConfig's value is used only when the stored field is empty, never as a
            // fallback for an unparseable one.
            if (baseLocalConfig != null) return baseLocalConfig.getCouponActivityCountdownLimit();
            return 259200;
        } else {
            return getInt(mLocalConfigBean.getCoupon_activity_countdown_limit());
        }
    }

    /**
     * 優惠券活動預設顯示模式
     * 選項：list / card
     * 預設值：BaseLocalConfig.getCouponActivityListDefaultViewMode / card
     */
    public String getCouponActivityListDefaultViewMode() {
        // The stored mode is returned only when it is exactly "list" or "card"; any other text
        // goes through baseLocalConfig, then "card".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getCoupon_activity_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getCouponActivityListDefaultViewMode() != null) return baseLocalConfig.getCouponActivityListDefaultViewMode();
            return "card";
        } else {
            switch (mLocalConfigBean.getCoupon_activity_list_default_view_mode()) {
                case "list":
                case "card":
                    return mLocalConfigBean.getCoupon_activity_list_default_view_mode();
                default:
                    // The baseLocalConfig mode is returned as given, without being checked against
                    // "list" and "card".
                    if (baseLocalConfig != null && baseLocalConfig.getCouponActivityListDefaultViewMode() != null) return baseLocalConfig.getCouponActivityListDefaultViewMode();
                    return "card";
            }
        }
    }

    /**
     * 優惠券可使用門市地圖預設顯示模式
     * 選項：list / map
     * 預設值：BaseLocalConfig.getCouponAvailableStoreListDefaultViewMode / list
     */
    public String getCouponAvailableStoreListDefaultViewMode() {
        // The unset path resolves to baseLocalConfig's non-null mode, else "list".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getCoupon_available_store_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getCouponAvailableStoreListDefaultViewMode() != null) return baseLocalConfig.getCouponAvailableStoreListDefaultViewMode();
            return "list";
        } else {
            // Unlike most string getters here, any non-empty stored value is returned unchanged,
            // with no set of accepted words, so a value such as "grid" reaches the caller.
            return mLocalConfigBean.getCoupon_available_store_list_default_view_mode();
        }
    }

    /**
     * 首頁EDM版型
     * 選項：standard / simple / picture
     * 預設值：BaseLocalConfig.getEDMStyle / picture
     */
    public String getEDMStyle() {
        // Accepts the exact words "simple", "picture" and "standard". An empty field or another
        // word resolves to baseLocalConfig's non-null style, then "picture".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getEdm_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getEDMStyle() != null) return baseLocalConfig.getEDMStyle();
            return "picture";
        } else {
            // Case order in the switch does not matter; all three labels return the stored text
            // unchanged.
            switch (mLocalConfigBean.getEdm_style()) {
                case "simple":
                case "picture":
                case "standard":
                    return mLocalConfigBean.getEdm_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getEDMStyle() != null) return baseLocalConfig.getEDMStyle();
                    return "picture";
            }
        }
    }

    /**
     * 常見問題版型
     * 選項：standard / simple / picture
     * 預設值：BaseLocalConfig.getFAQStyle / simple
     */
    public String getFAQStyle() {
        // Same accepted words as the EDM and news styles, but the literal default here is
        // "simple".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getFaq_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getFAQStyle() != null) return baseLocalConfig.getFAQStyle();
            return "simple";
        } else {
            switch (mLocalConfigBean.getFaq_style()) {
                case "simple":
                case "picture":
                case "standard":
                    return mLocalConfigBean.getFaq_style();
                default:
                    // Unknown stored words such as "grid" fall back exactly as an empty field
                    // does.
                    if (baseLocalConfig != null && baseLocalConfig.getFAQStyle() != null) return baseLocalConfig.getFAQStyle();
                    return "simple";
            }
        }
    }

    /**
     * 特選圖片陰影設定
     * 選項：show / hide
     * 預設值：BaseLocalConfig.getFeatureImageShadowSettings / hide
     */
    public String getFeatureImageShadowSettings() {
        // "show" and "hide" are the only stored words accepted. "Show" or "visible" resolve
        // through baseLocalConfig, then "hide".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getFeature_image_shadow_settings())) {
            if (baseLocalConfig != null && baseLocalConfig.getFeatureImageShadowSettings() != null) return baseLocalConfig.getFeatureImageShadowSettings();
            return "hide";
        } else {
            switch (mLocalConfigBean.getFeature_image_shadow_settings()) {
                case "show":
                case "hide":
                    return mLocalConfigBean.getFeature_image_shadow_settings();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getFeatureImageShadowSettings() != null) return baseLocalConfig.getFeatureImageShadowSettings();
                    return "hide";
            }
        }
    }

    /**
     * 首頁廣告版型
     * 選項：standard / simple / picture
     * 預設值：BaseLocalConfig.getHomeADStyle / standard
     */
    public String getHomeADStyle() {
        // The stored style is used only for the exact words "simple", "picture" or "standard";
        // otherwise baseLocalConfig's non-null style, then "standard".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_ad_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getHomeADStyle() != null) return baseLocalConfig.getHomeADStyle();
            return "standard";
        } else {
            switch (mLocalConfigBean.getHome_ad_style()) {
                case "simple":
                case "picture":
                case "standard":
                    return mLocalConfigBean.getHome_ad_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getHomeADStyle() != null) return baseLocalConfig.getHomeADStyle();
                    return "standard";
            }
        }
    }

    /**
     * 首頁廣告隱藏品牌圖片
     * 選項：false / true
     * 預設值：BaseLocalConfig.getHomeAdBrandImageHidden / false
     */
    public boolean getHomeAdBrandImageHidden() {
        // An empty field uses baseLocalConfig's flag or false. A stored "true" in any case gives
        // true, and any other stored text gives false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_ad_brand_image_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getHomeAdBrandImageHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getHome_ad_brand_image_hidden());
        }
    }

    /**
     * 首頁廣告隱藏文字
     * 選項：false / true
     * 預設值：BaseLocalConfig.getHomeAdCaptionHidden / false
     */
    public boolean getHomeAdCaptionHidden() {
        // Example: stored "false" gives false even when baseLocalConfig returns true, because a
        // non-empty stored value always wins.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_ad_caption_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getHomeAdCaptionHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getHome_ad_caption_hidden());
        }
    }

    /**
     * 首頁廣告的廣告輪播器分頁控制器樣式
     * 選項：default / number
     * 預設值：BaseLocalConfig.getHomeAdPageControlStyle / default
     */
    public String getHomeAdPageControlStyle() {
        // The word "default" here is a stored value, distinct from the switch's default branch.
        // Only "default" and "number" are returned from the stored field.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_ad_page_control_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getHomeAdPageControlStyle() != null) return baseLocalConfig.getHomeAdPageControlStyle();
            return "default";
        } else {
            switch (mLocalConfigBean.getHome_ad_page_control_style()) {
                case "default":
                case "number":
                    return mLocalConfigBean.getHome_ad_page_control_style();
                default:
                    // Any other stored word resolves to baseLocalConfig's non-null style, else the
                    // literal "default".
                    if (baseLocalConfig != null && baseLocalConfig.getHomeAdPageControlStyle() != null) return baseLocalConfig.getHomeAdPageControlStyle();
                    return "default";
            }
        }
    }

    /**
     * 首頁會員功能按鈕每列數量
     * 單位：個，預設值：4個
     * 預設值：BaseLocalConfig.getHomeMainButtonsNumberPerRow / 4
     */
    public Integer getHomeMainButtonsNumberPerRow() {
        // baseLocalConfig's Integer is used only when non-null. Stored "3" gives 3, and stored
        // "three" gives 0. No range check is made, so 0 or negative values pass through.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_main_buttons_number_per_row())) {
            if (baseLocalConfig != null && baseLocalConfig.getHomeMainButtonsNumberPerRow() != null) return baseLocalConfig.getHomeMainButtonsNumberPerRow();
            return 4;
        } else {
            return getInt(mLocalConfigBean.getHome_main_buttons_number_per_row());
        }
    }

    /**
     * 首頁導覽列樣式
     * 選項：default / transparent
     * 預設值：BaseLocalConfig.getHomeNavigationBarType / default
     */
    public String getHomeNavigationBarType() {
        // Only the exact words "default" and "transparent" are accepted from the stored field. An
        // empty field or another word falls back to baseLocalConfig, then "default".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_navigation_bar_type())) {
            if (baseLocalConfig != null && baseLocalConfig.getHomeNavigationBarType() != null) return baseLocalConfig.getHomeNavigationBarType();
            return "default";
        } else {
            switch (mLocalConfigBean.getHome_navigation_bar_type()) {
                case "default":
                case "transparent":
                    return mLocalConfigBean.getHome_navigation_bar_type();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getHomeNavigationBarType() != null) return baseLocalConfig.getHomeNavigationBarType();
                    return "default";
            }
        }
    }

    /**
     * 首頁狀態列主題
     * 選項：dark / light
     * 預設值：BaseLocalConfig.getHomeStatusBarStyle / light
     */
    public String getHomeStatusBarStyle() {
        // "dark" and "light" are the accepted stored words, and the match is case-sensitive.
        // Anything else resolves through baseLocalConfig, then "light".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_status_bar_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getHomeStatusBarStyle() != null) return baseLocalConfig.getHomeStatusBarStyle();
            return "light";
        } else {
            switch (mLocalConfigBean.getHome_status_bar_style()) {
                case "dark":
                case "light":
                    return mLocalConfigBean.getHome_status_bar_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getHomeStatusBarStyle() != null) return baseLocalConfig.getHomeStatusBarStyle();
                    return "light";
            }
        }
    }

    /**
     * 首頁款式
     * 選項：1,2,3,custom
     * 預設值：BaseLocalConfig.getHomeStyle / 1
     */
    public String getHomeStyle() {
        // Styles are compared as strings, so "01", "4" or " 1" are not accepted and fall back to
        // baseLocalConfig's non-null style, then "1". The result is a string even for numeric
        // styles.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getHome_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getHomeStyle() != null) return baseLocalConfig.getHomeStyle();
            return "1";
        } else {
            switch (mLocalConfigBean.getHome_style()) {
                case "custom":
                case "1":
                case "2":
                case "3":
                    return mLocalConfigBean.getHome_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getHomeStyle() != null) return baseLocalConfig.getHomeStyle();
                    return "1";
            }
        }
    }

    /**
     * 會員卡條碼預設類型
     * 選項：qrcode / linear
     * 預設值：BaseLocalConfig.getMemberCardDefaultBarcodeType / qrcode
     */
    public String getMemberCardDefaultBarcodeType() {
        // Returns the stored type only for exact "qrcode" or "linear"; "QRCode" or "code128"
        // resolve through baseLocalConfig, then "qrcode".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_card_default_barcode_type())) {
            if (baseLocalConfig != null && baseLocalConfig.getMemberCardDefaultBarcodeType() != null) return baseLocalConfig.getMemberCardDefaultBarcodeType();
            return "qrcode";
        } else {
            switch (mLocalConfigBean.getMember_card_default_barcode_type()) {
                case "qrcode":
                case "linear":
                    return mLocalConfigBean.getMember_card_default_barcode_type();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMemberCardDefaultBarcodeType() != null) return baseLocalConfig.getMemberCardDefaultBarcodeType();
                    return "qrcode";
            }
        }
    }

    /**
     * 會員專區預設安全問題
     * 選項：sq01 ~ sq06
     * 預設值：BaseLocalConfig.getMemberDefaultSecurityQuestion / 空字串
     */
    public String getMemberDefaultSecurityQuestion() {
        // Accepts exactly "sq01" through "sq06". Values such as "sq07" or "SQ01" fall back, and
        // with no baseLocalConfig value the result is an empty string, never null.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_default_security_question())) {
            if (baseLocalConfig != null && baseLocalConfig.getMemberDefaultSecurityQuestion() != null) return baseLocalConfig.getMemberDefaultSecurityQuestion();
            return "";
        } else {
            switch (mLocalConfigBean.getMember_default_security_question()) {
                case "sq01":
                case "sq02":
                case "sq03":
                case "sq04":
                case "sq05":
                case "sq06":
                    return mLocalConfigBean.getMember_default_security_question();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMemberDefaultSecurityQuestion() != null) return baseLocalConfig.getMemberDefaultSecurityQuestion();
                    return "";
            }
        }
    }

    /**
     * 忘記密碼類型
     * 選項：sq / sms
     * 預設值：BaseLocalConfig.getMemberForgetPasswordStyle / sq
     */
    public String getMemberForgetPasswordStyle() {
        // Only "sms" and "sq" are returned from the stored field; other text such as "email" goes
        // to baseLocalConfig's non-null style, then "sq".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_forget_password_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getMemberForgetPasswordStyle() != null) return baseLocalConfig.getMemberForgetPasswordStyle();
            return "sq";
        } else {
            switch (mLocalConfigBean.getMember_forget_password_style()) {
                case "sms":
                case "sq":
                    return mLocalConfigBean.getMember_forget_password_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMemberForgetPasswordStyle() != null) return baseLocalConfig.getMemberForgetPasswordStyle();
                    return "sq";
            }
        }
    }

    /**
     * 會員專區頁面頂部隱藏會員階層
     * 選項：false / true
     * 預設值：BaseLocalConfig.getMemberHomeHeaderLevelHidden / false
     */
    public boolean getMemberHomeHeaderLevelHidden() {
        // A non-empty stored value decides alone. "yes" reads as false, and only an empty field
        // lets baseLocalConfig's flag or false apply.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_home_header_level_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getMemberHomeHeaderLevelHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getMember_home_header_level_hidden());
        }
    }

    /**
     * 登入頁面第三方登入區塊樣式
     * 選項：full_width / two_column / icon
     * 預設值：BaseLocalConfig.getMemberLoginThirdPartyLoginSectionStyle / full_width
     */
    public String getMemberLoginThirdPartyLoginSectionStyle() {
        // Accepted stored words are "full_width", "two_column" and "icon", matched exactly, so
        // "two-column" with a hyphen falls back.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_login_third_party_login_section_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getMemberLoginThirdPartyLoginSectionStyle() != null) return baseLocalConfig.getMemberLoginThirdPartyLoginSectionStyle();
            return "full_width";
        } else {
            switch (mLocalConfigBean.getMember_login_third_party_login_section_style()) {
                case "full_width":
                case "two_column":
                case "icon":
                    return mLocalConfigBean.getMember_login_third_party_login_section_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMemberLoginThirdPartyLoginSectionStyle() != null) return baseLocalConfig.getMemberLoginThirdPartyLoginSectionStyle();
                    // The fallback matches the empty case: baseLocalConfig's non-null style, else
                    // "full_width".
                    return "full_width";
            }
        }
    }

    /**
     * 會員專區頁面第三方登入區塊樣式
     * 選項：full_width / two_column / icon
     * 預設值：BaseLocalConfig.getMemberPortalThirdPartyLoginSectionStyle / full_width
     */
    public String getMemberPortalThirdPartyLoginSectionStyle() {
        // Same three accepted words and fallback as the login-page section style, read from a
        // separate stored field and a separate baseLocalConfig method.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_portal_third_party_login_section_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getMemberPortalThirdPartyLoginSectionStyle() != null) return baseLocalConfig.getMemberPortalThirdPartyLoginSectionStyle();
            return "full_width";
        } else {
            switch (mLocalConfigBean.getMember_portal_third_party_login_section_style()) {
                case "full_width":
                case "two_column":
                case "icon":
                    return mLocalConfigBean.getMember_portal_third_party_login_section_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMemberPortalThirdPartyLoginSectionStyle() != null) return baseLocalConfig.getMemberPortalThirdPartyLoginSectionStyle();
                    return "full_width";
            }
        }
    }

    /**
     * 驗證碼重新發送等待時間
     * 單位：秒，預設值：0秒
     * 預設值：BaseLocalConfig.getMemberVerifyResendSeconds / 0
     */
    public Integer getMemberVerifyResendSeconds() {
        // Example: stored "60" gives 60, and stored "1m" gives 0. Negative text such as "-5" is
        // parsed as -5, since no lower bound is applied.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_verify_resend_seconds())) {
            if (baseLocalConfig != null && baseLocalConfig.getMemberVerifyResendSeconds() != null) return baseLocalConfig.getMemberVerifyResendSeconds();
            return 0;
        } else {
            return getInt(mLocalConfigBean.getMember_verify_resend_seconds());
        }
    }

    /**
     * 上方選單預設顯示模式
     * 選項：list / card
     * 預設值：BaseLocalConfig.getMenuListDefaultViewMode / card
     */
    public String getMenuListDefaultViewMode() {
        // An empty field resolves to baseLocalConfig's non-null view mode, else "card".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMenu_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getMenuListDefaultViewMode() != null) return baseLocalConfig.getMenuListDefaultViewMode();
            return "card";
        } else {
            // Only exact "list" or "card" in the stored field are returned unchanged.
            switch (mLocalConfigBean.getMenu_list_default_view_mode()) {
                case "list":
                case "card":
                    return mLocalConfigBean.getMenu_list_default_view_mode();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMenuListStyle() != null) return baseLocalConfig.getMenuListStyle();
                    return "card";
            }
        }
    }

    /**
     * 上方選單功能模式
     * 選項：fusion / discrete
     * 預設值：BaseLocalConfig.getMenuListStyle / fusion
     */
    public String getMenuListStyle() {
        // Accepts "fusion" and "discrete" from the stored field. Any other text resolves to
        // baseLocalConfig's non-null style, then "fusion".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMenu_list_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getMenuListStyle() != null) return baseLocalConfig.getMenuListStyle();
            return "fusion";
        } else {
            switch (mLocalConfigBean.getMenu_list_style()) {
                case "fusion":
                case "discrete":
                    return mLocalConfigBean.getMenu_list_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMenuListStyle() != null) return baseLocalConfig.getMenuListStyle();
                    return "fusion";
            }
        }
    }

    /**
     * 任務完成進度與數量的呈現邏輯
     * 選項：sum / unique
     * 預設值：BaseLocalConfig.getMissionProgressType / sum
     */
    public String getMissionProgressType() {
        // "unique" and "sum" are the accepted stored words. An empty field or another word
        // resolves through baseLocalConfig, then "sum".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMission_progress_type())) {
            if (baseLocalConfig != null && baseLocalConfig.getMissionProgressType() != null) return baseLocalConfig.getMissionProgressType();
            return "sum";
        } else {
            switch (mLocalConfigBean.getMission_progress_type()) {
                case "unique":
                case "sum":
                    return mLocalConfigBean.getMission_progress_type();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMissionProgressType() != null) return baseLocalConfig.getMissionProgressType();
                    return "sum";
            }
        }
    }

    /**
     * 首頁跳出式廣告版型
     * 選項：standard / simple / picture
     * 預設值：BaseLocalConfig.getModalADStyle / standard
     */
    public String getModalADStyle() {
        // Same accepted words as the home ad style, read from the modal ad field, with "standard"
        // as the literal fallback.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getModal_ad_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getModalADStyle() != null) return baseLocalConfig.getModalADStyle();
            return "standard";
        } else {
            switch (mLocalConfigBean.getModal_ad_style()) {
                case "simple":
                case "picture":
                case "standard":
                    return mLocalConfigBean.getModal_ad_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getModalADStyle() != null) return baseLocalConfig.getModalADStyle();
                    return "standard";
            }
        }
    }

    /**
     * 我的優惠券條碼預設類型
     * 選項：qrcode / linear
     * 預設值：BaseLocalConfig.getMyCouponCardDefaultBarcodeType / qrcode
     */
    public String getMyCouponCardDefaultBarcodeType() {
        // Stored "qrcode" or "linear" are returned as is; any other text goes to baseLocalConfig's
        // non-null type, else "qrcode".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMy_coupon_card_default_barcode_type())) {
            if (baseLocalConfig != null && baseLocalConfig.getMyCouponCardDefaultBarcodeType() != null) return baseLocalConfig.getMyCouponCardDefaultBarcodeType();
            return "qrcode";
        } else {
            switch (mLocalConfigBean.getMy_coupon_card_default_barcode_type()) {
                case "qrcode":
                case "linear":
                    return mLocalConfigBean.getMy_coupon_card_default_barcode_type();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMyCouponCardDefaultBarcodeType() != null) return baseLocalConfig.getMyCouponCardDefaultBarcodeType();
                    return "qrcode";
            }
        }
    }

    /**
     * 我的優惠券隱藏轉讓功能
     * 選項：false / true
     * 預設值：BaseLocalConfig.getMyCouponTransferHidden / false
     */
    public boolean getMyCouponTransferHidden() {
        // Stored "true" in any case hides the transfer feature; any other non-empty text shows it.
        // An empty field defers to baseLocalConfig, then false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMy_coupon_transfer_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getMyCouponTransferHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getMy_coupon_transfer_hidden());
        }
    }

    /**
     * 我的紅利明細畫面底部選單樣式
     * 選項：icon / text
     * 預設值：BaseLocalConfig.getMyPointDetailBottomBarStyle / text
     */
    public String getMyPointDetailBottomBarStyle() {
        // "icon" and "text" are accepted exactly. "Icon" or "both" resolve to baseLocalConfig's
        // non-null style, then "text".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMy_point_detail_bottom_bar_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getMyPointDetailBottomBarStyle() != null) return baseLocalConfig.getMyPointDetailBottomBarStyle();
            return "text";
        } else {
            switch (mLocalConfigBean.getMy_point_detail_bottom_bar_style()) {
                case "icon":
                case "text":
                    return mLocalConfigBean.getMy_point_detail_bottom_bar_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getMyPointDetailBottomBarStyle() != null) return baseLocalConfig.getMyPointDetailBottomBarStyle();
                    return "text";
            }
        }
    }

    /**
     * 我的獎勵隱藏退貨功能
     * 選項：false / true
     * 預設值：BaseLocalConfig.getMyRewardRefundFeatureHidden / true
     */
    public boolean getMyRewardRefundFeatureHidden() {
        // This is the only flag whose literal default is true. A stored value still parses to
        // false unless it reads "true", so stored "yes" gives false rather than that default.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMy_reward_refund_feature_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getMyRewardRefundFeatureHidden();
            return true;
        } else {
            return getBoolean(mLocalConfigBean.getMy_reward_refund_feature_hidden());
        }
    }

    /**
     * 最新消息選單列隱藏
     * 選項：false / true
     * 預設值：BaseLocalConfig.getNewsListCategoryBarHidden / false
     */
    public boolean getNewsListCategoryBarHidden() {
        // Example: stored "TRUE" gives true, while stored "hidden" gives false. Only an empty
        // field consults baseLocalConfig.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getNews_list_category_bar_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getNewsListCategoryBarHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getNews_list_category_bar_hidden());
        }
    }

    /**
     * 最新消息預設顯示模式
     * 選項：list / card
     * 預設值：BaseLocalConfig.getNewsListDefaultViewMode / card
     */
    public String getNewsListDefaultViewMode() {
        // Returns the stored mode only when it is exactly "list" or "card"; otherwise
        // baseLocalConfig's non-null mode, then "card".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getNews_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getNewsListDefaultViewMode() != null) return baseLocalConfig.getNewsListDefaultViewMode();
            return "card";
        } else {
            switch (mLocalConfigBean.getNews_list_default_view_mode()) {
                case "list":
                case "card":
                    return mLocalConfigBean.getNews_list_default_view_mode();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getNewsListDefaultViewMode() != null) return baseLocalConfig.getNewsListDefaultViewMode();
                    return "card";
            }
        }
    }

    /**
     * 最新消息版型
     * 選項：standard / simple / picture
     * 預設值：BaseLocalConfig.getNewsStyle / standard
     */
    public String getNewsStyle() {
        // Accepts "simple", "picture" and "standard". Other words or an empty field resolve
        // through baseLocalConfig, then "standard".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getNews_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getNewsStyle() != null) return baseLocalConfig.getNewsStyle();
            return "standard";
        } else {
            switch (mLocalConfigBean.getNews_style()) {
                case "simple":
                case "picture":
                case "standard":
                    return mLocalConfigBean.getNews_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getNewsStyle() != null) return baseLocalConfig.getNewsStyle();
                    return "standard";
            }
        }
    }

    /**
     * 紅利兌換活動剩餘時間閾值
     * 預設值：BaseLocalConfig.getPointActivityCountdownLimit / 259200
     */
    public int getPointActivityCountdownLimit() {
        // Stored "3600" gives 3600, and an unparseable value gives 0 rather than baseLocalConfig's
        // limit or 259200.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getPoint_activity_countdown_limit())) {
            if (baseLocalConfig != null) return baseLocalConfig.getPointActivityCountdownLimit();
            return 259200;
        } else {
            return getInt(mLocalConfigBean.getPoint_activity_countdown_limit());
        }
    }

    /**
     * 紅利兌換預設顯示模式
     * 選項：list / card
     * 預設值：BaseLocalConfig.getPointActivityListDefaultViewMode / card
     */
    public String getPointActivityListDefaultViewMode() {
        // The stored mode is kept only for exact "list" or "card"; otherwise baseLocalConfig's
        // non-null mode, then "card".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getPoint_activity_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getPointActivityListDefaultViewMode() != null) return baseLocalConfig.getPointActivityListDefaultViewMode();
            return "card";
        } else {
            switch (mLocalConfigBean.getPoint_activity_list_default_view_mode()) {
                case "list":
                case "card":
                    return mLocalConfigBean.getPoint_activity_list_default_view_mode();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getPointActivityListDefaultViewMode() != null) return baseLocalConfig.getPointActivityListDefaultViewMode();
                    return "card";
            }
        }
    }

    /**
     * 紅利兌換隱藏紅利圖片
     * 選項：false / true
     * 預設值：BaseLocalConfig.getPointActivityPointViewImageHidden / false
     */
    public boolean getPointActivityPointViewImageHidden() {
        // A non-empty stored value is parsed on its own text; an empty one uses baseLocalConfig's
        // flag or false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getPoint_activity_point_view_image_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getPointActivityPointViewImageHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getPoint_activity_point_view_image_hidden());
        }
    }

    /**
     * 紅利隱藏紅利圖片
     * 選項：false / true
     * 預設值：BaseLocalConfig.getPointViewImageHidden / false
     */
    public boolean getPointViewImageHidden() {
        // Example: stored "true" gives true even when baseLocalConfig returns false, because the
        // stored level is checked first.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getPoint_view_image_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getPointViewImageHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getPoint_view_image_hidden());
        }
    }

    /**
     * 門市隱藏品牌圖片
     * 選項：false / true
     * 預設值：BaseLocalConfig.getStoreBrandImageHidden / false
     */
    public boolean getStoreBrandImageHidden() {
        // Stored "True" gives true and stored "1" gives false. An empty field uses
        // baseLocalConfig's flag, or false when there is no baseLocalConfig.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getStore_brand_image_hidden())) {
            if (baseLocalConfig != null) return baseLocalConfig.getStoreBrandImageHidden();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getStore_brand_image_hidden());
        }
    }

    /**
     * 門市詳情頁面樣式
     * 選項：standard / simple
     * 預設值：BaseLocalConfig.getStoreDetailStyle / standard
     */
    public String getStoreDetailType() {
        // Reads the store_detail_style field and baseLocalConfig.getStoreDetailStyle. Only
        // "simple" and "standard" are accepted from the stored field, with "standard" as the last
        // fallback.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getStore_detail_style())) {
            if (baseLocalConfig != null && baseLocalConfig.getStoreDetailStyle() != null) return baseLocalConfig.getStoreDetailStyle();
            return "standard";
        } else {
            switch (mLocalConfigBean.getStore_detail_style()) {
                case "simple":
                case "standard":
                    return mLocalConfigBean.getStore_detail_style();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getStoreDetailStyle() != null) return baseLocalConfig.getStoreDetailStyle();
                    return "standard";
            }
        }
    }

    /**
     * 門市列表預設顯示模式
     * 選項：list / map
     * 預設值：BaseLocalConfig.getStoreListDefaultViewMode / list
     */
    public String getStoreListDefaultViewMode() {
        // Stored "map" or "list" are returned unchanged. Anything else resolves to
        // baseLocalConfig's non-null mode, then "list".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getStore_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getStoreListDefaultViewMode() != null) return baseLocalConfig.getStoreListDefaultViewMode();
            return "list";
        } else {
            switch (mLocalConfigBean.getStore_list_default_view_mode()) {
                case "map":
                case "list":
                    return mLocalConfigBean.getStore_list_default_view_mode();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getStoreListDefaultViewMode() != null) return baseLocalConfig.getStoreListDefaultViewMode();
                    return "list";
            }
        }
    }

    /**
     * 門市列表圖片類型
     * 選項：store, brand, none
     * 預設值：BaseLocalConfig.getStoreListImageType / store
     */
    public String getStoreListImageType() {
        // "none" is an accepted stored word, distinct from an empty field. An empty field means
        // unset and resolves through baseLocalConfig to "store".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getStore_list_image_type())) {
            if (baseLocalConfig != null && baseLocalConfig.getStoreListImageType() != null) return baseLocalConfig.getStoreListImageType();
            return "store";
        } else {
            switch (mLocalConfigBean.getStore_list_image_type()) {
                case "store":
                case "brand":
                case "none":
                    return mLocalConfigBean.getStore_list_image_type();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getStoreListImageType() != null) return baseLocalConfig.getStoreListImageType();
                    return "store";
            }
        }
    }

    /**
     * 訂閱權益可使用門市預設顯示模式
     * 選項：list，map
     * 預設值：BaseLocalConfig.getSubscriptionPrivilegeAvailableStoreListDefaultViewMode / list
     */
    public String getSubscriptionPrivilegeAvailableStoreListDefaultViewMode() {
        // Only exact "map" or "list" are accepted from the stored field. An empty field or another
        // word resolves through baseLocalConfig, then "list".
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getSubscription_privilege_available_store_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getSubscriptionPrivilegeAvailableStoreListDefaultViewMode() != null) return baseLocalConfig.getSubscriptionPrivilegeAvailableStoreListDefaultViewMode();
            return "list";
        } else {
            switch (mLocalConfigBean.getSubscription_privilege_available_store_list_default_view_mode()) {
                case "map":
                case "list":
                    return mLocalConfigBean.getSubscription_privilege_available_store_list_default_view_mode();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getSubscriptionPrivilegeAvailableStoreListDefaultViewMode() != null) return baseLocalConfig.getSubscriptionPrivilegeAvailableStoreListDefaultViewMode();
                    return "list";
            }
        }
    }

    /**
     * 抵用券可使用門市地圖預設顯示模式
     * 選項：map / list
     * 預設值：BaseLocalConfig.getVoucherAvailableStoreListDefaultViewMode / list
     */
    public String getVoucherAvailableStoreListDefaultViewMode() {
        // Same accepted words and fallback chain as the subscription store view mode, using the
        // voucher field and its own baseLocalConfig method.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getVoucher_available_store_list_default_view_mode())) {
            if (baseLocalConfig != null && baseLocalConfig.getVoucherAvailableStoreListDefaultViewMode() != null) return baseLocalConfig.getVoucherAvailableStoreListDefaultViewMode();
            return "list";
        } else {
            switch (mLocalConfigBean.getVoucher_available_store_list_default_view_mode()) {
                case "map":
                case "list":
                    return mLocalConfigBean.getVoucher_available_store_list_default_view_mode();
                default:
                    if (baseLocalConfig != null && baseLocalConfig.getVoucherAvailableStoreListDefaultViewMode() != null) return baseLocalConfig.getVoucherAvailableStoreListDefaultViewMode();
                    return "list";
            }
        }
    }

    /**
     * App 導覽流程版本
     * 選項：null 或數字
     * 預設值：BaseLocalConfig.getWalkthroughVersion
     */
    public Integer getWalkthroughVersion() {
        // This is the only Integer getter whose unset result is null, returned when
        // baseLocalConfig is absent or returns null. A stored "2" gives 2, but a stored "v2" gives
        // 0, not null.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getWalkthrough_version())) {
            if (baseLocalConfig != null && baseLocalConfig.getWalkthroughVersion() != null) return baseLocalConfig.getWalkthroughVersion();
            return null;
        } else {
            return getInt(mLocalConfigBean.getWalkthrough_version());
        }
    }

    /**
     * 是否對舊資料停用會員相關表單的格式檢查
     * 選項：false / true
     * 預設值：BaseLocalConfig.isAuthRelatedFormValidationDisabledForOldData / false
     */
    public boolean isAuthRelatedFormValidationDisabledForOldData() {
        // A stored "true" in any case disables the checks. Any other non-empty text keeps them,
        // and an empty field defers to baseLocalConfig, then false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getAuth_related_form_validation_disabled_for_old_data())) {
            if (baseLocalConfig != null) return baseLocalConfig.isAuthRelatedFormValidationDisabledForOldData();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getAuth_related_form_validation_disabled_for_old_data());
        }
    }

    /**
     * 是否停用品牌選單的無限捲動
     * 選項：false / true
     * 預設值：BaseLocalConfig.isBrandSlideMenuInfiniteScrollDisable / false
     */
    public boolean isBrandSlideMenuInfiniteScrollDisable() {
        // Reads the stored field ending in "disabled" and parses it like every other flag. An
        // empty field uses baseLocalConfig's flag or false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getBrand_slide_menu_infinite_scroll_disabled())) {
            if (baseLocalConfig != null) return baseLocalConfig.isBrandSlideMenuInfiniteScrollDisable();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getBrand_slide_menu_infinite_scroll_disabled());
        }
    }

    /**
     * 是否停用優惠券活動列表的紅利資訊點擊
     * 選項：false / true
     * 預設值：BaseLocalConfig.isCouponActivityListPointMarqueeClickDisable / false
     */
    public boolean isCouponActivityListPointMarqueeClickDisable() {
        // Example: stored "true" gives true and stored "no" gives false. baseLocalConfig matters
        // only when the stored field is empty.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getCoupon_activity_list_point_marquee_click_disable())) {
            if (baseLocalConfig != null) return baseLocalConfig.isCouponActivityListPointMarqueeClickDisable();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getCoupon_activity_list_point_marquee_click_disable());
        }
    }

    /**
     * 是否停用會員卡畫面的搖晃動作
     * 選項：false / true
     * 預設值：BaseLocalConfig.isMemberCardShakeMotionDisabled / false
     */
    public boolean isMemberCardShakeMotionDisabled() {
        // A stored value always wins over baseLocalConfig, so stored "false" keeps shake motion
        // enabled even if baseLocalConfig disables it.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getMember_card_shake_motion_disabled())) {
            if (baseLocalConfig != null) return baseLocalConfig.isMemberCardShakeMotionDisabled();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getMember_card_shake_motion_disabled());
        }
    }

    /**
     * 是否替視差圖詳情頁加上狀態列高度的間距
     * 選項：false / true
     * 預設值：BaseLocalConfig.isParallaxImageDetailStatusBarPaddingEnabled / false
     */
    public boolean isParallaxImageDetailStatusBarPaddingEnabled() {
        // Stored "true" enables the padding; any other stored text such as "enabled" gives false.
        // An empty field uses baseLocalConfig's flag or false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getParallax_image_detail_status_bar_padding_enabled())) {
            if (baseLocalConfig != null) return baseLocalConfig.isParallaxImageDetailStatusBarPaddingEnabled();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getParallax_image_detail_status_bar_padding_enabled());
        }
    }

    /**
     * 是否只有單一個品牌
     * 選項：false / true
     * 預設值：BaseLocalConfig.isSingleBrand / false
     */
    public boolean isSingleBrand() {
        // Same three-level lookup as the other flags: a non-empty stored "true" in any case gives
        // true, and an empty field uses baseLocalConfig's flag or false.
        if (mLocalConfigBean == null || TextUtils.isEmpty(mLocalConfigBean.getSingle_brand())) {
            if (baseLocalConfig != null) return baseLocalConfig.isSingleBrand();
            return false;
        } else {
            return getBoolean(mLocalConfigBean.getSingle_brand());
        }
    }
}
