/*
 * Holds one EDM list entry for display: brand id, name and image, title, subtitle, image URL and a
 * link block. Entries are built either field by field through the setters or from a CMS search
 * item. The string getters return an empty string in place of null, and the link block getter
 * returns an empty object in place of null.
 */
package com.ixvovo.mmrmedm.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

public class EdmListData {

    private int brandId;
    private String brandName;
    private String brandImageUrl;
    private String edmTitle;
    private String edmSubtitle;
    private String edmImageUrl;
    private LinkBlockBean linkBlockBean;

    public EdmListData() {

    }

    /**
     * Copies title, subtitle, feature image URL, brand id and link block from the CMS item.
     * brandName and brandImageUrl are not set here and stay null, so their getters return "" until
     * the setters are called.
     */
    public EdmListData(CMSSearchListItemBean edmListItemBean) {
        edmTitle = edmListItemBean.getTitle();
        edmSubtitle = edmListItemBean.getSub_title();
        edmImageUrl = edmListItemBean.getFeature_image().getUrl();
        brandId = edmListItemBean.getBrand_id();
        linkBlockBean = edmListItemBean.getLink_block();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getEdmImageUrl() {
        return edmImageUrl == null ? "" : edmImageUrl;
    }

    public String getEdmSubtitle() {
        return edmSubtitle == null ? "" : edmSubtitle;
    }

    public String getEdmTitle() {
        return edmTitle == null ? "" : edmTitle;
    }

    public LinkBlockBean getLinkBlockBean() {
        // When the field is null, each call builds a new LinkBlockBean that is not stored, so
        // changes made to the returned object are lost.
        return linkBlockBean == null ? new LinkBlockBean() : linkBlockBean;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setEdmImageUrl(String edmImageUrl) {
        this.edmImageUrl = edmImageUrl;
    }

    public void setEdmSubtitle(String edmSubtitle) {
        this.edmSubtitle = edmSubtitle;
    }

    public void setEdmTitle(String edmTitle) {
        this.edmTitle = edmTitle;
    }

    public void setLinkBlockBean(LinkBlockBean linkBlockBean) {
        this.linkBlockBean = linkBlockBean;
    }

}
