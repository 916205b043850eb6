/*
 * Response to a bind request, whose data is the list of bound source names.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BindThirdPartyResponse extends BaseResponse<BindThirdPartyResponse.Results> {
	public class Results {
		private List<String> source;

		public List<String> getSource() {
			// Returns a new empty list instead of null, so callers can iterate without a null
			// check.
			return source == null ? new ArrayList<>() : source;
		}
	}

	@Override
	public List<String> getData() {
		return results.getSource();
	}
}
