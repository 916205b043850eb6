/*
 * Request body that sets the member's first payment password. The password is AES-encrypted
 * through EncryptHelper as it is set, and the member access token authenticates the call.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class InitPaymentPasswordBody extends BaseParameterBody<InitPaymentPasswordBody.Params> {
	public static class Params {
		private String password;

		/**
		 * Only the encrypted form is stored, and the plain password is not kept in Params.
		 */
		public void setPassword(String password) {
			this.password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), password);
		}
	}

	public InitPaymentPasswordBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
