/*
 * Display model for one point activity, used by list and detail screens. The bean constructor
 * copies the server fields, while brand image, brand title and system time come only through
 * setters. systemDatetime in particular must be set before the countdown and start checks, which
 * parse it alongside the activity's start and end times. Labels for keys, status and footers come
 * from string resources looked up through AppConfig, and every String or List getter turns null
 * into an empty string or empty list.
 */
package com.ixvovo.mmrmpointactivity.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.pointactivity.ObtainPointBean;
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmpointactivity.model.backend.PointRedeemTypeEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;

/**
 * 點數活動列表資料
 */
public class PointActivityData {
  private int activityId;
  private int brandId;
  private String brandImageUrl;
  private String brandTitle;
  private String activityImageUrl;
  private String activityTitle;
  /**
   * The status strings compared in this class are "unopened", "closed" and "opening".
   */
  private String activityStatus;
  /**
   * getListItemFooterText matches this value against the PointRedeemTypeEnum strings.
   */
  private String activityRedeemType;
  private String activityEndDatetime;
  private String activityStartDatetime;
  /**
   * Server time used as "now" by the countdown and start checks, so those checks compare against
   * this value and not the device clock. No constructor fills it.
   */
  private String systemDatetime;
  private List<KeyValueBean> meta;
  private String activityContent;
  private List<ObtainPointBean> activityObtainPointList;

  /**
   * Constructor
   */
  public PointActivityData() {
  }

  /**
   * Constructor
   *
   * @param pointActivityInformationBean 點數活動列表資料
   */
  public PointActivityData(PointActivityInformationBean pointActivityInformationBean) {
    // Copies the server fields one to one. brandImageUrl, brandTitle and systemDatetime are left
    // null here and must come from setters.
    activityId = pointActivityInformationBean.getPoint_activity_id();
    brandId = pointActivityInformationBean.getBrand_id();
    activityImageUrl = pointActivityInformationBean.getFeature_image().getUrl();
    activityTitle = pointActivityInformationBean.getTitle();
    activityStatus = pointActivityInformationBean.getStatus();
    activityRedeemType = pointActivityInformationBean.getRedeem_type();
    activityEndDatetime = pointActivityInformationBean.getEnd_datetime();
    activityStartDatetime = pointActivityInformationBean.getStart_datetime();
    meta = pointActivityInformationBean.getMeta();
    activityContent = pointActivityInformationBean.getContent();
    activityObtainPointList = pointActivityInformationBean.getObtain_points();
  }

  /**
   * 取得 activityContent
   *
   * @return activityContent activityContent
   */
  public String getActivityContent() {
    if (activityContent == null) {
      return "";
    }
    return activityContent;
  }

  /**
   * 取得 activityEndDatetime
   *
   * @return activityEndDatetime activityEndDatetime
   */
  public String getActivityEndDatetime() {
    if (activityEndDatetime == null) {
      return "";
    }
    return activityEndDatetime;
  }

  /**
   * 取得 activityId
   *
   * @return activityId activityId
   */
  public int getActivityId() {
    return activityId;
  }

  /**
   * 取得 activityImageUrl
   *
   * @return activityImageUrl activityImageUrl
   */
  public String getActivityImageUrl() {
    if (activityImageUrl == null) {
      return "";
    }
    return activityImageUrl;
  }

  /**
   * 取得 activityObtainPointList
   *
   * @return activityObtainPointList activityObtainPointList
   */
  public List<ObtainPointBean> getActivityObtainPointList() {
    // Each null read hands back a new empty list, so adding to it does not change this object;
    // call setActivityObtainPointList to store items.
    if (activityObtainPointList == null) {
      return new ArrayList<>();
    }
    return activityObtainPointList;
  }

  /**
   * 取得 activityRedeemType
   *
   * @return activityRedeemType activityRedeemType
   */
  public String getActivityRedeemType() {
    if (activityRedeemType == null) {
      return "";
    }
    return activityRedeemType;
  }

  /**
   * 取得 activityStartDatetime
   *
   * @return activityStartDatetime activityStartDatetime
   */
  public String getActivityStartDatetime() {
    if (activityStartDatetime == null) {
      return "";
    }
    return activityStartDatetime;
  }

  /**
   * 取得 activityStatus
   *
   * @return activityStatus activityStatus
   */
  public String getActivityStatus() {
    if (activityStatus == null) {
      return "";
    }
    return activityStatus;
  }

  /**
   * 取得 activityTitle
   *
   * @return activityTitle activityTitle
   */
  public String getActivityTitle() {
    if (activityTitle == null) {
      return "";
    }
    return activityTitle;
  }

