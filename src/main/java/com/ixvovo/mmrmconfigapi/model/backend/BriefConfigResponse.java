/*
 * Response wrapper for configuration lookups: getData and isEmpty both read config_info from
 * results, and getConfig_info hands back a new empty list when that field is null, so neither
 * method returns or tests a null list.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BriefConfigResponse extends BaseResponse<BriefConfigResponse.Results> {

	@Override
	public List<KeyValueBean> getData() {
		return results.getConfig_info();
	}

	public boolean isEmpty() {
		return results.getConfig_info().isEmpty();
	}

	public class Results {
		private List<KeyValueBean> config_info;

		public List<KeyValueBean> getConfig_info() {
			return config_info == null ? new ArrayList<>() : config_info;
		}
	}
}
