/*
 * Wallet helpers: one puts the card saved as default first in a card list, the other checks a new
 * payment password against a pattern and its confirmation.
 */
package com.ixvovo.mmrmtswallet.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmtswallet.model.backend.CardDataBean;

import java.util.List;
import java.util.regex.Pattern;

import res.R;

import wallet.WalletPrefs;

public class WalletHelper {
    private volatile static WalletHelper sInstance;

    /**
     * Lazily builds one shared instance with double-checked locking; both other methods are static
     * and need no instance.
     */
    public static WalletHelper getInstance() {
        if (sInstance == null) {
            synchronized (WalletHelper.class) {
                if (sInstance == null) {
                    sInstance = new WalletHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Changes and returns the same list. The card whose token equals the saved default token moves
     * to index 0, and the others keep their order, e.g. [A, B, C] with default C becomes [C, A,
     * B]. No saved token or no matching card leaves the list as it is.
     */
    public static List<CardDataBean> getSortedCardDataBean(Context context, List<CardDataBean> cardDataBeans) {
        String defaultToken = WalletPrefs.getDefaultCardToken(context);
        if (!TextUtils.isEmpty(defaultToken)) {
            CardDataBean defaultCardDatabBean = null;
            for (CardDataBean bean : cardDataBeans) {
                if (TextUtils.equals(defaultToken, bean.getCard_token())) {
                    defaultCardDatabBean = bean;
                    break;
                }
            }
            if (defaultCardDatabBean != null) {
                cardDataBeans.remove(defaultCardDatabBean);
                cardDataBeans.add(0, defaultCardDatabBean);
            }
        }
        return cardDataBeans;
    }

    /**
     * Returns an empty string when the input is valid or the new password is empty. A pattern
     * failure returns its message plus a newline and skips the match check; a mismatch returns
     * notEqualMsg.
     */
    public static String paymentPasswordValidation(Context context, String newPassword, String confirmPassword, String notEqualMsg) {
        StringBuilder errorMsg = new StringBuilder();
        if (!TextUtils.isEmpty(newPassword)) {
            if (!Pattern.matches(context.getString(R.string.validate_pay_password_pattern), newPassword)) {
                errorMsg.append(context.getString(R.string.validate_payment_pattern));
                errorMsg.append("\n");
            } else if (!TextUtils.equals(newPassword, confirmPassword)) {
                errorMsg.append(notEqualMsg);
            }
        }
        return errorMsg.toString();
    }
}
