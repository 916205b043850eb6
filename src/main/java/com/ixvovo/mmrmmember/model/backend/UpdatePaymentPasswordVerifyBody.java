/*
 * Request body that sets a new payment password using a verification code instead of the old
 * password. The new password is encrypted both in the constructor and in its setter. The verify
 * code is sent exactly as given.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdatePaymentPasswordVerifyBody extends BaseParameterBody<UpdatePaymentPasswordVerifyBody.Params> {

	public static class Params {
		private String new_password;
		private String verify_code;

		/**
		 * The arguments are the verify code first and the new password second, and only the
		 * password is encrypted.
		 */
		public Params(String verify_code, String new_password) {
			this.verify_code = verify_code;
			this.new_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), new_password);
		}

		/**
		 * Replaces the value set by the constructor with a newly encrypted one.
		 */
		public void setNew_password(String new_password) {
			this.new_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), new_password);
		}

		public void setVerify_code(String verify_code) {
			this.verify_code = verify_code;
		}
	}

	public UpdatePaymentPasswordVerifyBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
