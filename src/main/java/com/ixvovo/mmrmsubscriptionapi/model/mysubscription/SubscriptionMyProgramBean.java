/*
 * Holds the program part of a member's subscription: ids, texts, start and end datetimes as
 * strings, a feature image, metadata pairs, privileges and a tier. When their field is null, the
 * getters for strings, the image, the tier, meta and privilege return an empty string, a new empty
 * object or a new empty list, so those reads need no null check. The privilege_id list is returned
 * exactly as stored. The primitive fields id, brand_id, category_id and is_time_limited default to
 * 0 or false when unset.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramTierBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MyProgram
 */
public class SubscriptionMyProgramBean {

    private int brand_id;
    private int category_id;
    private String content;
    private String description;
    private String end_datetime;
    private FeatureImage feature_image;
    private int id;
    private boolean is_time_limited;
    private List<KeyValueBean> meta;
    private List<SubscriptionPrivilegeBean> privilege;
    private List<Integer> privilege_id;
    private String start_datetime;
    private SubscriptionProgramTierBean tier;
    private String title;

    public int getBrand_id() {
        return brand_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getContent() {
        return content != null ? content : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public String getEnd_datetime() {
        return end_datetime != null ? end_datetime : "";
    }

    /**
     * A new FeatureImage is built on every call while the field is null, so changes made to the
     * returned object are lost; call setFeature_image first if the image must be edited in place.
     */
    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public int getId() {
        return id;
    }

    public List<KeyValueBean> getMeta() {
        // Returns a fresh ArrayList when meta is null, so adding to it stores nothing in this
        // bean.
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<SubscriptionPrivilegeBean> getPrivilege() {
        // Uses the same fallback as getMeta: while privilege is null, each call returns a
        // different new list.
        return privilege == null ? new ArrayList<>() : privilege;
    }

    /**
     * Has no empty-list fallback: it returns null when privilege_id was never set.
     */
    public List<Integer> getPrivilege_id() {
        return privilege_id;
    }

    public String getStart_datetime() {
        return start_datetime != null ? start_datetime : "";
    }

    public SubscriptionProgramTierBean getTier() {
        // A new empty tier is created on each call while the field is unset, so its contents are
        // not kept between calls.
        return tier == null ? new SubscriptionProgramTierBean() : tier;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public boolean isIs_time_limited() {
        return is_time_limited;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_time_limited(boolean is_time_limited) {
        this.is_time_limited = is_time_limited;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPrivilege(List<SubscriptionPrivilegeBean> privilege) {
        this.privilege = privilege;
    }

    public void setPrivilege_id(List<Integer> privilege_id) {
        this.privilege_id = privilege_id;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setTier(SubscriptionProgramTierBean tier) {
        this.tier = tier;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
