package com.ixvovo.mmrmsubscription.helper;

/**
 * Subscription Local Config, provide by project.
 */
public abstract class BaseSubscriptionLocalConfig {

    /**
     * Should return one of the SubscriptionActivityListStyleDef strings. The helper returns any
     * non-null result unchanged.
     */
    public abstract @SubscriptionActivityListStyleDef
    String setSubscriptionActivityListStyle();

    public abstract boolean setSubscriptionPrivilegeImageHidden();

    public abstract boolean setSubscriptionProgramImageHidden();

    public abstract boolean setSubscriptionPrivilegeDetailAvailableStoreHidden();

    public abstract @MySubscriptionCodeDefaultBarcodeTypeDef
    String setMySubscriptionCodeDefaultBarcodeType();

    public abstract int setMySubscriptionProgramDetailRenewDay();


    public String getSubscriptionActivityListStyle() {
        return setSubscriptionActivityListStyle();
    }

    public boolean isSubscriptionPrivilegeImageHidden() {
        return setSubscriptionPrivilegeImageHidden();
    }

    public boolean isSubscriptionProgramImageHidden() {
        return setSubscriptionProgramImageHidden();
    }

    public boolean isSubscriptionPrivilegeDetailAvailableStoreHidden() {
        return setSubscriptionPrivilegeDetailAvailableStoreHidden();
    }

    public String getMySubscriptionCodeDefaultBarcodeType() {
        return setMySubscriptionCodeDefaultBarcodeType();
    }

    public int getMySubscriptionProgramDetailRenewDay() {
        return setMySubscriptionProgramDetailRenewDay();
    }

    /**
     * Holds string constants only; the annotation itself checks nothing.
     */
    public @interface SubscriptionActivityListStyleDef {
        String FULL_IMAGE = "full_image";
        String SMALL_IMAGE = "small_image";
        String BLANK = "blank";
    }

    public @interface MySubscriptionCodeDefaultBarcodeTypeDef {
        String LINEAR = "linear";
        String QR_CODE = "qrcode";
    }

}
