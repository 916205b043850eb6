/*
 * Base for request bodies carrying a timestamp, a member access token and one typed parameter; the
 * constructor fills the first two and subclasses supply the rest.
 */
package com.ixvovo.mmrmnetwork.model.base;

import com.ixvovo.mmrmnetwork.helper.TimeStampGetter;

/**
 * 上傳資料Request範例.
 *
 * @param <T> the request_parameter generic type
 */
public abstract class BaseParameterBody<T> {

	private String timestamp;
	private String member_access_token;
	private T request_parameter;

	/**
	 * getMemberAccessToken runs here, before any subclass constructor body, so an override cannot
	 * rely on subclass fields yet.
	 */
	protected BaseParameterBody() {
		setTimestamp();
		member_access_token = getMemberAccessToken();
	}

	/**
	 * 取得儲存中的會員Access Token.
	 *
	 * @return the member access token
	 */
	public abstract String getMemberAccessToken();

	public T getRequestParameter() {
		return request_parameter;
	}

	public void setMemberAccessToken(String member_access_token) {
		this.member_access_token = member_access_token;
	}

	public void setRequestParameter(T request_parameter) {
		this.request_parameter = request_parameter;
	}

	/**
	 * 設定時間戳.
	 */
	private void setTimestamp() {
		timestamp = TimeStampGetter.getTimestamp();
	}
}
