/*
 * String constants naming the copywriting config keys for store and friend recommendations.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

public class BriefCopywritingKeyEnum {

	public static final String KEY_STORE_RECOMMEND = "store_recommend";
	public static final String KEY_FRIEND_RECOMMEND = "friend_recommend";
}
