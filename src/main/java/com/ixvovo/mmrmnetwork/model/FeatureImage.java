/*
 * Holds a picture or video entry: its size, a type string matched against the two constants, a URL
 * and a video id and link; every string getter swaps null for a default, so none of them returns
 * null.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * 功能圖片封裝類別.
 */
public class FeatureImage {

	/**
	 * Returned by getType when no type was set.
	 */
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_YOUTUBE_VIDEO = "youtube_video";

	private int width;
	private int height;
	private String type;
	private String url;
	private String youtube_video_id;
	private String youtube_video_link;

	public int getHeight() {
		return height;
	}

	/**
	 * An unset type reads as TYPE_IMAGE, so an entry with no type reads as a plain image.
	 */
	public String getType() {
		if (type == null) {
			return TYPE_IMAGE;
		}
		return type;
	}

	public String getUrl() {
		if (url == null) {
			return "";
		}
		return url;
	}

	public int getWidth() {
		return width;
	}

	public String getYoutube_video_id() {
		if (youtube_video_id == null) {
			return "";
		}
		return youtube_video_id;
	}

	public String getYoutube_video_link() {
		if (youtube_video_link == null) {
			return "";
		}
		return youtube_video_link;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setYoutube_video_id(String youtube_video_id) {
		this.youtube_video_id = youtube_video_id;
	}

	public void setYoutube_video_link(String youtube_video_link) {
		this.youtube_video_link = youtube_video_link;
	}
}
