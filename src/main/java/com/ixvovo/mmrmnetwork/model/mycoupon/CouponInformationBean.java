/*
 * Holds one coupon's details as carried inside CouponInformationResponse and served through
 * MyCouponInfoProvider; it has getters only, so callers can read it but never change it.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import java.util.List;

/**
 * One coupon as the coupon information request returns it.
 */
public class CouponInformationBean {

    private int coupon_id;
    private String title;
    private String content;
    private FeatureImage feature_image;
    /**
     * total and duration stay strings; this class does no number or date parsing.
     */
    private String total;
    private String duration;
    private boolean can_transfer;
    private List<Integer> brand_ids;
    /**
     * Each meta row is a KeyValueBean; external_meta uses the same shape for a second list.
     */
    private List<KeyValueBean> meta;
    private List<KeyValueBean> external_meta;

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public FeatureImage getFeature_image() {
        return feature_image;
    }

    public String getTotal() {
        return total;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isCan_transfer() {
        return can_transfer;
    }

    /**
     * Unlike the Results getters in the response classes, these list getters return null when the
     * list was never set.
     */
    public List<Integer> getBrand_ids() {
        return brand_ids;
    }

    public List<KeyValueBean> getMeta() {
        return meta;
    }

    public List<KeyValueBean> getExternal_meta() {
        return external_meta;
    }
}
