/*
 * Request body that checks a payment password the member has typed. The password is AES-encrypted
 * through EncryptHelper in its setter, and the member access token authenticates the request.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class VerifyPaymentPasswordBody extends BaseParameterBody<VerifyPaymentPasswordBody.Params> {
	public static class Params {
		private String password;

		public void setPassword(String password) {
			// Encryption happens in the setter, so a Params whose setter is never called sends a
			// null password.
			this.password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), password);
		}
	}

	public VerifyPaymentPasswordBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
