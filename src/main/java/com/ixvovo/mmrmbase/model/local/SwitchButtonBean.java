/*
 * Holds an id and two image resource ids, one for the selected state and one for the unselected
 * state.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * 左右切換按鈕Bean
 */
public class SwitchButtonBean {

    private int id;
    private int imageSelectedRes;
    private int imageUnselectedRes;

    /**
     * Only the id is set here; both image resource ids stay 0 until their setters are called.
     */
    public SwitchButtonBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getImageSelectedRes() {
        return imageSelectedRes;
    }

    public int getImageUnselectedRes() {
        return imageUnselectedRes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageSelectedRes(int imageSelectedRes) {
        this.imageSelectedRes = imageSelectedRes;
    }

    public void setImageUnselectedRes(int imageUnselectedRes) {
        this.imageUnselectedRes = imageUnselectedRes;
    }
}
