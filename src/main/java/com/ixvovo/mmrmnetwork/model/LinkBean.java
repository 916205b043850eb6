/*
 * Describes one link entry: ids, title texts, a type, a hyperlink URL with how it opens and an
 * alert text, three flags, and a feature image; string getters turn null into an empty string and
 * the image getter into a blank FeatureImage, so readers need no null checks.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * 連結封裝類別.
 */
public class LinkBean {
	/**
	 * Boxed, so it can stay null when nothing is attached; getBook_id returns that null unchanged.
	 */
	private Integer book_id;
	/**
	 * Primitive, so an unset id reads as 0.
	 */
	private int link_id;

	/**
	 * All three flags read false when never set.
	 */
	private boolean hyperlink_open_with_password;
	private boolean hyperlink_with_parameters;
	private boolean use_oauth;

	private FeatureImage feature_image;
	private String title;
	private String sub_title;
	private String type;
	private String hyperlink_url;
	private String hyperlink_open_type;
	private String hyperlink_alert;

	public Integer getBook_id() {
		return book_id;
	}

	/**
	 * The blank FeatureImage made here is not stored, so setting fields on it changes nothing in
	 * this bean and each call returns a new object; call setFeature_image to attach one.
	 */
	public FeatureImage getFeature_image() {
		if (feature_image == null) {
			return new FeatureImage();
		}
		return feature_image;
	}

	public String getHyperlink_alert() {
		if (hyperlink_alert == null) {
			return "";
		}
		return hyperlink_alert;
	}

	public String getHyperlink_open_type() {
		if (hyperlink_open_type == null) {
			return "";
		}
		return hyperlink_open_type;
	}

	public String getHyperlink_url() {
		if (hyperlink_url == null) {
			return "";
		}
		return hyperlink_url;
	}

	public int getLink_id() {
		return link_id;
	}

	public String getSub_title() {
		if (sub_title == null) {
			return "";
		}
		return sub_title;
	}

	public String getTitle() {
		if (title == null) {
			return "";
		}
		return title;
	}

	/**
	 * An unset type reads as an empty string, not null.
	 */
	public String getType() {
		if (type == null) {
			return "";
		}
		return type;
	}

	public boolean isHyperlink_open_with_password() {
		return hyperlink_open_with_password;
	}

	public boolean isHyperlink_with_parameters() {
		return hyperlink_with_parameters;
	}

	public boolean isUse_oauth() {
		return use_oauth;
	}

	public void setBook_id(Integer book_id) {
		this.book_id = book_id;
	}

	public void setFeature_image(FeatureImage feature_image) {
		this.feature_image = feature_image;
	}

	public void setHyperlink_alert(String hyperlink_alert) {
		this.hyperlink_alert = hyperlink_alert;
	}

	public void setHyperlink_open_type(String hyperlink_open_type) {
		this.hyperlink_open_type = hyperlink_open_type;
	}

	public void setHyperlink_open_with_password(boolean hyperlink_open_with_password) {
		this.hyperlink_open_with_password = hyperlink_open_with_password;
	}

	public void setHyperlink_url(String hyperlink_url) {
		this.hyperlink_url = hyperlink_url;
	}

	public void setHyperlink_with_parameters(boolean hyperlink_with_parameters) {
		this.hyperlink_with_parameters = hyperlink_with_parameters;
	}

	public void setLink_id(int link_id) {
		this.link_id = link_id;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUse_oauth(boolean use_oauth) {
		this.use_oauth = use_oauth;
	}
}
