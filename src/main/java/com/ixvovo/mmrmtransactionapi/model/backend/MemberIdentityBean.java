/*
 * Carries a member identity type and value. The two-argument constructor encrypts the value with
 * EncryptHelper, using the RcConfig app context, while the setter stores whatever it is given.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import app.config.RcConfig;

/**
 * Member identity of a transaction upload; the identity is stored AES-encrypted.
 *
 */
public class MemberIdentityBean {

	private String type;
	private String identity;

	public MemberIdentityBean() {
		// Empty Construct Function
	}

	public MemberIdentityBean(@MemberIdentityTypeEnum.MemberIdentityType String type, String identity) {
		this.type = type;
		this.identity = EncryptHelper.encryptParamsAES(RcConfig.getAppContext(), identity);
	}

	public String getIdentity() {
		// Null fields read as empty strings, so a bean made with the empty constructor reports an
		// empty type and identity.
		return identity == null ? "" : identity;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setType(@MemberIdentityTypeEnum.MemberIdentityType String type) {
		this.type = type;
	}

}
