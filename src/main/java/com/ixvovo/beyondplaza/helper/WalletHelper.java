/*
 * Singleton that drives the wallet entry flow. It checks login, then whether the wallet terms have
 * been read, then whether a payment password exists, and finally routes to the auth-password page
 * with a function code chosen from the stored page. Each asynchronous step adds its class name to
 * workList when it starts and removes it when it finishes. One shared progress dialog is dismissed
 * only when that list is empty. It also puts the locally stored default card first in a list,
 * builds the wallet settings dialog, and validates payment-password input.
 */
package com.ixvovo.beyondplaza.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvovo.beyondplaza.model.local.WalletCardData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.KeyguardHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import router.RouterBuilder;

import app.prefs.WalletPrefs;

import collection.CollectionUtils;

import app.dialog.CommonDialog;

import app.form.FormAdapter;

import tw.com.beyondplaza.vip.R;

import app.adapter.LabelField;
import app.adapter.DividerField;

/**
 * 電子錢包
 */
public class WalletHelper {
  public static final int PAGE_QR = (1);
  public static final int PAGE_LIST = (0);
  public static final String PAYMENT_PASSWORD = "payment_password";
  /**
   * Set by openMemberCardQrCode or openWalletManageCardPage and read later by getPageValue in the
   * password callback; a new open call overwrites it even while an earlier flow is still running.
   */
  private int page;
  /**
   * Marked volatile so the double-checked locking in getInstance never hands out a half-built
   * instance.
   */
  private static volatile WalletHelper sInstance;
  /**
   * A list, not a set, so a name added twice needs two removals, and remove drops only one
   * occurrence.
   */
  private List<String> workList = new ArrayList<>();

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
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
   * 取得會員本機設定預設卡號
   */
  public List<WalletCardData> getSortedCardDataList(final Context context,
                                                    final List<WalletCardData> list) {
    if (!CollectionUtils.isEmpty(list)) {
      final String defaultCardNumber = WalletPrefs.getDefaultCardNumber(context);
      WalletCardData preDefaultCard = null;
      // Cards lose their default flag only when a default number is stored; with no stored number,
      // the existing flags are left as they are.
      if (!TextUtils.isEmpty(defaultCardNumber)) {
        // 找到預設卡並移至首位
        for (WalletCardData item : list) {
          item.setDefaultCard(false);
          if (TextUtils.equals(defaultCardNumber, item.getCardNumber())) {
            preDefaultCard = item;
          }
        }
      }
      // With cards [A, B, C] and B stored as default, B is flagged and moved to the front, giving
      // [B, A, C].
      if (preDefaultCard != null) {
        preDefaultCard.setDefaultCard(true);
        list.remove(preDefaultCard);
        list.add(0, preDefaultCard);
      } else {
        // 本機無預設卡號時
        WalletPrefs.setDefaultCardNumber(context, list.get(0).getCardNumber());
        list.get(0).setDefaultCard(true);
      }
      return list;
    } else {
      return new ArrayList<>();
    }
  }

  /**
   * 開啟會員條碼頁
   */
  public void openMemberCardQrCode(final Activity activity) {
    // The page is set before the flow starts, because getPageValue reads it only once the password
    // check succeeds.
    page = PAGE_QR;
    checkTerms(activity);
  }

  public void openWalletManageCardPage(final Activity activity) {
    page = PAGE_LIST;
    checkTerms(activity);
  }

