/*
 * Gives the notification type names as string constants; callers compare or store these exact
 * strings.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * Kinds of pushed notification whose ids are kept per type (see app.prefs.NotificationIdStore).
 */
public class NotificationTypeEnum {

    public @interface NotificationTypeDef {
    }

    public static final String TYPE_PUBLIC_MESSAGE = "public_message";

    public static final String TYPE_MEMBER_MESSAGE = "member_message";

    public static final String TYPE_MEMBER_NOTIFICATION = "member_notification";
}
