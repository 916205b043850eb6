/*
 * Shows a card payment code as a barcode in a dialog, fetching its data first and showing the
 * dialog only after a fetch succeeds. The constructor themes the layout from AppConfig and starts
 * the first fetch at once. Each success goes through showCode, which refreshes the card text,
 * restarts a countdown that dismisses the dialog when it runs out, and rebuilds the barcode.
 * Showing the dialog raises screen brightness and switches the analytics screen name; dismissing
 * it restores both and stops the countdown. The reload button repeats the fetch, and a failed
 * fetch notifies the optional FailureCallback and closes the dialog if a countdown exists.
 */
package com.ixvovo.mmrmtswallet.view;

import appconfig.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.helper.BaseTSWalletReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.model.local.CardPayCodeData;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.util.Locale;

import app.form.FormAdapter;

import tswallet.R;

public class CardPayCodeDialog {
    /**
     * Notified when fetching the pay code fails; it is set through setFailureCallback, which
     * returns the dialog so the call can be chained after create.
     */
    public interface FailureCallback {
        void onFailure();
    }

    private Activity activity;
    private Dialog dialog;
    private ImageView closeButton;
    private TextView bankNameView;
    private TextView cardNumberView;
    private TextView countdownView;
    private FormView codeList;
    private TextView reloadButton;
    /**
     * Only one countdown runs at a time: showCode cancels the previous one before starting a new
     * one, and dismissal cancels the current one.
     */
    private CountDownTimer countDownTimer;
    private String previousScreenName;
    /**
     * Window brightness read when the dialog shows, on the window attribute's 0 to 1 scale, so
     * that dismissal can restore it.
     */
    private float originalBrightness;
    private String cardId;
    private String cardAuthCode;
    private FailureCallback failureCallback;

