/*
 * Request body that asks whether a referrer code is valid, sending the code without a member
 * token.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ReferrerCodeCheckBody extends BaseParameterBody<ReferrerCodeCheckBody.Params> {
	public static class Params {
		private String referrer_code;

		public void setReferrer_code(String referrer_code) {
			this.referrer_code = referrer_code;
		}
	}

	public ReferrerCodeCheckBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		// Returns null, so this request carries no member access token, unlike the payment
		// password bodies.
		return null;
	}
}
