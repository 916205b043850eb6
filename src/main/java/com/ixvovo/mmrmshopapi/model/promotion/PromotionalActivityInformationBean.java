/*
 * Holds one promotion's details: the brand and promotion IDs, title, type, content, duration,
 * display contexts, feature image and key-value metadata. It is filled through setters and read
 * through getters that never return null for object fields; they put an empty string, a new empty
 * list or a new FeatureImage in its place. It is both the single result of the information lookup
 * and the element type of the promotion search list.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class PromotionalActivityInformationBean {

    // 品牌 ID
    private int brand_id;

    // 優惠活動內容
    private String content;

    // 優惠活動顯示情境清單
    private List<String> display;

    // 優惠活動時效
    private String duration;

    // 優惠活動特色圖片
    private FeatureImage feature_image;

    // 優惠活動詳細資訊
    private List<KeyValueBean> meta;

    // 優惠活動 ID
    private int promotional_activity_id;

    // 優惠活動名稱
    private String title;

    // 優惠活動類型
    private String type;

    public int getBrand_id() {
        return brand_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * When display is unset, each call returns a fresh empty list, so adding to it stores nothing
     * on the bean. Use setDisplay to store values.
     */
    public List<String> getDisplay() {
        return display == null ? new ArrayList<>() : display;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    /**
     * Same fallback as getDisplay: while meta is unset, each call returns a new list.
     */
    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public int getPromotional_activity_id() {
        return promotional_activity_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplay(List<String> display) {
        this.display = display;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPromotional_activity_id(int promotional_activity_id) {
        this.promotional_activity_id = promotional_activity_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
