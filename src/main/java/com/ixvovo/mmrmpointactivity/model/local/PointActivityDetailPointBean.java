package com.ixvovo.mmrmpointactivity.model.local;

/**
 * 點數活動詳細頁資料
 */
public class PointActivityDetailPointBean {
  /**
   * Holds display data for one point on the detail page. Only pointId is set by the constructor.
   */
  private int pointId;
  private String pointName;
  private String pointImageUrl;
  private String pointAmount;
  private String couponDuration;

  /**
   * Constructor
   *
   * @param pointId 點數 ID
   */
  public PointActivityDetailPointBean(int pointId) {
    // The other String fields start as null, and their getters show them as empty strings.
    this.pointId = pointId;
  }

  /**
   * 取得 couponDuration
   *
   * @return couponDuration couponDuration
   */
  public String getCouponDuration() {
    // couponDuration is written by setPointEndDate, so getCouponDuration returns whatever end date
    // was last set.
    if (couponDuration == null) {
      return "";
    }
    return couponDuration;
  }

  /**
   * 取得 pointAmount
   *
   * @return pointAmount pointAmount
   */
  public String getPointAmount() {
    // The amount is kept as a display String, not a number.
    if (pointAmount == null) {
      return "";
    }
    return pointAmount;
  }

  /**
   * 取得 pointId
   *
   * @return pointId pointId
   */
  public int getPointId() {
    return pointId;
  }

  /**
   * 取得 pointImageUrl
   *
   * @return pointImageUrl pointImageUrl
   */
  public String getPointImageUrl() {
    if (pointImageUrl == null) {
      return "";
    }
    return pointImageUrl;
  }

  /**
   * 取得 pointName
   *
   * @return pointName pointName
   */
  public String getPointName() {
    if (pointName == null) {
      return "";
    }
    return pointName;
  }

  /**
   * 設定 pointAmount
   *
   * @param pointAmount pointAmount
   */
  public void setPointAmount(String pointAmount) {
    this.pointAmount = pointAmount;
  }

  /**
   * 設定 couponDuration
   *
   * @param pointEndDate couponDuration
   */
  public void setPointEndDate(String pointEndDate) {
    // Stores the end date into couponDuration. There is no separate end date field.
    this.couponDuration = pointEndDate;
  }

  /**
   * 設定 pointId
   *
   * @param pointId pointId
   */
  public void setPointId(int pointId) {
    this.pointId = pointId;
  }

  /**
   * 設定 pointImageUrl
   *
   * @param pointImageUrl pointImageUrl
   */
  public void setPointImageUrl(String pointImageUrl) {
    this.pointImageUrl = pointImageUrl;
  }

  /**
   * 設定 pointName
   *
   * @param pointName pointName
   */
  public void setPointName(String pointName) {
    this.pointName = pointName;
  }

}
