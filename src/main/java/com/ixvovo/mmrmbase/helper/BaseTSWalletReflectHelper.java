/*
 * Card-wallet contract for opening wallet pages and the settings dialog, checking whether a card
 * is bound, and fetching a card pay code. It also turns a pay code into a String and shows it as a
 * barcode. The two asynchronous checks report through callbacks that extend LoadCallback, so each
 * also receives onStartLoad and onFinishLoad.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;

import com.ixvovo.mmrmbase.model.local.CardPayCodeData;

public abstract class BaseTSWalletReflectHelper {
        public interface LoadCallback{
            void onStartLoad();
            void onFinishLoad();
        }
        /**
         * The outcome arrives as one of two void methods, not as a boolean.
         */
        public interface IsBindCardCallback extends LoadCallback{
            void onBindCard();
            void onNotBindCard();
        }
        public interface CardPayCodeCallback extends LoadCallback{
            void onSuccess(CardPayCodeData tsWalletCardPayCodeData);
            /**
             * Failure carries no code or message.
             */
            void onFailure();
        }

        public abstract void showWalletSettingDialog(Context context);

        public abstract void openPaymentPasswordVerificationPage(Context context, String cardID);
        public abstract void openWalletCardListPage(Context context);
        public abstract void openWalletSelectCardPage(Context context);
        public abstract void openWalletManageCardPage(Context context);

        public abstract void openCardPayPage(Activity activity, String cardID);
        public abstract void isBindCard(Context context, IsBindCardCallback isBindCardCallback);

        public abstract void getCardPayCode(Context context, String cardID, String cardCode, CardPayCodeCallback cardPayCodeCallback);

        /**
         * A synchronous mapping from CardPayCodeData, the same type CardPayCodeCallback.onSuccess
         * receives, to a String that can be passed to showWalletBarcode.
         */
        public abstract String generateCardPayCode(CardPayCodeData tsWalletCardPayCodeData);
        public abstract void showWalletBarcode(Activity activity, String code, String cardName);
}
