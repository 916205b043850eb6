/*
 * Translates between the security question codes sq01 to sq07 and their localized display text,
 * looking up each string id through AppConfig. Each method rebuilds its map on every call and
 * reads all seven strings from the given Context, so results follow that Context's current
 * resources. The two methods are inverses only while the seven display strings are distinct and
 * non-empty.
 */
package com.ixvovo.mmrmmember.helper;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MemberSecurityQuestionHelper {

	/**
	 * Returns an empty string, never null, for a null or unknown code such as sq08. It also
	 * returns an empty string when a known code's resource text is empty.
	 */
	public static String getSecurityQuestionDisplayText(Context context, String securityQuestionEnum) {
		Map<String, String> securityQuestionMap = new HashMap<>();
		securityQuestionMap.put("sq01", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq01")));
		securityQuestionMap.put("sq02", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq02")));
		securityQuestionMap.put("sq03", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq03")));
		securityQuestionMap.put("sq04", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq04")));
		securityQuestionMap.put("sq05", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq05")));
		securityQuestionMap.put("sq06", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq06")));
		securityQuestionMap.put("sq07", context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq07")));

		// The first get only tests for null or empty, and the second get supplies the value.
		return !TextUtils.isEmpty(securityQuestionMap.get(securityQuestionEnum)) ? securityQuestionMap.get(securityQuestionEnum) : "";
	}

	/**
	 * If two questions share the same display text, the later put wins. For example, identical
	 * sq06 and sq07 text would map back to sq07.
	 */
	public static String getSecurityQuestionEnum(Context context, String displayText) {
		Map<String, String> securityQuestionMap = new HashMap<>();
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq01")), "sq01");
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq02")), "sq02");
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq03")), "sq03");
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq04")), "sq04");
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq05")), "sq05");
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq06")), "sq06");
		securityQuestionMap.put(context.getString(AppConfig.getInstance().getStringResId("membersecurityquestion_sq07")), "sq07");

		// HashMap accepts a null key, so null displayText finds nothing and yields an empty
		// string, as does any text that matches no question exactly.
		return !TextUtils.isEmpty(securityQuestionMap.get(displayText)) ? securityQuestionMap.get(displayText) : "";
	}

}
