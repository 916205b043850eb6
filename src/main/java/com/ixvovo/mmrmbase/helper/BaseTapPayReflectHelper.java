/*
 * Card-payment contract covering direct pay, card list, card selection, online pay with or without
 * CCV, and a web view page. It also covers bank-info lookups, fetching and formatting pay codes,
 * barcode display, the bind check and activity-result handling. Callbacks that extend LoadCallback
 * get load hooks. BankInfoCallback and ActivityResultCallback do not, and BankInfoCallback has no
 * failure method.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvovo.mmrmbase.model.local.TapPayCardPayCodeData;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.List;

/**
 * LoadCallback, IsBindCardCallback and CardPayCodeCallback here are distinct types from the
 * same-named ones in BaseTSWalletReflectHelper, so callbacks cannot be shared between the two
 * helpers.
 */
public abstract class BaseTapPayReflectHelper {
        public interface LoadCallback {
            void onStartLoad();
            void onFinishLoad();
        }
        public interface BankInfoCallback{
            /**
             * A key-value list and an invoice number arrive together in this single result method.
             */
            void onSuccess(List<KeyValueBean> list,String invoiceNo);
        }
        public interface IsBindCardCallback extends LoadCallback{
            void onBindCard();
            void onNotBindCard();
        }
        public interface CardPayCodeCallback extends LoadCallback{
            void onSuccess(TapPayCardPayCodeData cardPayCodeData);
            /**
             * Unlike the wallet helper's onFailure, this one carries an error message.
             */
            void onFailure(String errorMessage);
        }

        public interface ActivityResultCallback {
            void onSuccess(String payment);
            void onFailure();
        }

        public abstract String generateCardPayCode(TapPayCardPayCodeData tapPayCardPayCodeData);

        /**
         * Takes the activity result values and reports either a payment String or a failure
         * through ActivityResultCallback.
         */
        public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data, ActivityResultCallback activityResultCallback);

        public abstract void paymentSuccess(Context context);
        public abstract void paymentStart(Context context);

        public abstract void getWalletBankInfo(Context context, MemberProfileDataBean memberProfileDataBean, String additionalInfo, BankInfoCallback bankInfoCallback);

        public abstract void getOnlinePayBankInfo(Context context,String cardID, BankInfoCallback bankInfoCallback);

        public abstract void openTapPayDirectPayPage(Context context);

        public abstract void openTapPayCardListPage(Context context);

        public abstract void openTapPayOnlinePayPageWithoutCCV(Context context);

        public abstract void openTapPayOnlinePayPageWithCCV(Context context);

        public abstract void openTapPaySelectCardPage(Context context);

        /**
         * The only page opener here that returns a value, a boolean, for the given redirect URL.
         */
        public abstract boolean openTapPayWebViewPage(Context context, String redirectUrl);

        public abstract void showTapPayBarcode(Activity activity, String code, String cardName);

        public abstract void showTapPaySettingDialog(Context context);

        public abstract void openPaymentPasswordVerificationPage(Context context, String cardID);

        /**
         * Keyed by phoneCardIndex and memberId, rather than the cardID and cardCode the wallet
         * helper uses.
         */
        public abstract void getCardPayCode(Context context, String phoneCardIndex, String memberId, CardPayCodeCallback cardPayCodeCallback);

        public abstract void isBindCard(Context context, IsBindCardCallback isBindCardCallback);
}
