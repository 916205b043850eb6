/*
 * Request body that asks for the member's third-party binding information. It sends an empty
 * Params and authenticates with the member access token taken from MemberHelper.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetThirdPartyBindInformationBody extends BaseParameterBody<GetThirdPartyBindInformationBody.Params>{
	
	public static class Params {}

	public GetThirdPartyBindInformationBody() {
		// There are no fields to fill, so a bare Params instance is enough.
		Params requestParameter = new Params();
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
