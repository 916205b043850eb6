/*
 * Fronts wallet card features by delegating to an implementation class named in a string resource
 * and created by reflection in the private constructor. getInstance shares one instance, so the
 * card token, card number and selected card page held here are seen by every caller in the process
 * until overwritten. Each delegating method first checks that the implementation loaded. Without
 * it, void calls do nothing and generateCardPayCode returns an empty string.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringDef;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.CardPayCodeData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TSWalletReflectHelper {

    /**
     * Source retention means only lint checks arguments to setWalletTSCardPage; at runtime any
     * String is accepted.
     */
    @StringDef({
            WalletTSCardPage.CARD_LIST,
            WalletTSCardPage.MANAGE_CARD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WalletTSCardPage {
        String CARD_LIST = "card_list";
        String MANAGE_CARD = "manage_card";
    }

    public final static String PAYMENT_PASSWORD = "payment_password";
    /**
     * The request and result codes here fall in the 100 to 130 range, while the TapPay helper uses
     * 200 to 250, so the two sets do not overlap.
     */
    public static final int TSWALLET_CARD_PAY_REQUEST_CODE = 100;
    public static final int TSWALLET_CARD_PAY_RESULT_CODE = 110;
    public static final int RESULT_TSWALLET_CHANGE_CARD = 121;
    public static final int TSWALLET_SELECT_CARD_REQUEST_CODE = 120;
    public static final int TSWALLET_MANAGE_CARD_REQUEST_CODE = 130;
    private static volatile TSWalletReflectHelper sInstance;
    private BaseTSWalletReflectHelper mBaseTSWalletReflectHelper;
    private String cardToken;
    private String cardNumber;
    /**
     * Defaults to CARD_LIST, so getWalletTSCardPagePath resolves to the card page resource even if
     * setWalletTSCardPage is never called.
     */
    private String walletTSCardPage = WalletTSCardPage.CARD_LIST;

    /**
     * Runs once for the shared instance. A failed lookup is never retried, since getInstance keeps
     * returning the same object.
     */
    private TSWalletReflectHelper() {
        try {
            mBaseTSWalletReflectHelper = (BaseTSWalletReflectHelper) Class.forName(BaseMyApplication.getContext().getString(R.string.class_ts_wallet)).newInstance();
        } catch (Exception exception) {
            // Without an implementation every call below does nothing
        }
    }

    /**
     * Same double-checked locking as the other reflect helpers; the volatile field makes the
     * unlocked read see a finished instance.
     */
    public static TSWalletReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (TSWalletReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new TSWalletReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public void openCardPayPage(Activity activity, String orderNo) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openCardPayPage(activity, orderNo);
        }
    }

    public void openWalletCardListPage(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openWalletCardListPage(context);
        }
    }

    public String getWalletTSCardPage() {
        return walletTSCardPage;
    }

    public void setWalletTSCardPage(@WalletTSCardPage String page) {
        walletTSCardPage = page;
    }

    /**
     * Maps the stored page key to a string resource. For example, CARD_LIST gives
     * class_ts_wallet_card_page and MANAGE_CARD gives class_ts_wallet_manage_card_page. Any other
     * string that got past the lint check gives an empty string. A null page makes the String
     * switch throw NullPointerException, so setWalletTSCardPage must not be given null.
     */
    public String getWalletTSCardPagePath(Context context) {
        switch (walletTSCardPage){
            case WalletTSCardPage.CARD_LIST:
                return context.getString(R.string.class_ts_wallet_card_page);
            case WalletTSCardPage.MANAGE_CARD:
                return context.getString(R.string.class_ts_wallet_manage_card_page);
            default:
                return "";
        }
    }

    public void openWalletSelectCardPage(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openWalletSelectCardPage(context);
        }
    }

    public void openPaymentPasswordVerificationPage(Context context, String authFromString) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openPaymentPasswordVerificationPage(context, authFromString);
        }
    }

    public void openWalletManageCardPage(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openWalletManageCardPage(context);
        }
    }

    public void showWalletSettingDialog(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.showWalletSettingDialog(context);
        }
    }

    public void showWalletBarcode(Activity activity, String typeNo, String memberCardToken) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.showWalletBarcode(activity, typeNo, memberCardToken);
        }
    }

    /**
     * Returns an empty string when no implementation is loaded. Otherwise it returns whatever the
     * implementation produces, unchecked.
     */
    public String generateCardPayCode(CardPayCodeData cardPayRequestBean) {
        String payCode = "";
        if (mBaseTSWalletReflectHelper != null) {
            payCode = mBaseTSWalletReflectHelper.generateCardPayCode(cardPayRequestBean);
        }
        return payCode;
    }

    /**
     * A null token is reported as an empty string, so callers cannot tell an unset token from an
     * empty one. getCardNumber treats the number the same way.
     */
    public String getCardToken() {
        return (cardToken == null) ? "" : cardToken;

    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardNumber() {
        return (cardNumber == null) ? "" : cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * The answer comes only through the callback. With no implementation the callback is never
     * invoked, so a caller waiting on it gets no reply.
     */
    public void isBindCard(Context context, BaseTSWalletReflectHelper.IsBindCardCallback isBindCardCallback){
        if(mBaseTSWalletReflectHelper != null){
            mBaseTSWalletReflectHelper.isBindCard(context, isBindCardCallback);
        }
    }

    /**
     * As with isBindCard, the pay code arrives through the callback, which is never called when
     * the implementation is missing. generateCardPayCode, by contrast, returns its code directly.
     */
    public void getCardPayCode(Context context, String orderId, String catId, BaseTSWalletReflectHelper.CardPayCodeCallback callback) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.getCardPayCode(context, orderId, catId, callback);
        }
    }

}
