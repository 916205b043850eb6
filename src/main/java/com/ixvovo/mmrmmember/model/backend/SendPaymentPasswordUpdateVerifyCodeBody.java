/*
 * Request body that asks for a verification code before a payment password update. It carries only
 * the member access token.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SendPaymentPasswordUpdateVerifyCodeBody extends BaseParameterBody<SendPaymentPasswordUpdateVerifyCodeBody.Params> {
	/**
	 * Has no fields, so the token alone identifies whose code to send.
	 */
	public static class Params {}

	public SendPaymentPasswordUpdateVerifyCodeBody() {
		setRequestParameter(new Params());
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