    private CardPayCodeDialog(Activity activity, String cardId, String cardAuthCode) {
        this.activity = activity;
        this.cardId = cardId;
        this.cardAuthCode = cardAuthCode;
        dialog = new Dialog(activity, R.style.PayCodeDialog);
        View view = View.inflate(activity, R.layout.dialog_card_pay_code, null);
        closeButton = view.findViewById(R.id.vCardPayCode_iv_close);
        bankNameView = view.findViewById(R.id.vCardPayCode_tv_bank_name);
        cardNumberView = view.findViewById(R.id.vCardPayCode_tv_card_number);
        countdownView = view.findViewById(R.id.vCardPayCode_tv_countdown);
        codeList = view.findViewById(R.id.vCardPayCode_fv_code);
        reloadButton = view.findViewById(R.id.vCardPayCode_tv_reload);
        ImageView codeTopImg = view.findViewById(R.id.vCardPayCode_iv_top);
        ImageView codeMidImg = view.findViewById(R.id.vCardPayCode_iv_mid);
        ImageView codeBottomImg = view.findViewById(R.id.vCardPayCode_iv_bottom);
        TextView codeMessageView = view.findViewById(R.id.vCardPayCode_tv_msg);

        view.setBackgroundColor(0);
        codeTopImg.setImageResource(AppConfig.getInstance().getImageRes("img_wallet_code_top_n"));
        codeMidImg.setImageResource(AppConfig.getInstance().getImageRes("img_wallet_code_mid_n"));
        codeBottomImg.setImageResource(AppConfig.getInstance().getImageRes("img_wallet_code_bottom_n"));
        codeMessageView.setText(AppConfig.getInstance().getText("tswalletbarcode_msg"));
        codeMessageView.setTextColor(AppConfig.getInstance().getColorRes("fixed_dark_gray"));
        closeButton.setImageResource(AppConfig.getInstance().getImageRes("btn_nav_close_darkbg_n"));
        bankNameView.setTextColor(AppConfig.getInstance().getColor("fixed_black"));
        cardNumberView.setTextColor(AppConfig.getInstance().getColor("fixed_black"));
        countdownView.setTextColor(AppConfig.getInstance().getColor("text_important"));
        reloadButton.setText(AppConfig.getInstance().getText("tswalletbarcode_b_refresh"));
        reloadButton.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        reloadButton.setBackgroundResource(AppConfig.getInstance().getImageRes("btn_wallet_card_reload_n"));

        dialog.setContentView(view);
        dialog.setOnShowListener(dialogInterface -> onDialogShow(activity, dialogInterface));
        dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(activity, dialogInterface));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        reloadButton.setOnClickListener(v -> onReloadClick(v));
        // The dialog is not shown here; it appears only when this fetch succeeds and showCode
        // calls show, so a first fetch that fails leaves it hidden.
        loadCardPayCode();
    }

    public static CardPayCodeDialog create(Activity activity, String cardId, String cardAuthCode) {
        return new CardPayCodeDialog(activity, cardId, cardAuthCode);
    }

    private void showCode(CardPayCodeData cardPayCodeData) {
        codeList.removeAllViews();
        bankNameView.setText(cardPayCodeData.getBank_name());
        cardNumberView.setText(cardPayCodeData.getCard_number());
        countdownView.setText(cardPayCodeData.getShowDuration());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration is in seconds. For example, 90 gives a 90000 ms timer that ticks each
        // second, so the text counts down toward 00:00 and onFinish then dismisses the dialog.
        countDownTimer = new CountDownTimer(cardPayCodeData.getIntDuration() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 65000 ms left gives 65 seconds, which splits into minute 1 and second 5
                // and is shown as "01:05".
                int seconds = (int) (millisUntilFinished / 1000);
                countdownView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };
        countDownTimer.start();

        FormAdapter adapter = new FormAdapter();
        // The barcode content is derived from the fetched data by the helper. A new BarcodeView
        // and adapter replace the list content each time, after removeAllViews above cleared the
        // old code.
        String codeContent = TSWalletReflectHelper.getInstance().generateCardPayCode(cardPayCodeData);

        BarcodeView barcodeView = new BarcodeView(activity);
        barcodeView.setQRCodeImageContent(codeContent);
        adapter.addItem(barcodeView);
        codeList.setAdapter(adapter);
        // A reload while the dialog is visible only refreshes its content; show is called only on
        // the first success.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onDialogShow(Activity activity, DialogInterface dialogInterface) {
        // 儲存原始亮度
        originalBrightness = activity.getWindow().getAttributes().screenBrightness;
        // 調整為最高亮度
        AppUtils.setScreenBrightness(activity, 255);
        // Assumes the activity is a BaseActivity, because the cast fails otherwise. The current
        // analytics screen name is kept so that dismissal can put it back.
        previousScreenName = (((BaseActivity) activity).getGACurrentScreenName());
        ((BaseActivity) activity).setGACurrentScreen(activity.getString(R.string.ga_screen_name_pay_code));
    }

    private void onDialogDismiss(Activity activity, DialogInterface dialogInterface) {
        // 恢復原始亮度
        AppUtils.setScreenBrightness(activity, (int) (originalBrightness * 255));
        ((BaseActivity) activity).setGACurrentScreen(previousScreenName);
        // Stops the countdown so it can no longer tick or call dismiss once the dialog is closed
        // by the user, by expiry or by a failed fetch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    private void onReloadClick(View v) {
        loadCardPayCode();
    }

    private void loadCardPayCode() {
        // The progress spinner is shown and hidden only when the activity is a BaseActivity;
        // otherwise the load runs without it.
        TSWalletReflectHelper.getInstance().getCardPayCode(activity, cardId, cardAuthCode, new BaseTSWalletReflectHelper.CardPayCodeCallback() {
            @Override
            public void onStartLoad() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressDialog();
                }
            }

            @Override
            public void onFinishLoad() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(CardPayCodeData data) {
                showCode(data);
            }

            @Override
            public void onFailure() {
                if (failureCallback != null) {
                    failureCallback.onFailure();
                }
                if (countDownTimer != null) {
                    // Calls onFinish directly, which dismisses the dialog; the dismiss listener
                    // then cancels the still running timer. If no code was ever shown, there is no
                    // timer and nothing is dismissed.
                    countDownTimer.onFinish();
                }
            }
        });
    }

    public CardPayCodeDialog setFailureCallback(FailureCallback failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }
}