  private void checkTerms(final Activity activity) {
    // Chain of steps: login check, then the terms check in onStateLogin, then the payment-password
    // check in onRead. When the user is not logged in, nothing happens here.
    LoginChecker.loginCheckWithThirdPartyCheck(activity, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
      @Override
      public void onStart() {
        // A fixed key per step, so the matching onFinish removes exactly this entry.
        workList.add(LoginChecker.class.getName());
        showProgressDialog(activity);
      }

      @Override
      public void onFinish() {
        workList.remove(LoginChecker.class.getName());
        updateWorkStatus(activity);
      }

      @Override
      public void onStateLogin() {
        WalletTermsHelper.getInstance().performBriefTermRequest(activity, new WalletTermsHelper.WalletTermCallback() {
          @Override
          public void onStartLoad() {
            workList.add(WalletTermsHelper.getInstance().getClass().getName());
            showProgressDialog(activity);
          }

          @Override
          public void onFinishLoad() {
            workList.remove(WalletTermsHelper.getInstance().getClass().getName());
            updateWorkStatus(activity);
          }

          @Override
          public void onNotRead() {
            // Terms not yet read: the user is sent to the terms page and this flow stops.
            RouterBuilder.getInstance().build(activity.getString(R.string.wallet_router_jump_control))
                    .withString("start_route", activity.getString(R.string.wallet_router_wallet_terms))
                    .navigation();
          }

          @Override
          public void onRead() {
            checkPaymentPassword(activity);
          }
        });
      }

      @Override
      public void onStateNonLogin() {
      }
    });
  }

  /**
   * The third step of checkTerms; the route chosen depends on whether a payment password is set.
   */
  private void checkPaymentPassword(final Activity activity) {
    MemberReflectHelper.getInstance().checkPaymentPassword(activity, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
      @Override
      public void onStartLoad() {
        workList.add(MemberReflectHelper.getInstance().getClass().getName());
        showProgressDialog(activity);
      }

      @Override
      public void onFinishLoad() {
        workList.remove(MemberReflectHelper.getInstance().getClass().getName());
        updateWorkStatus(activity);
      }

      @Override
      public void onSuccess() {
        // A payment password exists, so open the auth-password page; FUNCTION tells it to continue
        // to the QR code page or to the card list.
        RouterBuilder.getInstance().build(activity.getString(R.string.wallet_router_jump_control))
                .withString("start_route", activity.getString(R.string.wallet_router_wallet_auth_password))
                .withInt(WalletBundleKey.FUNCTION, getPageValue())
                .navigation();
      }

      @Override
      public void onFailure() {
        // No payment password yet, so send the user to set one first.
        RouterBuilder.getInstance().build(activity.getString(R.string.wallet_router_jump_control))
                .withString("start_route", activity.getString(R.string.router_wallet_setting_password))
                .navigation();
      }
    });
  }

  public int getPageValue() {
    // Any value other than PAGE_QR, including an unset page of 0, falls through to CARD_LIST.
    switch (page) {
      case PAGE_LIST:
      default:
        return WalletBundleKey.CARD_LIST;
      case PAGE_QR:
        return WalletBundleKey.QRCODE;
    }
  }

  /**
   * Runs the same login step as checkTerms but skips the terms check. An existing password opens
   * the settings dialog; otherwise the user goes to the set-password page with SETTING_HOME true.
   */
  public void checkSettingPaymentPassword(final Activity activity) {
    LoginChecker.loginCheckWithThirdPartyCheck(activity, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
      @Override
      public void onStart() {
        workList.add(LoginChecker.class.getName());
        showProgressDialog(activity);
      }

      @Override
      public void onFinish() {
        workList.remove(LoginChecker.class.getName());
        updateWorkStatus(activity);
      }

      @Override
      public void onStateLogin() {
        MemberReflectHelper.getInstance().checkPaymentPassword(activity, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
          @Override
          public void onStartLoad() {
            workList.add(MemberReflectHelper.getInstance().getClass().getName());
            showProgressDialog(activity);
          }

          @Override
          public void onFinishLoad() {
            workList.remove(MemberReflectHelper.getInstance().getClass().getName());
            updateWorkStatus(activity);
          }

          @Override
          public void onSuccess() {
            showWalletSettingDialog(activity);
          }

          @Override
          public void onFailure() {
            RouterBuilder.getInstance().build(activity.getString(R.string.router_wallet_setting_password))
                    .withBoolean(WalletBundleKey.SETTING_HOME, true)
                    .navigation();
          }
        });
      }

      @Override
      public void onStateNonLogin() {
      }
    });
  }

  public void showWalletSettingDialog(final Context context) {
    // Without an available device keyguard, the fast-auth option has no use, so the dialog is
    // skipped and the update-password page opens directly.
    if (!KeyguardHelper.getInstance().checkKeyguardAvailable(context)) {
      navigationToUpdatePaymentPasswordPage(context);
      return;
    }
    // The cast requires the context to be an Activity. No dialog is shown on an Activity that is
    // finishing.
    if (((Activity) context).isFinishing()) {
      return;
    }

    final CommonDialog commonDialog = new CommonDialog(context);
    commonDialog.getBinding().cancelButton.setText(R.string.g_cancel);
    // Not cancelable, so the dialog closes only through the cancel button or one of its options.
    commonDialog.setCancelable(false);
    commonDialog.getBinding().titleText.setText(R.string.walletsetting_a_title);
    commonDialog.getBinding().cancelButton.setOnClickListener(view -> commonDialog.dismiss());

    final FormAdapter formAdapter = new FormAdapter();

    LabelField updatePasswordItem = getBaseOptionItem(context)
            .setLabelTextRes(R.string.walletsetting_a_updatepwd);
    updatePasswordItem.getView().setOnClickListener(view -> {
      commonDialog.dismiss();
      navigationToUpdatePaymentPasswordPage(context);
    });

    LabelField enableFastAuth = getBaseOptionItem(context);
    // A status of 1 means fast auth is on: the option turns it off at once. Otherwise, turning it
    // on first routes through password verification, which returns to the settings home.
    if (MemberHelper.getMemberPaymentKeyguardStatus(context) == 1) {
      enableFastAuth.setLabelTextRes(R.string.walletsetting_a_disablefastauth);
      enableFastAuth.getView().setOnClickListener(v -> {
        commonDialog.dismiss();
        MemberHelper.setMemberPaymentKeyguardStatus(context, false);
      });
    } else {
      enableFastAuth.setLabelTextRes(R.string.walletsetting_a_enablefastauth);
      enableFastAuth.getView().setOnClickListener(v -> {
        commonDialog.dismiss();
        navigationToVerifyPaymentPasswordPage(context);
      });
    }


    // Rows are added in the order divider, update password, divider, fast auth; a 1 dp gray
    // divider is placed above each option.
    formAdapter.addItem(
            new DividerField(context)
                    .setHeight(AppUtils.dpToPx(context, 1))
                    .setBackgroundColor2(ContextCompat.getColor(context, R.color.fixed_light_gray))
    );
    formAdapter.addItem(updatePasswordItem);
    formAdapter.addItem(
            new DividerField(context)
                    .setHeight(AppUtils.dpToPx(context, 1))
                    .setBackgroundColor2(ContextCompat.getColor(context, R.color.fixed_light_gray))
    );
    formAdapter.addItem(enableFastAuth);

    commonDialog.getBinding().optionList.setAdapter(formAdapter);
    commonDialog.show();
  }

  /**
   * Every option row uses the same look: vertical padding only, a shared text color and size, and
   * centered text.
   */
  private LabelField getBaseOptionItem(final Context context) {
    final int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_12);
    LabelField item = new LabelField(context)
            .setPadding2(0, padding, 0, padding)
            .setLabelTextColor(ContextCompat.getColor(context, R.color.form_dialog_option_text_color))
            .setLabelTextSize(R.dimen.m);
    item.getLabel().setGravity(android.view.Gravity.CENTER);
    return item;
  }

  private void navigationToUpdatePaymentPasswordPage(final Context context) {
    RouterBuilder.getInstance().build(context.getString(R.string.router_wallet_update_password)).navigation();
  }

  private void navigationToVerifyPaymentPasswordPage(final Context context) {
    // Unlike the update-password route, this one passes the context to navigation and asks the
    // page to return to the settings home afterwards.
    RouterBuilder.getInstance()
            .build(context.getString(R.string.wallet_router_wallet_auth_password))
            .withInt(WalletBundleKey.FUNCTION, WalletBundleKey.BACK_TO_SETTING_HOME)
            .navigation(context);
  }

  public static String paymentPasswordValidation(final Context context,
                                                 final String inputString,
                                                 final String inputConfirmString,
                                                 final String confirmInfoString) {
    // Returns an empty string when the input passes or is empty. A format error is reported
    // instead of a mismatch, and the mismatch message is checked only once the format matches.
    final StringBuilder errorMessage = new StringBuilder();
    // Empty input yields no error at all, including no mismatch error against the confirm field.
    if (!TextUtils.isEmpty(inputString)) {
      if (!Pattern.matches(context.getString(R.string.wallet_payment_pwd_regex), inputString)) {
        errorMessage.append(context.getString(R.string.wallet_wrong_payment_pwd_format));
        errorMessage.append("\n");
      } else if (!TextUtils.equals(inputString, inputConfirmString)) {
        errorMessage.append(confirmInfoString);
      }
    }
    return errorMessage.toString();
  }

  /**
   * Callbacks may arrive off the main thread, so dialog work is posted to the UI thread; the
   * activity must be a BaseActivity or the cast throws.
   */
  private void showProgressDialog(Activity activity) {
    activity.runOnUiThread(((BaseActivity) activity)::showProgressDialog);
  }

  private void dismissProgressDialog(Activity activity) {
    activity.runOnUiThread(((BaseActivity) activity)::dismissProgressDialog);
  }

  /**
   * The dialog stays while any step is still running. If the terms step has added its name before
   * the login step finishes, the list is not empty and the dialog is not dismissed.
   */
  private void updateWorkStatus(Activity activity) {
    if (workList.isEmpty()) {
      dismissProgressDialog(activity);
    }
  }
}
