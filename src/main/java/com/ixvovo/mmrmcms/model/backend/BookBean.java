/*
 * Holds a book's id, title and chapters, with getters that return empty values in place of nulls.
 */
package com.ixvovo.mmrmcms.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * 書資訊
 *
 */
public class BookBean {

    private List<ChapterBean> chapters;
    private int id;
    private String title;


    /**
     * When unset, each call returns a new empty list, so items added to it are not kept.
     */
    public List<ChapterBean> getChapters() {
        return chapters == null ? new ArrayList<ChapterBean>() : chapters;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
