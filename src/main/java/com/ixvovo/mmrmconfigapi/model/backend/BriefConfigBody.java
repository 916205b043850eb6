/*
 * Request body for looking up configuration entries by key: the constructor stores a Params
 * holding the key list as the request parameter, and the member access token override returns
 * null.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class BriefConfigBody extends BaseParameterBody<BriefConfigBody.Params> {

	public BriefConfigBody(Params params) {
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
