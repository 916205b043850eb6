/*
 * Request body that changes the payment password from a known old value to a new one. Both
 * passwords are AES-encrypted through EncryptHelper inside their setters, and the member access
 * token authenticates the request.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdatePaymentPasswordBody extends BaseParameterBody<UpdatePaymentPasswordBody.Params> {
	public static class Params {
		private String old_password;
		private String new_password;

		public void setOld_password(String old_password) {
			// Stores only the encrypted form, so the value read back from Params is ciphertext,
			// not the entered password.
			this.old_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), old_password);
		}

		public void setNew_password(String new_password) {
			this.new_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), new_password);
		}
	}

	public UpdatePaymentPasswordBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
