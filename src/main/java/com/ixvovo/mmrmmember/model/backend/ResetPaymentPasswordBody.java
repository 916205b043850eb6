/*
 * Request body that resets the payment password. It sends the member's login password together
 * with the new payment password, and both are AES-encrypted through EncryptHelper at the moment
 * they are set. The member access token is read from MemberHelper.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ResetPaymentPasswordBody extends BaseParameterBody<ResetPaymentPasswordBody.Params> {
	public static class Params {
		private String member_password;
		private String new_payment_password;

		/**
		 * The member password is encrypted on entry, so Params never holds it in plain text.
		 */
		public void setMember_password(String member_password) {
			this.member_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), member_password);
		}

		/**
		 * Uses the same encryption as member_password, so both fields reach the request already
		 * encrypted.
		 */
		public void setNew_payment_password(String new_payment_password) {
			this.new_payment_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), new_payment_password);
		}
	}

	public ResetPaymentPasswordBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
