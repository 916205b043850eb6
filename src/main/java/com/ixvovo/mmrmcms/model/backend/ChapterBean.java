/*
 * Holds one chapter's title and its pages; getters return an empty string or a new empty list when
 * the field is null.
 */
package com.ixvovo.mmrmcms.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * 書章節資訊
 *
 */
public class ChapterBean {

    private List<PageBean> pages;
    private String title;


    public List<PageBean> getPages() {
        return pages == null ? new ArrayList<PageBean>() : pages;
    }


    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setPages(List<PageBean> pages) {
        this.pages = pages;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
