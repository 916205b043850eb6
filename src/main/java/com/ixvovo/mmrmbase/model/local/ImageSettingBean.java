/*
 * Carries an image size ratio setting and is the parent of HomeAdImagesBean.
 */
package com.ixvovo.mmrmbase.model.local;

public class ImageSettingBean {

    private ImageSizeRatioBean size_ratio;

    /* helper */
    public ImageSizeRatioBean getSize_ratio() {
        // A null ratio yields a fresh ImageSizeRatioBean that is not written back.
        if (size_ratio == null) {
            return new ImageSizeRatioBean();
        }
        return size_ratio;
    }
    public void setSize_ratio(ImageSizeRatioBean size_ratio) {
        this.size_ratio = size_ratio;
    }
}
