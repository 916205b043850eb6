/*
 * Collects the old payment password and a new one entered twice, checks them, and asks the member
 * helper to reset the payment password. The bind methods attach text watchers that copy each
 * input's text into a field, so submit reads whatever was typed last. parseIntent stores the
 * caller's function type. That type decides the navigation icon and is sent back once through the
 * result event when the reset succeeds.
 */
package app.member;

import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.viewmodel.BaseViewModel;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

/**
 * ViewModel for resetting payment password.
 */
public class ResetPaymentPasswordViewModel extends BaseViewModel {
	/**
	 * Read from the "function" Intent extra and 0 when that extra is absent. Only values 1 to 4
	 * produce a success event.
	 */
	private int functionType;
	private String oldPassword; // 舊的支付密碼
	private String newPassword; // 新的支付密碼
	private String confirmPassword; // 再次輸入新的支付密碼
	/**
	 * Only set when functionType is 1; for any other type no icon value is posted.
	 */
	private MutableLiveData<Integer> navIconLiveData = new MutableLiveData<>(); // navigation icon resource id
	private MutableLiveData<SingleEvent<Integer>> resultLiveData = new MutableLiveData<>();

	public ResetPaymentPasswordViewModel(@NonNull Application application) {
		super(application);
	}

	public void clearState() {

	}

	private void resetPaymentPassword3() {
		// Loading is driven by the helper's start and finish callbacks, which use one key so the
		// push and pop pair up.
		MemberReflectHelper.getInstance()
				.resetPaymentPassword(getApplication(), oldPassword, newPassword, new BaseMemberReflectHelper.ResetPaymentPasswordCallback() {

					@Override
					public void onStartLoad() {
						pushLoading("reset_payment_password");
					}

					@Override
					public void onFinishLoad() {
						popLoading("reset_payment_password");
					}

					@Override
					public void onSuccess() {
						// Sends the function type back as the result. For example, type 3 posts 3,
						// while 0 or any value above 4 posts nothing.
						switch (functionType) {
							case 1:
								resultLiveData.setValue(new SingleEvent<>(1));
								break;
							case 2:
								resultLiveData.setValue(new SingleEvent<>(2));
								break;
							case 3:
								resultLiveData.setValue(new SingleEvent<>(3));
								break;
							case 4:
								resultLiveData.setValue(new SingleEvent<>(4));
								break;
							default:
								break;
						}
					}
				});
	}

	public void submit(FormAdapter form) {
		// Messages are appended to an empty string, so an empty result means every check passed.
		String errorMessage = "";

		// Only a fully valid form reaches the password rules. An invalid form reports just the
		// empty-field message.
		if (form.isValid()) {
			// 輸入欄位無錯誤 => 檢查密碼規範
			errorMessage += WalletHelper.paymentPasswordValidation(getApplication(), newPassword, confirmPassword, getApplication().getString(R.string.walletresetpwd_e_inconsistpwd));
		} else {
			// 輸入欄位有錯誤
			errorMessage += Utility.getFormEmptyErrorMessage(form);
		}

		if (!TextUtils.isEmpty(errorMessage)) {
			// 顯示錯誤訊息
			AlertMessage alertMessage = new AlertMessage();
			alertMessage.setMessage(errorMessage);
			// The alert ends the submit and no reset request is sent.
			postAlertMessage(alertMessage);
			return;
		}

		// The old and new passwords come from the watcher-fed fields. The confirmation was used
		// only by the validation above.
		resetPaymentPassword3();
	}

	public LiveData<Integer> getNavIcon() {
		return navIconLiveData;
	}

	public LiveData<SingleEvent<Integer>> getResult() {
		return resultLiveData;
	}

	public void bindConfirmPassword(final PasswordItem target) {
		target.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Updated after every edit, so the field holds the input's latest text. It stays
				// null until the first edit.
				confirmPassword = s.toString();
			}
		});
	}

	public void bindOldPassword(final PasswordItem target) {
		target.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				oldPassword = s.toString();
			}
		});
	}

	public void bindNewPassword(final PasswordItem target) {
		target.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				newPassword = s.toString();
			}
		});
	}

	public void parseIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			// Bundle.getInt returns 0 when the key is missing, which leaves no icon set and no
			// success event.
			functionType = intent.getExtras().getInt("function");
			if (functionType == 1) {
				this.navIconLiveData.setValue(R.mipmap.btn_nav_back_std_n);
			}
		}
	}

}
