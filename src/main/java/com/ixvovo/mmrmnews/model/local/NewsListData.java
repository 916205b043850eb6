/*
 * Holds one news entry for display, built either empty and filled by setters or from a CMS search
 * result item. Every String getter turns null into an empty string, and getLinkBlockBean turns
 * null into a new LinkBlockBean, so callers need no null checks. The CMS constructor has no source
 * for the brand name, the brand image URL or the head-quarter flag, so they stay empty or false
 * until set.
 */
package com.ixvovo.mmrmnews.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

public class NewsListData {

    private int brandId;
    private String brandImageUrl;
    private String brandName;
    /**
     * Defaults to false; no constructor sets it, only setHeaderQuarterBrand does.
     */
    private boolean isHeaderQuarterBrand;
    private LinkBlockBean linkBlockBean;
    private String newsImageUrl;
    private String newsSubtitle;
    private String newsTitle;
    /**
     * Release times are kept as the raw text from the source, with no parsing or order check here.
     */
    private String releaseEndDatetime;
    private String releaseStartDatetime;

    public NewsListData() {

    }

    /**
     * Copies the title, subtitle, feature image URL, brand id, link block and release window from
     * the CMS item. The feature image is dereferenced directly, so the item must carry one.
     * brandName, brandImageUrl and isHeaderQuarterBrand are left at null or false.
     */
    public NewsListData(CMSSearchListItemBean cmsSearchListItemBean) {
        this.newsTitle = cmsSearchListItemBean.getTitle();
        this.newsSubtitle = cmsSearchListItemBean.getSub_title();
        this.newsImageUrl = cmsSearchListItemBean.getFeature_image().getUrl();
        this.brandId = cmsSearchListItemBean.getBrand_id();
        this.linkBlockBean = cmsSearchListItemBean.getLink_block();
        this.releaseStartDatetime = cmsSearchListItemBean.getRelease_starts_at();
        this.releaseEndDatetime = cmsSearchListItemBean.getRelease_ends_at();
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

    public LinkBlockBean getLinkBlockBean() {
        // The fallback is a new object on each call and is never stored, so changes made to it are
        // lost while the field is null.
        return linkBlockBean == null ? new LinkBlockBean() : linkBlockBean;
    }

    public String getNewsImageUrl() {
        return newsImageUrl == null ? "" : newsImageUrl;
    }

    public String getNewsSubtitle() {
        return newsSubtitle == null ? "" : newsSubtitle;
    }

    public String getNewsTitle() {
        return newsTitle == null ? "" : newsTitle;
    }

    public String getReleaseEndDatetime() {
        return releaseEndDatetime == null ? "" : releaseEndDatetime;
    }

    public String getReleaseStartDatetime() {
        return releaseStartDatetime == null ? "" : releaseStartDatetime;
    }

    public boolean isHeaderQuarterBrand() {
        return isHeaderQuarterBrand;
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

    public void setHeaderQuarterBrand(boolean headerQuarterBrand) {
        isHeaderQuarterBrand = headerQuarterBrand;
    }

    public void setLinkBlockBean(LinkBlockBean linkBlockBean) {
        this.linkBlockBean = linkBlockBean;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public void setNewsSubtitle(String newsSubtitle) {
        this.newsSubtitle = newsSubtitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setReleaseEndDatetime(String releaseEndDatetime) {
        this.releaseEndDatetime = releaseEndDatetime;
    }

    public void setReleaseStartDatetime(String releaseStartDatetime) {
        this.releaseStartDatetime = releaseStartDatetime;
    }
}
