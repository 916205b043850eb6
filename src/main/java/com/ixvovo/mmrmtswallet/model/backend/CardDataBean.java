/*
 * Card record with name, number, status, token and a type code. Its methods map the type code to
 * drawable ids that AppConfig looks up by name, for the card face, the card-list background and
 * two logo sizes. String getters return "" for null fields.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import appconfig.AppConfig;

public class CardDataBean {
    /**
     * Type codes are compared as strings with card_type; only VISA, MASTER and JCB have their own
     * images, so the other codes fall to each switch's default.
     */
    public static final String VISA = "1";
    public static final String MASTER = "2";
    public static final String JCB = "3";
    public static final String AMERICAN_EXPRESS = "4";
    public static final String UNION_PAY = "5";
    public static final String SMART_PAY = "6";

    /**
     * An unset card_status keeps the int default 0, which matches neither constant.
     */
    public static final int CARD_STATUS_NORMAL = 1;
    public static final int CARD_STATUS_SUSPEND = 2;

    private String card_name;
    private String card_number;
    private int card_status;
    private String card_token;
    private String card_type;

    /**
     * Gives the drawable id of the full card face; VISA, MASTER and JCB get their own image and
     * any other type gets the default face.
     */
    public int getCardBackground() {
        // This switch goes through getCard_type, which maps null to "" so an unset type gets
        // the default.
        switch (getCard_type()) {
            case VISA:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardbg_visa_n");
            case MASTER:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardbg_master_n");
            case JCB:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardbg_jcb_n");
            default:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardbg_default_n");
        }
    }

    /**
     * Same type mapping as getCardBackground, but for the card-list background.
     */
    public int getManageCardBackground() {
        switch (getCard_type()) {
            case VISA:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_bg_visa");
            case MASTER:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_bg_master");
            case JCB:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_bg_jcb");
            default:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_bg_default");
        }
    }

    /**
     * Returns 0 rather than a default image for any type other than VISA, MASTER and JCB, so
     * callers must treat 0 as no logo.
     */
    public int getCardTypeLogo() {
        switch (getCard_type()) {
            case VISA:
                return AppConfig.getInstance().getDrawableId("img_wallet_logo_visa_n");
            case MASTER:
                return AppConfig.getInstance().getDrawableId("img_wallet_logo_master_n");
            case JCB:
                return AppConfig.getInstance().getDrawableId("img_wallet_logo_jcb_n");
            default:
                return 0;
        }
    }

    /**
     * Card-list logo; like getCardTypeLogo, it returns 0 for types without their own logo.
     */
    public int getManageCardTypeLogo() {
        switch (getCard_type()) {
            case VISA:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_logo_visa");
            case MASTER:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_logo_master");
            case JCB:
                return AppConfig.getInstance().getDrawableId("img_wallet_cardlist_logo_jcb");
            default:
                return 0;
        }
    }

    public String getCard_name() {
        return card_name == null ? "" : card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number == null ? "" : card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public int getCard_status() {
        return card_status;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }

    public String getCard_token() {
        return card_token == null ? "" : card_token;
    }

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }

    /**
     * Mapping null to "" matters because the switches above call this, and a switch on a null
     * String throws NullPointerException.
     */
    public String getCard_type() {
        return card_type == null ? "" : card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
}
