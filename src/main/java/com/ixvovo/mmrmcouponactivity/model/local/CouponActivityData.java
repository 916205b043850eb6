/*
 * Local model of one coupon activity for display. The constructor copies fields from a
 * CouponActivityInformationBean, and setters fill in the brand image and title, system datetime,
 * content and coupon ids later. Plain getters swap null for "" or a new empty list. The derived
 * methods read the raw fields instead. The timing methods compare the activity datetimes against
 * systemDatetime, getFooterText builds a price line from the redeem type and point conditions, and
 * the status methods map the status string. Set systemDatetime, the status and the redeem type
 * before calling them.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponRedeemTypeEnum;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.format.FormatUtils;

public class CouponActivityData {

    /**
     * The constructor does not fill this list; only setActivityCouponIdList does.
     */
    private List<Integer> activityCouponIdList;
    private List<Integer> activityVoucherIdList;
    private String activityEndDatetime;
    private String activityImageUrl;
    private String activityRedeemType;
    private String activityStartDatetime;
    private String activityStatus;
    private String activityTitle;

    private int activityId;
    private int brandId;
    private String brandImageUrl;
    private String brandTitle;

    /**
     * Reference time that the timing methods compare against in place of the device clock. It
     * stays null until setSystemDatetime is called.
     */
    private String systemDatetime;

    // 額外的資料
    private String activityContent;
    private List<KeyValueBean> meta;
    /**
     * getFooterText reads this raw list for the point redeem type, so it must be non-null there,
     * even though getPointCondition tolerates null.
     */
    private List<PointConditionBean> pointCondition;
    private List<PointConditionBean> externalPointCondition;

    public CouponActivityData() {

    }

    /**
     * activityId comes from the caller rather than the bean. Brand image, brand title,
     * systemDatetime, content and the coupon id list are left unset, so the timing methods need
     * setSystemDatetime before they can give a real result.
     */
    public CouponActivityData(int activityId, CouponActivityInformationBean couponActivityInformationBean) {

        setActivityId(activityId);
        setBrandId(couponActivityInformationBean.getBrand_id());
        // getFeature_image() is dereferenced directly, so the bean must carry a feature image.
        setActivityImageUrl(couponActivityInformationBean.getFeature_image().getUrl());
        setActivityTitle(couponActivityInformationBean.getTitle());
        setActivityStatus(couponActivityInformationBean.getStatus());
        setActivityRedeemType(couponActivityInformationBean.getRedeem_type());
        setActivityEndDatetime(couponActivityInformationBean.getEnd_datetime());
        setActivityStartDatetime(couponActivityInformationBean.getStart_datetime());

        setMeta(couponActivityInformationBean.getMeta());
        setPointCondition(couponActivityInformationBean.getPoint_condition());
        setExternalPointCondition(couponActivityInformationBean.getExternal_point_condition());
        setActivityVoucherIdList(couponActivityInformationBean.getVoucher_ids());
    }

    public String getActivityContent() {
        return activityContent == null ? "" : activityContent;
    }

    public List<Integer> getActivityCouponIdList() {
        // The empty list returned on null is new on each call and is not stored.
        return activityCouponIdList == null ? new ArrayList<>() : activityCouponIdList;
    }

    public String getActivityEndDatetime() {
        return activityEndDatetime == null ? "" : activityEndDatetime;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityImageUrl() {
        return activityImageUrl == null ? "" : activityImageUrl;
    }

    public String getActivityRedeemType() {
        return activityRedeemType == null ? "" : activityRedeemType;
    }

    public String getActivityStartDatetime() {
        return activityStartDatetime == null ? "" : activityStartDatetime;
    }

    public String getActivityStatus() {
        return activityStatus == null ? "" : activityStatus;
    }

    public String getActivityTitle() {
        return activityTitle == null ? "" : activityTitle;
    }

    public List<Integer> getActivityVoucherIdList() {
        return activityVoucherIdList == null ? new ArrayList<>() : activityVoucherIdList;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public String getBrandTitle() {
        return brandTitle == null ? "" : brandTitle;
    }

    /**
     * 活動結束時間與系統時間的差距（毫秒），解析失敗時回傳0
     */
    public long getCountdownTimerSecond(Context context) {

        // The two Calendars only turn the parsed Dates into epoch milliseconds, and the result is
        // end minus system time. Example: an end of 12:00:30 and a system time of 12:00:00 give
        // 30000, and an activity that has already ended gives a negative value.
        try {
            Calendar endCalendar = Calendar.getInstance();
            Calendar systemCalendar = Calendar.getInstance();
            // Reads the raw fields and the FormatUtils pattern, so a datetime that does not match
            // that pattern ends up in the catch.
            endCalendar.setTime(FormatUtils.createDateFormat(context).parse(activityEndDatetime));
            systemCalendar.setTime(FormatUtils.createDateFormat(context).parse(systemDatetime));
            return endCalendar.getTimeInMillis() - systemCalendar.getTimeInMillis();
        } catch (Exception e) {
            // 0 also results when the end equals the system time; isNeedCountdownTimer treats both
            // cases as no countdown.
            return 0;
        }

    }

    /**
     * Builds a single-entry list. The key is the redemption-period label, and the value is a
     * string resource template filled with the formatted start and end dates, in that order.
     */
    public List<KeyValueBean> getDurationKeyValue(Context context) {

        List<KeyValueBean> list = new ArrayList<>();

        // The display pattern comes from the couponactivity_datetimeformat string resource,
        // resolved through AppConfig, and not from the FormatUtils format the timing methods parse
        // with.
        SimpleDateFormat format = new SimpleDateFormat(context.getString(AppConfig.getInstance().getStringResId("couponactivity_datetimeformat")));
        // Uses the getters, so a missing datetime is passed on as "" rather than null.
        String startDate = Utility.getDisplayDateFromResponse(context, getActivityStartDatetime(), format);
        String endDate = Utility.getDisplayDateFromResponse(context, getActivityEndDatetime(), format);

        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.setKey(context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_redeemdurationkey")));
        keyValueBean.setValue(context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_redeemdurationvalue"), startDate, endDate));
        list.add(keyValueBean);
        return list;
    }

    public List<PointConditionBean> getExternalPointCondition() {
        return externalPointCondition == null ? new ArrayList<>() : externalPointCondition;
    }

    public String getFooterText(Context context,
                                Map<Integer, PointInformationResponseBean> pointBeanMap,
                                Map<Integer, PointInformationResponseBean> externalPointBeanMap) {
        // Switching on a null String throws, so activityRedeemType must be set first; values
        // outside the three constants give "".
        switch (activityRedeemType) {
            case CouponRedeemTypeEnum.REDEEM_TYPE_POINT: {

                // Example: two point conditions both found in pointBeanMap, plus one external
                // condition found in externalPointBeanMap, give "P1 / P2 / E1". Each part is the
                // couponactivitylist_footerpoint template filled with the point title and amount.
                StringBuilder footerText = new StringBuilder();

                for (int i = 0; i < pointCondition.size(); i++) {

                    // A condition whose point id has no entry in pointBeanMap adds nothing.
                    PointInformationResponseBean pointInformationResponseBean = pointBeanMap.get(pointCondition.get(i).getPoint_id());
                    if (pointInformationResponseBean != null) {
                        footerText.append(context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_footerpoint"), pointInformationResponseBean.getTitle(), pointCondition.get(i).getAmount()));
                        // The separator is decided by position in the list, not by how many
                        // entries were written.
                        if (i != pointCondition.size() - 1) {
                            footerText.append(" / ");
                        }
                    }

                }

                // Joins the two groups only when the point group wrote something, so a footer made
                // only of external points does not start with " / ".
                if (footerText.length() > 0 && !externalPointCondition.isEmpty()) {
                    footerText.append(" / ");
                }

                for (int i = 0; i < externalPointCondition.size(); i++) {
                    // External conditions look up their point id in the separate
                    // externalPointBeanMap.
                    PointInformationResponseBean externalPointInformationResponseBean = externalPointBeanMap.get(externalPointCondition.get(i).getPoint_id());
                    if (externalPointInformationResponseBean != null) {
                        footerText.append(context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_footerpoint"), externalPointInformationResponseBean.getTitle(), externalPointCondition.get(i).getAmount()));
                        if (i != externalPointCondition.size() - 1) {
                            footerText.append(" / ");
                        }
                    }

                }

                // Empty when no condition matched either map.
                return footerText.toString();
            }
            // Fixed labels that need no point data, so the maps are not read for these types.
            case CouponRedeemTypeEnum.REDEEM_TYPE_REDEEM_CODE:
                return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_redeemcode"));

            case CouponRedeemTypeEnum.REDEEM_TYPE_FREE:
                return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_free"));

            default:
                return "";
        }
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<PointConditionBean> getPointCondition() {
        return pointCondition == null ? new ArrayList<>() : pointCondition;
    }

    public String getStatusName(Context context) {
        // Only "closed" and "unopened" get a label; any other status, including "opening", returns
        // "". activityStatus must be non-null, because a switch on a null String throws.
        switch (activityStatus) {
            case "closed":
                return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_closed"));
            case "unopened":
                return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_unopened"));
            default:
                return "";
        }
    }

    public String getSystemDatetime() {
        return systemDatetime == null ? "" : systemDatetime;
    }

    public boolean isActivityStart(Context context) {

        try {
            Calendar startCalendar = Calendar.getInstance();
            Calendar systemCalendar = Calendar.getInstance();
            startCalendar.setTime(FormatUtils.createDateFormat(context).parse(activityStartDatetime));
            systemCalendar.setTime(FormatUtils.createDateFormat(context).parse(systemDatetime));
            // Strictly later: a system time equal to the start returns false, and so does any
            // parse failure.
            return systemCalendar.getTimeInMillis() > startCalendar.getTimeInMillis();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 活動已開始，且距離結束的秒數小於設定的倒數上限時，才需要顯示倒數
     */
    public boolean isNeedCountdownTimer(Context context) {

        // getCountdownTimerSecond is in milliseconds, so it is divided by 1000 before the
        // comparison, and integer division drops the remainder. Example: 90500 ms gives 90, which
        // passes when the limit is above 90. The > 0 test excludes ended activities and parse
        // failures. Both datetimes are parsed twice, because getCountdownTimerSecond is called
        // twice.
        return getCountdownTimerSecond(context) > 0 && isActivityStart(context)
                && getCountdownTimerSecond(context) / 1000 < AppConfig.getInstance().getConfig().getCouponActivityCountdownLimit();
    }

    public boolean isNeedTicketImageMask() {
        // Any status other than exactly "opening", including null, gets the mask.
        return !TextUtils.equals(activityStatus, "opening");
    }

    public void setActivityCouponIdList(List<Integer> couponIdList) {
        activityCouponIdList = couponIdList;
    }

    public void setActivityEndDatetime(String activityEndDatetime) {
        this.activityEndDatetime = activityEndDatetime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public void setActivityRedeemType(String redeemType) {
        activityRedeemType = redeemType;
    }

    public void setActivityStartDatetime(String activityStartDatetime) {
        this.activityStartDatetime = activityStartDatetime;
    }

    public void setActivityStatus(String status) {
        activityStatus = status;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setActivityVoucherIdList(List<Integer> voucherIdList) {
        activityVoucherIdList = voucherIdList;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    public void setActivityContent(String content) {
        activityContent = content;
    }

    public void setExternalPointCondition(List<PointConditionBean> externalPointCondition) {
        this.externalPointCondition = externalPointCondition;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPointCondition(List<PointConditionBean> pointCondition) {
        this.pointCondition = pointCondition;
    }

    /**
     * Must be called before the timing methods, because they compare against this value.
     */
    public void setSystemDatetime(String systemDatetime) {
        this.systemDatetime = systemDatetime;
    }
}
