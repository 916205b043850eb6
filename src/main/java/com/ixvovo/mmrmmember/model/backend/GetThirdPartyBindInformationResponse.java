/*
 * Response listing the third-party sources currently bound to the member.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetThirdPartyBindInformationResponse extends BaseResponse<GetThirdPartyBindInformationResponse.Results>{
	public class Results {
		private List<String> source;

		public List<String> getSource() {
			// A missing source list becomes an empty list, so data is never a null list.
			return source == null ? new ArrayList<>() : source;
		}
	}

	@Override
	public List<String> getData() {
		return results.getSource();
	}
}
