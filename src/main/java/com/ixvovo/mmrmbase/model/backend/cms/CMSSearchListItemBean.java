/*
 * One item from a CMS list search: a brand id, a title and subtitle, a release window, up to three
 * feature images, a video and a link block. Each object or string getter replaces null with a new
 * default object or an empty string, so none of those getters returns null.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.FeatureVideo;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

@SuppressWarnings("unused")
public class CMSSearchListItemBean {

    private int brand_id;
    /**
     * The release window bounds are kept as raw strings; nothing here parses them or checks their
     * order, and a missing bound reads as an empty string.
     */
    private String release_ends_at;
    private FeatureImage feature_image;
    private LinkBlockBean link_block;
    private FeatureVideo feature_video;
    private FeatureImage feature_image3;
    private FeatureImage feature_image2;
    private String sub_title;
    private String release_starts_at;
    private String title;

    /**
     * This is a primitive int, so an absent brand id reads as 0 and cannot be told apart from a
     * real 0.
     */
    public int getBrand_id() {
        return brand_id;
    }

    public FeatureImage getFeature_image() {
        // When the field is null, a new FeatureImage is built on every call, so two calls return
        // different objects and edits to them are lost.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public FeatureImage getFeature_image2() {
        // feature_image2 and feature_image3 use the same fallback, so an item with one picture
        // still yields three non-null images.
        return feature_image2 == null ? new FeatureImage() : feature_image2;
    }

    public FeatureImage getFeature_image3() {
        return feature_image3 == null ? new FeatureImage() : feature_image3;
    }

    public FeatureVideo getFeature_video() {
        // The video and link block getters also build a new default object on each call when their
        // field is null.
        return feature_video == null ? new FeatureVideo() : feature_video;
    }

    public LinkBlockBean getLink_block() {
        return link_block == null ? new LinkBlockBean() : link_block;
    }

    public String getRelease_ends_at() {
        return release_ends_at == null ? "" : release_ends_at;
    }

    public String getRelease_starts_at() {
        return release_starts_at == null ? "" : release_starts_at;
    }

    public String getSub_title() {
        return sub_title == null ? "" : sub_title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * Setters store the given reference as is, including null, and the getters then hide that null
     * behind a default.
     */
    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setFeature_image2(FeatureImage feature_image2) {
        this.feature_image2 = feature_image2;
    }

    public void setFeature_image3(FeatureImage feature_image3) {
        this.feature_image3 = feature_image3;
    }

    public void setFeature_video(FeatureVideo feature_video) {
        this.feature_video = feature_video;
    }

    public void setLink_block(LinkBlockBean link_block) {
        this.link_block = link_block;
    }

    public void setRelease_ends_at(String release_ends_at) {
        this.release_ends_at = release_ends_at;
    }

    public void setRelease_starts_at(String release_starts_at) {
        this.release_starts_at = release_starts_at;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
