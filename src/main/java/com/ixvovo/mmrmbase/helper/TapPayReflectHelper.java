/*
 * Delegates TapPay card lists, online and direct pay, web checkout, payment password checks,
 * barcodes, pay codes and bank info to an implementation class. Its name comes from a string
 * resource, and it is created by reflection once, in the private constructor of the shared
 * instance. Every forwarding method checks that the implementation loaded. Without it, void calls
 * do nothing, generateCardPayCode returns an empty string and openTapPayWebViewPage returns false.
 * The singleton also carries a card token, a card number and the chosen card page, so values set
 * in one place can be read back anywhere in the process.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringDef;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.TapPayCardPayCodeData;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TapPayReflectHelper {

    /**
     * Only CARD_LIST is declared. With source retention the allowed set is checked by lint, not at
     * runtime.
     */
    @StringDef({
            TapPayCardPage.CARD_LIST
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TapPayCardPage {
        String CARD_LIST = "card_list";
    }

    public final static String PAYMENT_PASSWORD = "payment_password";
    /**
     * These codes sit in the 200 to 250 range, apart from the TSWallet helper's 100 to 130.
     */
    public static final int TAPPAY_CARD_PAY_REQUEST_CODE = 200;
    public static final int TAPPAY_CARD_PAY_RESULT_CODE = 210;
    public static final int TAPPAY_ONLINE_SELECT_CARD_REQUEST_CODE = 220;
    public static final int TAPPAY_ONLINE_PAY_REQUEST_CODE = 230;
    public static final int TAPPAY_PAY_AUTH_REQUEST_CODE = 240;
    public static final int TAPPAY_DIRECT_PAY_REQUEST_CODE = 250;

    private static volatile TapPayReflectHelper sInstance;
    private BaseTapPayReflectHelper mBaseTapPayReflectHelper;
    private String cardToken;
    private String cardNumber;
    /**
     * Defaulting to CARD_LIST means getTapPayCardPagePath returns the card list resource without
     * any earlier set call.
     */
    private String tapPayCardPage = TapPayCardPage.CARD_LIST;

    /**
     * Attempted only once per process. On failure the field stays null for the life of the shared
     * instance.
     */
    private TapPayReflectHelper() {
        try {
            mBaseTapPayReflectHelper = (BaseTapPayReflectHelper) Class.forName(BaseMyApplication.getContext().getString(R.string.class_tap_pay)).newInstance();
        } catch (Exception exception) {
            // Without an implementation every call below does nothing
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once built, and the inner check
     * prevents a second construction by a racing thread.
     */
    public static TapPayReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (TapPayReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new TapPayReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public void openTapPayCardListPage(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.openTapPayCardListPage(context);
        }
    }

    public void openTapPayOnlinePayPageWithCCV(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.openTapPayOnlinePayPageWithCCV(context);
        }
    }

    public void openTapPayOnlinePayPageWithoutCCV(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.openTapPayOnlinePayPageWithoutCCV(context);
        }
    }

    public void openTapPaySelectCardPage(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.openTapPaySelectCardPage(context);
        }
    }

    public void openTapPayDirectPayPage(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.openTapPayDirectPayPage(context);
        }
    }

    public String getTapPayCardPage() {
        return tapPayCardPage;
    }

    public void setTapPayCardPage(@TapPayCardPage String page) {
        tapPayCardPage = page;
    }

    /**
     * Only CARD_LIST maps to a resource, class_tap_pay_card_list_page. Any other string yields an
     * empty string, and a null page throws NullPointerException from the String switch.
     */
    public String getTapPayCardPagePath(Context context) {
        switch (tapPayCardPage) {
            case TapPayCardPage.CARD_LIST:
                return context.getString(R.string.class_tap_pay_card_list_page);
            default:
                return "";
        }
    }

    public void openPaymentPasswordVerificationPage(Context context, String authFromString) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.openPaymentPasswordVerificationPage(context, authFromString);
        }
    }

    public void showTapPaySettingDialog(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.showTapPaySettingDialog(context);
        }
    }

    public void showTapPayBarcode(Activity activity, String typeNo, String memberCardToken) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.showTapPayBarcode(activity, typeNo, memberCardToken);
        }
    }

    /**
     * Returns an empty string when the implementation is missing; otherwise it passes back the
     * implementation's result as is.
     */
    public String generateCardPayCode(TapPayCardPayCodeData cardPayRequestBean) {
        String payCode = "";
        if (mBaseTapPayReflectHelper != null) {
            payCode = mBaseTapPayReflectHelper.generateCardPayCode(cardPayRequestBean);
        }
        return payCode;
    }

    /**
     * Null becomes an empty string, so callers never receive null. getCardNumber does the same for
     * the card number.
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
     * The result is delivered only through the callback, which is never invoked if the
     * implementation failed to load.
     */
    public void isBindCard(Context context, BaseTapPayReflectHelper.IsBindCardCallback isBindCardCallback){
        if(mBaseTapPayReflectHelper != null){
            mBaseTapPayReflectHelper.isBindCard(context, isBindCardCallback);
        }
    }

    public void getCardPayCode(Context context, String orderId, String catId, BaseTapPayReflectHelper.CardPayCodeCallback callback) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.getCardPayCode(context, orderId, catId, callback);
        }
    }

    /**
     * Neither paymentStart nor paymentSuccess reports anything back to the caller; both only
     * notify the implementation when one is loaded.
     */
    public void paymentStart(Context context){
        if(mBaseTapPayReflectHelper != null){
            mBaseTapPayReflectHelper.paymentStart(context);
        }
    }

    public void paymentSuccess(Context context) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.paymentSuccess(context);
        }
    }

    /**
     * The wallet variant needs the member profile and order number, while getOnlinePayBankInfo
     * needs only the order number. Both answer through BankInfoCallback, which is never called
     * without an implementation.
     */
    public void getWalletBankInfo(Context context, MemberProfileDataBean memberProfile, String orderNo, BaseTapPayReflectHelper.BankInfoCallback bankInfoCallback) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.getWalletBankInfo(context, memberProfile, orderNo, bankInfoCallback);
        }
    }

    public void getOnlinePayBankInfo(Context context, String orderNo, BaseTapPayReflectHelper.BankInfoCallback bankInfoCallback) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.getOnlinePayBankInfo(context, orderNo, bankInfoCallback);
        }
    }

    /**
     * Hands the activity result over unchanged, for example a requestCode of
     * TAPPAY_CARD_PAY_REQUEST_CODE. With no implementation the callback never fires, so a flow
     * that waits on it will not continue.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data, BaseTapPayReflectHelper.ActivityResultCallback callback) {
        if (mBaseTapPayReflectHelper != null) {
            mBaseTapPayReflectHelper.onActivityResult(context, requestCode, resultCode, data, callback);
        }
    }

    /**
     * Returns false both when no implementation is loaded and when the implementation itself
     * returns false, so false alone does not tell which case happened.
     */
    public boolean openTapPayWebViewPage(Context context, String checkoutUrl) {
        boolean isBoolean = false;
        if (mBaseTapPayReflectHelper != null) {
            isBoolean = mBaseTapPayReflectHelper.openTapPayWebViewPage(context, checkoutUrl);
        }
        return isBoolean;
    }
}
