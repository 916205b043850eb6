/*
 * Display model for one saved payment card. It copies the name, number and token from a
 * WalletCardBean and picks a logo and background image from the bean's card type code. The
 * no-argument constructor leaves every field unset, so its getters return empty strings, zero
 * image ids and false.
 */
package com.ixvovo.beyondplaza.model.local;

import com.ixvovo.beyondplaza.model.WalletCardBean;

import tw.com.beyondplaza.vip.R;

public class WalletCardData {

    private String cardNmae;
    private String cardNumber;
    private String cardToken;
    private int imgCardType;
    private int imgCardBg;
    /**
     * defaultCard is never taken from the bean; only setDefaultCard changes it.
     */
    private boolean defaultCard;

    public WalletCardData() {

    }

    public WalletCardData(WalletCardBean walletCardBean) {
        cardNmae = walletCardBean.getCardName();
        cardNumber = walletCardBean.getCardNumber();
        cardToken = walletCardBean.getCardToken();
        // Codes "1" to "6" each set a matching logo and background pair from the visa, master,
        // jcb, american, union and smart image resources.
        switch (walletCardBean.getCardType()) {
            case "1":
                imgCardType = R.mipmap.img_wallet_logo_visa_n;
                imgCardBg = R.mipmap.img_wallet_cardbg_visa_n;
                break;
            case "2":
                imgCardType = R.mipmap.img_wallet_logo_master_n;
                imgCardBg = R.mipmap.img_wallet_cardbg_master_n;
                break;
            case "3":
                imgCardType = R.mipmap.img_wallet_logo_jcb_n;
                imgCardBg = R.mipmap.img_wallet_cardbg_jcb_n;
                break;
            case "4":
                imgCardType = R.mipmap.img_wallet_logo_american_n;
                imgCardBg = R.mipmap.img_wallet_cardbg_american_n;
                break;
            case "5":
                imgCardType = R.mipmap.img_wallet_logo_union_n;
                imgCardBg = R.mipmap.img_wallet_cardbg_union_n;
                break;
            case "6":
                imgCardType = R.mipmap.img_wallet_logo_smart_n;
                imgCardBg = R.mipmap.img_wallet_cardbg_smart_n;
                break;
            default:
                // Any other code gets the default background and no logo, because imgCardType
                // stays 0.
                imgCardBg = R.mipmap.img_wallet_cardbg_default_n;
                break;
        }
    }

    public String getCardNmae() {
        return cardNmae == null ? "" : cardNmae;
    }

    public String getCardNumber() {
        return cardNumber == null ? "" : cardNumber;
    }

    public String getCardToken() {
        return cardToken == null ? "" : cardToken;
    }

    public int getImgCardBg() {
        return imgCardBg;
    }

    public int getImgCardType() {
        return imgCardType;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }
}
