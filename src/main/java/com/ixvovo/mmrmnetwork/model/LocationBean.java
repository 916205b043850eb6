/*
 * Keeps a coordinate pair as strings and parses them on read; null or unparsable text reads as
 * 0.0f.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * 經緯座標封裝類別.
 */
public class LocationBean {

	private String latitude;
	private String longitude;

	public float getLatitude() {
		try {
			return Float.parseFloat(latitude);
		} catch (Exception e) {
			return 0.0f;
		}
	}

	public float getLongitude() {
		try {
			return Float.parseFloat(longitude);
		} catch (Exception e) {
			return 0.0f;
		}
	}

	/**
	 * A zero on either axis counts as invalid, e.g. latitude 25.0 with longitude unset returns
	 * true.
	 */
	public boolean isInvalidLocation() {
		return 0 == getLatitude() || 0 == getLongitude();
	}

	public void setLatitude(float latitude) {
		this.latitude = String.valueOf(latitude);
	}

	public void setLongitude(float longitude) {
		this.longitude = String.valueOf(longitude);
	}
}
