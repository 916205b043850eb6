/*
 * Request body that binds a third-party login source to the signed-in member. Params carries the
 * source name and a free-form verification data map, and the member access token is read from
 * MemberHelper for each request.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Map;

public class BindThirdPartyBody extends BaseParameterBody<BindThirdPartyBody.Params> {
	public static class Params {
		private String source;
		private Map<String, Object> verify_data;

		/**
		 * The SourceEnumDef annotation limits source to the constants that ThirdPartySourceEnum
		 * defines.
		 */
		public void setSource(@ThirdPartySourceEnum.SourceEnumDef String source) {
			this.source = source;
		}

		public void setVerify_data(Map<String, Object> verify_data) {
			this.verify_data = verify_data;
		}
	}

	public BindThirdPartyBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
