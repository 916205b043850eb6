/*
 * Describes one member card row: card number, member name, default flag, and a display name and
 * image resource that setCarType chooses from two server beans. The name comes from string
 * resources read through the application context.
 */
package com.ixvovo.beyondplaza.model.local;

import android.text.TextUtils;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.BaseMyApplication;

import tw.com.beyondplaza.vip.R;

public class MemberCardListData {

    private String cardNumber;
    private String memberName;
    private String cardName;
    private boolean defaultCard;
    private int carImg;

    public int getCarImg() {
        return carImg;
    }

    public String getCardName() {
        return cardName == null ? "" : cardName;
    }

    public String getCardNumber() {
        return cardNumber == null ? "" : cardNumber;
    }

    public String getMemberName() {
        return memberName == null ? "" : memberName;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    /**
     * Checks run in a fixed order and the first match wins. An LPJ03 starting with "TS" selects
     * cobranded even when LPKUD02 or LPK14 would match. Next, LPKUD02 "66" selects black before
     * LPK14 is looked at. Then LPK14 "A001" selects orange and "A002" selects happykids; anything
     * else gets member. For example, LPKUD02 "66" with LPK14 "A001" gives the black card.
     */
    public void setCarType(AllCardByIDBean allCardByIDBean, MemberContactByIDBean memberContactByIDBean) {
        int image = 0;
        if (allCardByIDBean.getLPJ03().startsWith("TS")) {
            cardName = BaseMyApplication.getContext().getString(R.string.g_cardlist_cobranded);
            image = R.mipmap.img_common_membercard_creditcard_n;
        } else {
            if (TextUtils.equals(memberContactByIDBean.getLPKUD02(), "66")) {
                cardName = BaseMyApplication.getContext().getString(R.string.g_cardlist_black);
                image = R.mipmap.img_common_membercard_black_n;
            } else if (TextUtils.equals(memberContactByIDBean.getLPK14(), "A001")) {
                cardName = BaseMyApplication.getContext().getString(R.string.g_cardlist_orange);
                image = R.mipmap.img_common_membercard_orange_n;
            } else if (TextUtils.equals(memberContactByIDBean.getLPK14(), "A002")) {
                cardName = BaseMyApplication.getContext().getString(R.string.g_cardlist_happykids);
                image = R.mipmap.img_common_membercard_kid_n;
            } else {
                cardName = BaseMyApplication.getContext().getString(R.string.g_cardlist_member);
                image = R.mipmap.img_common_membercard_normal_n;
            }
        }
        // Every branch sets image, so after this call carImg always holds one of the five card
        // images.
        carImg = image;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
