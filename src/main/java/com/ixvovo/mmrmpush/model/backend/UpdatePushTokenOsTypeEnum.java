/*
 * String constants for the os field of a push token request; Params defaults to TYPE_ANDROID.
 */
package com.ixvovo.mmrmpush.model.backend;

public class UpdatePushTokenOsTypeEnum
{
    public static final String TYPE_ANDROID = "android";
    public static final String TYPE_IOS = "ios";
}
