/*
 * Request body carrying a list of copywriting config keys as its request parameter; like the plain
 * config body, it returns null as its member access token.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class BriefCopywritingConfigBody extends BaseParameterBody<BriefCopywritingConfigBody.Params> {

	public BriefCopywritingConfigBody(Params params) {
		setRequestParameter(params);
	}

	@Override
	public String getMemberAccessToken() {
		return null;
	}

	public static class Params {

		private List<String> keys;

		public void setKeys(List<String> keys) {
			this.keys = keys;
		}
	}
}
