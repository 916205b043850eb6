/*
 * Immutable description of one popup menu button; the id tells which button was chosen and image
 * holds a resource id.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * One button of a CommonPopupMenu: its id, title and image resource.
 */
public class CommonSettingButton {

    private final int id;
    private final String title;
    private final int image;

    public CommonSettingButton(int id, String title, int image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
