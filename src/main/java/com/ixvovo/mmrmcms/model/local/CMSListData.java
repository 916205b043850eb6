/*
 * Models one row of a CMS list that is either a chapter header or a page entry, told apart by
 * itemType. The String constructor builds a chapter row with pageId -1, and the PageBean
 * constructor builds a page row from the page's id, title and feature image URL. pageNumber is set
 * separately and formatted through a string resource looked up by name.
 */
package com.ixvovo.mmrmcms.model.local;

import appconfig.AppConfig;

import android.content.Context;

import com.ixvovo.mmrmcms.model.backend.PageBean;

/**
 * CMS List每一個Item資料
 *
 */
public class CMSListData {

    /**
     * The no-argument constructor leaves itemType at 0, which matches neither of these values.
     */
    public static final int VIEW_TYPE_PAGE = 12; //Page View
    public static final int VIEW_TYPE_CHAPTER = 10; //Chapter View


    public @interface CMSListItemViewTypeDef {
    }

    private int pageId;
    private String pageTitle;
    private String pageImageUrl;
    private String chapterTitle;
    private int itemType;
    private int pageNumber;

    public CMSListData() {
    }

    public CMSListData(String chapter) {
        itemType = VIEW_TYPE_CHAPTER;
        chapterTitle = chapter;
        // Chapter rows get -1 as their page id rather than the default 0.
        pageId = -1;
    }

    public CMSListData(PageBean bean) {
        itemType = VIEW_TYPE_PAGE;
        pageId = bean.getPage_id();
        pageTitle = bean.getTitle();
        pageImageUrl = bean.getFeature_image().getUrl();
    }

    public String getChapterTitle() {
        return chapterTitle == null ? "" : chapterTitle;
    }


    public int getItemType() {
        return itemType;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPageImageUrl() {
        return pageImageUrl == null ? "" : pageImageUrl;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getPageNumberText(Context context) {
        // Formats pageNumber into the string resource found by name through AppConfig; pageNumber
        // stays 0 unless setPageNumber was called.
        return context.getString(AppConfig.getInstance().getStringResId("stdstylecmspagelist_pagenumber"), pageNumber);
    }

    public String getPageTitle() {
        return pageTitle == null ? "" : pageTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setItemType(@CMSListItemViewTypeDef int itemType) {
        this.itemType = itemType;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageImageUrl(String pageImageUrl) {
        this.pageImageUrl = pageImageUrl;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
