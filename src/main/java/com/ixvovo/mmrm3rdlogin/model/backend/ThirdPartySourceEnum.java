/*
 * Deprecated source constants that mix the provider names with the project-member and TCRM
 * sources, using the same string values as the newer enums.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

@Deprecated
public class ThirdPartySourceEnum {

    public static final String SOURCE_APPLE = "Apple";
    public static final String SOURCE_FACEBOOK = "Facebook";
    public static final String SOURCE_LINE = "LINE";
    public static final String SOURCE_PROJECT_MEMBER = "project_member";
    public static final String SOURCE_TCRM = "TCRM";

    public @interface SourceEnumDef {
    }

}
