/*
 * Groups LinkBean entries under one title.
 */
package com.ixvovo.mmrmnetwork.model;

import java.util.ArrayList;
import java.util.List;

public class LinkBlockBean {

	private String title;
	private List<LinkBean> links;

	/**
	 * A missing list yields a new empty list that is not stored, so adding to it is lost.
	 */
	public List<LinkBean> getLinks() {
		if (links == null) {
			return new ArrayList<>();
		}
		return links;
	}

	public String getTitle() {
		if (title == null) {
			return "";
		}
		return title;
	}

	public void setLinks(List<LinkBean> links) {
		this.links = links;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
