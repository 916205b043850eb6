/*
 * Gathers string keys for the fields of a notification data payload: provider, environment, title,
 * body, image, channel id and link. The provider value "mmrm" is kept apart from these keys.
 * Nothing in this class reads a payload.
 */
package com.ixvovo.mmrmbase.model.local;

public class FCMDataMessageKeyEnum {

    /**************************************************************************
     * Params
     *************************************************************************/
    public static final String PROVIDER_MMRM                    = "mmrm";

    public static final String NOTIFICATION_DATA_PROVIDER       = "mmrm_provider";
    public static final String NOTIFICATION_DATA_ENV            = "env";
    public static final String NOTIFICATION_DATA_TITLE          = "title";
    public static final String NOTIFICATION_DATA_BODY           = "body";
    public static final String NOTIFICATION_DATA_IMAGE          = "image";
    public static final String NOTIFICATION_DATA_CHANNEL_ID     = "channel_id";
    public static final String NOTIFICATION_DATA_LINK           = "link";

}
