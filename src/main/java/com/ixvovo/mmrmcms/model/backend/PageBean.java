/*
 * Holds the content of one book page: titles, body text, images, link blocks, key-value meta
 * entries, a detail flag, and numeric page and brand ids. Each getter for an object, list or
 * string field returns a new empty value when the field is null, while the int and boolean fields
 * fall back to Java defaults.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 書某一頁資訊
 *
 */
public class PageBean {

    private LinkBlockBean bottom_link_block;
    private String bottom_title;
    private int brand_id;
    private String content;
    private FeatureImage feature_image;
    private List<FeatureImage> images;
    private List<LinkBlockBean> link_blocks;
    private List<KeyValueBean> meta;
    private boolean page_has_detail;
    private int page_id;
    private String title;


    /**
     * When unset, returns a fresh LinkBlockBean on each call, so setting values on the result does
     * not change this page.
     */
    public LinkBlockBean getBottom_link_block() {
        return bottom_link_block == null ? new LinkBlockBean() : bottom_link_block;
    }

    public String getBottom_title() {
        return bottom_title == null ? "" : bottom_title;
    }

    /**
     * Reads 0 when never set, since int fields start at zero.
     */
    public int getBrand_id() {
        return brand_id;
    }


    public String getContent() {
        return content == null ? "" : content;
    }

    public FeatureImage getFeature_image() {
        // CMSListData reads the URL from this, so an unset image yields a new FeatureImage instead
        // of null.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    /**
     * A null images list gives a new empty list per call; additions to that list are lost.
     */
    public List<FeatureImage> getImages() {
        return images == null ? new ArrayList<FeatureImage>() : images;
    }

    public List<LinkBlockBean> getLink_blocks() {
        return link_blocks == null ? new ArrayList<LinkBlockBean>() : link_blocks;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<KeyValueBean>() : meta;
    }

    /**
     * False when never set.
     */
    public boolean isPage_has_detail() {
        return page_has_detail;
    }

    public int getPage_id() {
        return page_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setBottom_link_block(LinkBlockBean bottom_link_block) {
        this.bottom_link_block = bottom_link_block;
    }

    public void setBottom_title(String bottom_title) {
        this.bottom_title = bottom_title;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setImages(List<FeatureImage> images) {
        this.images = images;
    }

    public void setLink_blocks(List<LinkBlockBean> link_blocks) {
        this.link_blocks = link_blocks;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPage_has_detail(boolean page_has_detail) {
        this.page_has_detail = page_has_detail;
    }


    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
