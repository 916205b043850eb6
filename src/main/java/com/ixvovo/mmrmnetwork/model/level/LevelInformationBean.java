/*
 * Mutable holder for one level's id, code, title, content, and a flag about hiding the end
 * date-time. Each String getter returns an empty string instead of null, so callers need no null
 * check on those fields.
 */
package com.ixvovo.mmrmnetwork.model.level;

public class LevelInformationBean {
    /**
     * level_id : 1
     * level_code : m1
     * title :
     * content :
     * hide_end_datetime : flase
     */

    private int level_id;
    private String level_code;
    private String title;
    private String content;
    /**
     * This is a primitive field, so it reads false when it was never set.
     */
    private boolean hide_end_datetime;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getLevel_code() {
        return level_code == null ? "" : level_code;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isHide_end_datetime() {
        return hide_end_datetime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHide_end_datetime(boolean hide_end_datetime) {
        this.hide_end_datetime = hide_end_datetime;
    }

    public void setLevel_code(String level_code) {
        this.level_code = level_code;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
