/*
 * Holds the string keys and one int code used to pass values between member screens for
 * registration, login verification, forgotten and reset passwords, profile mobile updates and
 * third-party binding.
 */
package com.ixvovo.mmrmmember.helper;

public class MemberBundleKey {

	/**
	 * The only int constant in the class; every other constant is a String key.
	 */
	public static final int MEMBER_REGISTER_UPDATING_MOBILE_REQUEST_CODE = 11;

	public static final String MEMBER_REGISTER_OPTIONAL_PROFILE = "member_register_optional_profile";
	public static final String MEMBER_REGISTER_OPTIONAL_FB_TOKEN = "member_register_optional_fb_token";
	public static final String MEMBER_REGISTER_UPDATING_MOBILE_TEMP_TOKEN = "member_register_updating_mobile_temp_token";

	public static final String MEMBER_REGISTER_VERIFY_TEMP_TOKEN = "member_register_verify_temp_token";
	public static final String MEMBER_REGISTER_VERIFY_MOBILE = "member_register_verify_mobile";
	/**
	 * The string value omits the word show that appears in the constant name, so any code that
	 * reads the raw key must use this value and not the name.
	 */
	public static final String MEMBER_REGISTER_VERIFY_SHOW_UPDATE_MOBILE = "member_register_verify_update_mobile";

	/**
	 * Login verification has its own temporary access token key, separate from the registration
	 * and forgotten-password temp token keys above.
	 */
	public static final String LOGIN_VERIFY_TEMP_ACCESS_TOKEN = "login_verify_temp_access_token";
	public static final String LOGIN_VERIFY_MOBILE = "login_verify_mobile";

	public static final String MEMBER_FORGET_PASSWORD_VERIFY_TEMP_TOKEN = "member_forget_password_verify_temp_token";
	public static final String MEMBER_FORGET_PASSWORD_VERIFY_MOBILE = "member_forget_password_verify_mobile";
	public static final String MEMBER_RESET_PASSWORD_TEMP_TOKEN = "member_reset_password_temp_token";

	public static final String MEMBER_PROFILE_UPDATING_MOBILE_VERIFY_MOBILE = "member_profile_updating_mobile_verify_mobile";
	public static final String MEMBER_PROFILE_SKIP_VERIFY_PASSWORD = "member_profile_skip_verify_password";

	/**
	 * Unlike the other keys, this name has no member prefix.
	 */
	public static final String REGISTER_BINDING_THIRD_PARTY_SOURCE = "register_binding_third_party_source";

}
