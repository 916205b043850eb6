package com.ixvovo.mmrmnetwork.model.base;

import com.ixvovo.mmrmnetwork.helper.TimeStampGetter;

import java.util.List;

/**
 * 網路取資料的Request範例.
 *
 * @param <T> the request_key generic type
 */
public abstract class BaseKeysBody<T> {

	private String timestamp;
	private String member_access_token;
	private List<T> request_key;

	/**
	 * The abstract getMemberAccessToken() runs from this constructor, before subclass fields are
	 * set, so overrides must not rely on their own fields.
	 */
	public BaseKeysBody() {
		setTimestamp();
		member_access_token = getMemberAccessToken();
	}

	/**
	 * 取得儲存中的會員Access Token.
	 *
	 * @return the member access token
	 */
	public abstract String getMemberAccessToken();

	public void setRequestKey(List<T> request_key) {
		this.request_key = request_key;
	}

	/**
	 * 設定時間戳.
	 */
	public void setTimestamp() {
		// Public, so a caller can refresh the timestamp before resending the same body.
		timestamp = TimeStampGetter.getTimestamp();
	}
}
