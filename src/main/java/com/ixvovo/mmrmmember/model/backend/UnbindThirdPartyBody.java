/*
 * Request body that removes one third-party login binding from the signed-in member, named by its
 * source.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UnbindThirdPartyBody extends BaseParameterBody<UnbindThirdPartyBody.Params> {
	public static class Params {
		private String source;

		/**
		 * Unlike BindThirdPartyBody, source has no SourceEnumDef annotation, so any string is
		 * accepted here.
		 */
		public void setSource(String source) {
			this.source = source;
		}
	}

	public UnbindThirdPartyBody(Params requestParameter) {
		setRequestParameter(requestParameter);
	}

	@Override
	public String getMemberAccessToken() {
		return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
	}
}
