/*
 * Keeps the two sides as boxed Integers, so null can mean an unset side.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * Width and height of an image setting; together they give the ratio a ConstraintLayout
 * dimension ratio takes, such as "16:9".
 */
public class ImageSizeRatioBean {

    private Integer width;
    private Integer height;

    /**
     * Empty when either side is missing, so callers keep their own ratio.
     */
    public String getDimenRatio() {
        if (width == null || height == null) {
            return "";
        }
        // For width 4 and height 3 this yields "4:3".
        return width + ":" + height;
    }
}
