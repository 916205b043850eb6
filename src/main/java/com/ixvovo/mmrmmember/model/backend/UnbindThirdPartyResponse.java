/*
 * Response to an unbind request, whose data is the list of source names.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class UnbindThirdPartyResponse extends BaseResponse<UnbindThirdPartyResponse.Results> {
	public class Results {
		private List<String> source;

		public List<String> getSource() {
			// Returns an empty list rather than null when the server sends no sources.
			return source == null ? new ArrayList<>() : source;
		}
	}

	@Override
	public List<String> getData() {
		return results.getSource();
	}
}
