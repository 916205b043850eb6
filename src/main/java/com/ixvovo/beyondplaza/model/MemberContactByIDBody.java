/*
 * Request for member contact data with an empty body, built on the encrypted relay base and sent
 * with HTTP GET.
 */
package com.ixvovo.beyondplaza.model;

public class MemberContactByIDBody extends BaseBeyondEncryptRelayBody<MemberContactByIDBody.Body>{
	public MemberContactByIDBody(Body body) {
		super.setBody(body);
	}

	public static class Body {
	}
	@Override
	protected String setHttpMethod() {
		return "GET";
	}
}
