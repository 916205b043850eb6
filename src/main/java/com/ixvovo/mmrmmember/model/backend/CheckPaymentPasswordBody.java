/*
 * Request body for checking the member's payment password. Params has no fields, so the request
 * carries only the member access token and whatever the base class adds.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class CheckPaymentPasswordBody extends BaseParameterBody<CheckPaymentPasswordBody.Params> {
	public static class Params {}

	public CheckPaymentPasswordBody() {
		// Sets an empty Params so the request parameter is never left unset.
		setRequestParameter(new Params());
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
