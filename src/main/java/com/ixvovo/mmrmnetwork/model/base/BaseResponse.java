/*
 * Wraps a reply holding typed results and an RC/RM block; getRc, getRm and getRmDetail throw if
 * rcrm is null.
 */
package com.ixvovo.mmrmnetwork.model.base;

import com.google.gson.Gson;

public class BaseResponse<T> {
	public T results;
	public Rcrm rcrm;

	public String getRc() {
		return rcrm.getRc();
	}

	public T getResults() {
		return results;
	}

	/**
	 * Null results give an empty string instead of JSON.
	 */
	public String getResultsText() {
		if (results != null) {
			return new Gson().toJson(results);
		}
		return "";
	}

	public String getRm() {
		return rcrm.getRM();
	}

	public String getRmDetail() {
		return rcrm.getRM_detail();
	}

	/**
	 * The base has no data; subclasses override this.
	 */
	public Object getData() {
		return null;
	}

	public class Rcrm {
		private String RC;
		private String RM;
		private String RM_detail;

		public String getRM() {
			return RM;
		}

		public String getRM_detail() {
			if (RM_detail == null) {
				return "";
			}
			return RM_detail;
		}

		public String getRc() {
			return RC;
		}
	}
}