  /**
   * 取得 brandId
   *
   * @return brandId brandId
   */
  public int getBrandId() {
    return brandId;
  }

  /**
   * 取得 brandImageUrl
   *
   * @return brandImageUrl brandImageUrl
   */
  public String getBrandImageUrl() {
    if (brandImageUrl == null) {
      return "";
    }
    return brandImageUrl;
  }

  /**
   * 取得 brandTitle
   *
   * @return brandTitle brandTitle
   */
  public String getBrandTitle() {
    if (brandTitle == null) {
      return "";
    }
    return brandTitle;
  }

  /**
   * 取得系統時間與活動結束時間差距，單位 ms
   *
   * @param context context
   * @return 系統時間與活動結束時間差距
   */
  public long getCountdownTimerSecond(Context context) {
    // Both times are parsed with the format from FormatUtils.createDateFormat. A null or
    // unparseable string throws, and the catch turns that into 0, which also makes
    // isNeedCountdownTimer false.
    try {
      Calendar endDate = Calendar.getInstance();
      Calendar systemDate = Calendar.getInstance();

      endDate.setTime(FormatUtils.createDateFormat(context).parse(activityEndDatetime));
      systemDate.setTime(FormatUtils.createDateFormat(context).parse(systemDatetime));

      long endDateLong = endDate.getTimeInMillis();
      long systemDateLong = systemDate.getTimeInMillis();
      // The result is in milliseconds and turns negative once the end has passed; for example, end
      // 12:00:00 and system 11:59:30 gives 30000.
      return endDateLong - systemDateLong;
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * 取得活動持續時間顯示的 list
   *
   * @param context context
   * @return 活動持續時間顯示的 list
   */
  public List<KeyValueBean> getDurationKeyValue(Context context) {

    // Always returns a one-item list. The item pairs the duration label with a value built by
    // filling the start and end dates into the resource string as its two format arguments.
    List<KeyValueBean> keyValueList = new ArrayList<>();
    // The date pattern is read from a string resource and is not written in this code; null start
    // or end values reach the helper as empty strings through the getters.
    SimpleDateFormat formatter = new SimpleDateFormat(context.getString(AppConfig.getInstance().getStringResId("pointactivity_datetimeformat")));
    String startDate = Utility.getDisplayDateFromResponse(context, getActivityStartDatetime(), formatter);
    String endDate = Utility.getDisplayDateFromResponse(context, getActivityEndDatetime(), formatter);
    KeyValueBean keyValueBean = new KeyValueBean();
    keyValueBean.setKey(context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_redeemdurationkey")));
    keyValueBean.setValue(context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_redeemdurationvalue"), startDate, endDate));
    keyValueList.add(keyValueBean);
    return keyValueList;
  }

  /**
   * 取得 list item 的 footer 文字
   *
   * @param context context
   * @return list item 的 footer 文字
   */
  public String getListItemFooterText(Context context) {
    // Chooses footer text by redeem type; any type other than the two PointRedeemTypeEnum strings
    // gives an empty footer.
    switch (activityRedeemType) {
      case PointRedeemTypeEnum.REDEEM_TYPE_FREE:
        return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_free"));
      case PointRedeemTypeEnum.REDEEM_TYPE_REDEEM_CODE:
        return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_redeemcode"));
      default:
        return "";
    }
  }

  /**
   * 取得 meta
   *
   * @return meta meta
   */
  public List<KeyValueBean> getMeta() {
    if (meta == null) {
      return new ArrayList<>();
    }
    return meta;
  }

  /**
   * 取得狀態顯示名稱
   *
   * @param context context
   * @return 狀態顯示名稱
   */
  public String getStatusName(Context context) {
    // Only "unopened" and "closed" get a label; "opening" and any other status yield an empty
    // string, so an open activity shows no status name.
    switch (activityStatus) {
      case "unopened":
        return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_unopened"));
      case "closed":
        return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_closed"));
      default:
        return "";
    }
  }

  /**
   * 取得 systemDatetime
   *
   * @return systemDatetime systemDatetime
   */
  public String getSystemDatetime() {
    if (systemDatetime == null) {
      return "";
    }
    return systemDatetime;
  }

  /**
   * 系統時間是否大於活動開始時間
   *
   * @param context context
   * @return 系統時間是否大於活動開始時間
   */
  public boolean isActivityStart(Context context) {
    try {

      Calendar startDate = Calendar.getInstance();
      Calendar systemDate = Calendar.getInstance();

      // As with the countdown, a parse failure on either time returns false through the catch, so
      // a missing systemDatetime means the activity is treated as not started.
      startDate.setTime(FormatUtils.createDateFormat(context).parse(activityStartDatetime));
      systemDate.setTime(FormatUtils.createDateFormat(context).parse(systemDatetime));

      long startDateLong = startDate.getTimeInMillis();
      long systemDateLong = systemDate.getTimeInMillis();
      // The comparison is strict: when the system time equals the start time, the activity does
      // not yet count as started.
      return systemDateLong > startDateLong;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 是否需要顯示倒數計時器
   *
   * @param context context
   * @return 是否需要顯示倒數計時器
   */
  public boolean isNeedCountdownTimer(Context context) {
    // Shows a timer only when time remains, the activity has started and the remaining whole
    // seconds are below the configured limit. Integer division truncates, so 30999 ms becomes 30
    // s, and the timer shows if the limit is above 30. The countdown is computed twice, and both
    // dates are parsed again each time.
    return getCountdownTimerSecond(context) > 0
        && isActivityStart(context)
        && getCountdownTimerSecond(context)/1000 < AppConfig.getInstance().getSettings().getPointActivityCountdownLimit();
  }

  /**
   * 是否需要票券圖片遮罩（狀態不是 opening 時）
   *
   * @return 是否需要票券圖片遮罩
   */
  public boolean isNeedTicketImageMask() {
    // TextUtils.equals handles null, so a null status counts as not "opening" and gets the mask.
    return !TextUtils.equals(activityStatus, "opening");
  }

  /**
   * 設定 activityContent
   *
   * @param activityContent activityContent
   */
  public void setActivityContent(String activityContent) {
    this.activityContent = activityContent;
  }

  /**
   * 設定 activityEndDatetime
   *
   * @param activityEndDatetime activityEndDatetime
   */
  public void setActivityEndDatetime(String activityEndDatetime) {
    // getCountdownTimerSecond also parses this value, so it must match the FormatUtils date format
    // for the countdown to work.
    this.activityEndDatetime = activityEndDatetime;
  }

  /**
   * 設定 activityId
   *
   * @param activityId activityId
   */
  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  /**
   * 設定 activityImageUrl
   *
   * @param activityImageUrl activityImageUrl
   */
  public void setActivityImageUrl(String activityImageUrl) {
    this.activityImageUrl = activityImageUrl;
  }

  /**
   * 設定 activityObtainPointList
   *
   * @param activityObtainPointList activityObtainPointList
   */
  public void setActivityObtainPointList(List<ObtainPointBean> activityObtainPointList) {
    this.activityObtainPointList = activityObtainPointList;
  }

  /**
   * 設定 activityRedeemType
   *
   * @param activityRedeemType activityRedeemType
   */
  public void setActivityRedeemType(String activityRedeemType) {
    // The value must equal one of the PointRedeemTypeEnum strings for getListItemFooterText to
    // return text.
    this.activityRedeemType = activityRedeemType;
  }

  /**
   * 設定 activityStartDatetime
   *
   * @param activityStartDatetime activityStartDatetime
   */
  public void setActivityStartDatetime(String activityStartDatetime) {
    // isActivityStart parses this value with the same format as the end time.
    this.activityStartDatetime = activityStartDatetime;
  }

  /**
   * 設定 activityStatus
   *
   * @param activityStatus activityStatus
   */
  public void setActivityStatus(String activityStatus) {
    this.activityStatus = activityStatus;
  }

  /**
   * 設定 activityTitle
   *
   * @param activityTitle activityTitle
   */
  public void setActivityTitle(String activityTitle) {
    this.activityTitle = activityTitle;
  }

  /**
   * 設定 brandId
   *
   * @param brandId brandId
   */
  public void setBrandId(int brandId) {
    this.brandId = brandId;
  }

  /**
   * 設定 brandImageUrl
   *
   * @param brandImageUrl brandImageUrl
   */
  public void setBrandImageUrl(String brandImageUrl) {
    // Brand image and title are filled only by these setters; the bean constructor does not touch
    // them.
    this.brandImageUrl = brandImageUrl;
  }

  /**
   * 設定 brandTitle
   *
   * @param brandTitle brandTitle
   */
  public void setBrandTitle(String brandTitle) {
    this.brandTitle = brandTitle;
  }

  /**
   * 設定 meta
   *
   * @param meta meta
   */
  public void setMeta(List<KeyValueBean> meta) {
    this.meta = meta;
  }

  /**
   * 設定 systemDatetime
   *
   * @param systemDatetime systemDatetime
   */
  public void setSystemDatetime(String systemDatetime) {
    // Must be called before getCountdownTimerSecond, isActivityStart or isNeedCountdownTimer,
    // because the bean constructor leaves this field null.
    this.systemDatetime = systemDatetime;
  }
}
