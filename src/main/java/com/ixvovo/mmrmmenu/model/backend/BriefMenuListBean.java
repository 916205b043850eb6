/*
 * Menu record with a menu id, a title and a brand id; getTitle returns "" for a null title, and
 * unset ids read as 0.
 */
package com.ixvovo.mmrmmenu.model.backend;

public class BriefMenuListBean {
    private int menu_id;
    private String title;
    private int brand_id;

    public int getBrand_id() {
        return brand_id;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
