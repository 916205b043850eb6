/*
 * Callback through which the member module reports login, registration, and requests to open the
 * member card or profile.
 */
package com.ixvovo.mmrmmember.helper;

import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public interface MemberModuleEventCallback {

	void openMemberCard();

	void openMemberProfile(MemberProfileDataBean profileDataBean);

	void memberLoginSuccess();

	void memberRegisterSuccess();
}
