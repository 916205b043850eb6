/*
 * Process-wide relay that forwards member module events to a single registered
 * MemberModuleEventCallback. A host obtains the singleton, sets the callback, and each event
 * method then forwards to it. While no callback is set, every event method silently does nothing.
 */
package com.ixvovo.mmrmmember.helper;

import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public class MemberModuleEventHelper {

	/**
	 * Marked volatile so that the double-checked locking in getInstance never hands out a partly
	 * built instance.
	 */
	private static volatile MemberModuleEventHelper sInstance;
	/**
	 * Holds one callback at a time and no queue, so events sent before a callback is set are lost.
	 */
	private MemberModuleEventCallback mMemberModuleEventCallback;

	public static MemberModuleEventHelper getInstance() {
		if(sInstance == null) {
			synchronized (MemberModuleEventHelper.class) {
				if(sInstance == null) {
					sInstance = new MemberModuleEventHelper();
				}
			}
		}
		return sInstance;
	}

	public void memberLoginSuccess() {
		if(mMemberModuleEventCallback != null) {
			mMemberModuleEventCallback.memberLoginSuccess();
		}
	}

	public void memberRegisterSuccess() {
		if(mMemberModuleEventCallback != null) {
			mMemberModuleEventCallback.memberRegisterSuccess();
		}
	}

	public void openMemberCard() {
		if(mMemberModuleEventCallback != null) {
			mMemberModuleEventCallback.openMemberCard();
		}
	}

	public void openMemberProfile(MemberProfileDataBean memberProfileData) {
		if(mMemberModuleEventCallback != null) {
			mMemberModuleEventCallback.openMemberProfile(memberProfileData);
		}
	}

	/**
	 * Replaces any earlier callback, and passing null stops all forwarding.
	 */
	public void setMemberModuleEventCallback(MemberModuleEventCallback memberModuleEventCallback) {
		this.mMemberModuleEventCallback = memberModuleEventCallback;
	}
}
