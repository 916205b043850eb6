/*
 * Holds one brand's ordering settings: preparing time, per-service settings, point discount rate,
 * cart subtotal limits, cart remark entries and description text. The subtotal limits arrive as
 * strings, and getIntRestrictedMinSubtotal and getIntRestrictedMaxSubtotal parse them to ints,
 * falling back to 0. Object and list getters replace null with new empty defaults that are not
 * stored.
 */
package com.ixvovo.mmrmshopapi.model.setting;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class ShopBrandSettingBean {

    // 品牌 ID
    private int brand_id;

    // 品牌準備時間
    private int brand_preparing_time;

    // 品牌訂購服務設定
    private ShopBrandServiceBean service;

    // 品牌訂購服務撈取點數折抵規則設定(%)
    private int point_discount_rate;

    // 品牌訂購服務購物車最低金額
    private String restricted_min_subtotal;

    // 品牌訂購服務購物車最高金額
    private String restricted_max_subtotal;

    // 品牌訂購服務購物車備註欄
    private List<KeyValueBean> remark;

    // 品牌說明內容
    private String content;

    public int getBrand_id() {
        return brand_id;
    }

    public int getBrand_preparing_time() {
        return brand_preparing_time;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getIntRestrictedMaxSubtotal() {
        // Parses the string form. For example, "1500" gives 1500. A missing value becomes "",
        // which fails to parse, as do "1500.0", " 1500" and numbers beyond the int range. Each of
        // these prints the stack trace and returns 0.
        try {
            return Integer.parseInt(getRestricted_max_subtotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getIntRestrictedMinSubtotal() {
        // Parses the same way as the maximum: "200" gives 200, while null, "" or "200.5" give 0. A
        // result of 0 therefore cannot tell an absent limit from a real zero.
        try {
            return Integer.parseInt(getRestricted_min_subtotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getPoint_discount_rate() {
        // Returned as stored, with no range check, and 0 when absent.
        return point_discount_rate;
    }

    public List<KeyValueBean> getRemark() {
        return remark == null ? new ArrayList<>() : remark;
    }

    public String getRestricted_max_subtotal() {
        return restricted_max_subtotal == null ? "" : restricted_max_subtotal;
    }

    public String getRestricted_min_subtotal() {
        return restricted_min_subtotal == null ? "" : restricted_min_subtotal;
    }

    public ShopBrandServiceBean getService() {
        // When service is null, a new ShopBrandServiceBean is returned without being stored. Its
        // delivery and takeaway then also read as disabled defaults.
        return service == null ? new ShopBrandServiceBean() : service;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_preparing_time(int brand_preparing_time) {
        this.brand_preparing_time = brand_preparing_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPoint_discount_rate(int point_discount_rate) {
        this.point_discount_rate = point_discount_rate;
    }

    public void setRemark(List<KeyValueBean> remark) {
        this.remark = remark;
    }

    public void setRestricted_max_subtotal(String restricted_max_subtotal) {
        this.restricted_max_subtotal = restricted_max_subtotal;
    }

    public void setRestricted_min_subtotal(String restricted_min_subtotal) {
        this.restricted_min_subtotal = restricted_min_subtotal;
    }

    public void setService(ShopBrandServiceBean service) {
        this.service = service;
    }

}
