/*
 * One inbox message: id, title texts, summary, a datetime string, a brand id, a link block and a
 * feature image. The member and public inbox responses both use it.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

@SuppressWarnings("unused")
public class MessageInboxBean {

    /**
     * The id and brand_id fields are primitive ints, so absent values read as 0.
     */
    private int id;
    private String title;
    private String sub_title;
    private String summary;
    /**
     * The datetime is kept as an unparsed string, and a missing value reads as an empty string.
     */
    private String datetime;
    private int brand_id;
    private LinkBlockBean link_block;
    private FeatureImage feature_image;

    public int getBrand_id() {
        return brand_id;
    }

    public String getDatetime() {
        return datetime == null ? "" : datetime;
    }

    public FeatureImage getFeature_image() {
        // A null image or link block yields a new default object on every call, so edits to that
        // object are not stored in the message.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public int getId() {
        return id;
    }

    public LinkBlockBean getLink_block() {
        return link_block == null ? new LinkBlockBean() : link_block;
    }

    public String getSub_title() {
        return sub_title == null ? "" : sub_title;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setFeature_image(FeatureImage feature_image) {
        // Setters keep the given reference, including null; the getters then supply defaults.
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink_block(LinkBlockBean link_block) {
        this.link_block = link_block;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
