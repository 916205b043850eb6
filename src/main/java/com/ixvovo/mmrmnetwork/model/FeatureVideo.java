/*
 * Wraps a single video URL; the getter turns an unset URL into an empty string.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * 功能影片封裝類別.
 */
public class FeatureVideo {
	private String url;

	public String getUrl() {
		if (url == null) {
			return "";
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
