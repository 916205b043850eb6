/*
 * Supplies the member module's settings to BaseResourceChecker: a log tag, two resource array ids
 * from MemberLayoutResourceIds, a rule that selects string names by prefix, and the string fields
 * of R.string read by reflection. It also returns fixed name lists: images and strings that are
 * not disabled when referral is absent, wallet-related strings, and verify-code, birthday and
 * security-question placeholder names.
 */
package com.ixvovo.mmrmmember.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmmember.MemberLayoutResourceIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MemberResourceChecker extends BaseResourceChecker {

	@Override
	protected String getTag() {
		return "Member";
	}

	@Override
	protected int getImageResourceArrayId() {
		return MemberLayoutResourceIds.firstLayoutResId;
	}

	@Override
	protected boolean stringResourceCheckRule(String stringName) {
		// This is a case-sensitive prefix test. memberreferral_title passes, but Member_title and
		// referral_member do not.
		return stringName.startsWith("member");
	}

	@Override
	protected int getStringResourceArrayId() {
		return MemberLayoutResourceIds.secondLayoutResId;
	}

	@Override
	protected Field[] getStringResourceFields() {
		// Uses reflection over the public fields of the generated R.string class, so it returns
		// every string resource in the app and not just the member ones.
		return R.string.class.getFields();
	}

	public List<String> getNoReferralImageExcludeList() {
		// Each call builds a fresh anonymous ArrayList subclass, so a caller may change the
		// returned list without affecting later calls.
		return new ArrayList<String>(){
			{
				//image not disable on no referral
				add("img_friend_register_complete_n");
				add("img_friend_register_firstbuy_n");
				add("img_friend_register_bg_n");
				add("btn_friend_invitationcode_copy_n");
				add("img_friend_invitationcode_bg_n");
				add("img_friend_invitationcode_friendreward_n");
				add("img_friend_invitationcode_myreward_n");
				add("img_reward_list_empty_n");
			}
		};
	}

	/**
	 * Mixes memberreferral names with four memberregister reward names, so both screens keep their
	 * referral text.
	 */
	public List<String> getNoReferralStringExcludeList() {
		return new ArrayList<String>(){
			{
				//string not disable on no referral
				add("memberreferral_title");
				add("memberreferral_referralcode");
				add("memberreferral_referralnote");
				add("memberreferral_b_share");
				add("memberreferral_referralcodecopied");
				add("memberreferral_sharereferralcode");
				add("memberreferral_rewardstitle");
				add("memberreferral_myrewards");
				add("memberreferral_othersrewards");
				add("memberreferral_rewardsfooter");
				add("memberreferral_myrewardstitle");
				add("memberreferral_othersrewardstitle");
				add("memberregister_b_registerreward");
				add("memberregister_b_txnreward");
				add("memberregister_registerrewardtitle");
				add("memberregister_txnrewardtitle");
			}
		};
	}

	/**
	 * Every name here is a placeholder, marked by the _p_ part of the name.
	 */
	public List<String> getPlaceholderDefaultExcludeList() {
		return new ArrayList<String>(){
			{
				add("memberforgetpwd_p_birthday");
				add("memberforgetpwd_p_securityquestion");
				add("memberforgetpwdverify_p_verifycode");
				add("memberprofilemobileverify_p_verifycode");
				add("memberregisterverify_p_verifycode");
				add("memberloginverify_p_verifycode");
			}
		};
	}

	/**
	 * Payment-password strings for biometric and fast authentication, plus the enable and disable
	 * labels.
	 */
	public List<String> getNoWalletStringExcludeList() {
		return new ArrayList<String>(){
			{
				add("memberpaymentpwd_a_biometricsauth");
				add("memberpaymentpwd_a_fastauth");
				add("memberpaymentpwd_a_enable");
				add("memberpaymentpwd_a_disable");
				add("memberpaymentpwd_faceidreason");
				add("memberpaymentpwd_touchidreason");
			}
		};
	}
}
