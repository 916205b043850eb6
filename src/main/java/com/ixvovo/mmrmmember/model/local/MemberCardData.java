/*
 * Carries what a member card shows: a barcode, a barcode view type, a title, a subtitle and a
 * photo URL. The getters never return null: a missing barcode yields a new BarcodeData, missing
 * strings yield "", and the view type is 0 until set.
 */
package com.ixvovo.mmrmmember.model.local;

import com.ixvovo.mmrmbase.model.local.BarcodeData;

public class MemberCardData {

    private BarcodeData barcodeData;
    /**
     * Any int is stored as given; nothing ties it to the values 1 and 2 in
     * MemberCardBarcodeTypeEnum.
     */
    private int barcodeViewType;

    private String title;

    private String subtitle;

    private String photoImageUrl;

    /**
     * While the field is null, each call creates a new BarcodeData, so edits to it are lost unless
     * passed back through setBarcodeData.
     */
    public BarcodeData getBarcodeData() {
        if ( barcodeData == null ) {
            return new BarcodeData();
        }

        return barcodeData;
    }

    public int getBarcodeViewType() {
        return barcodeViewType;
    }

    public String getPhotoImageUrl() {
        if ( photoImageUrl == null ) {
            return "";
        }

        return photoImageUrl;
    }

    public String getSubtitle() {
        if ( subtitle == null ) {
            return "";
        }

        return subtitle;
    }

    public String getTitle() {
        if ( title == null ) {
            return "";
        }

        return title;
    }

    public void setBarcodeData(BarcodeData barcodeData) {
        this.barcodeData = barcodeData;
    }

    public void setBarcodeViewType(int barcodeViewType) {
        this.barcodeViewType = barcodeViewType;
    }

    public void setPhotoImageUrl(String photoImageUrl) {
        this.photoImageUrl = photoImageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
