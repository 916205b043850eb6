/*
 * String constants for the source field of an external-member login request.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

public class ExternalMemberSourceEnum {

    public static final String SOURCE_PROJECT_MEMBER = "project_member";
    public static final String SOURCE_TCRM = "TCRM";
    public static final String SOURCE_TCRM_STABLE = "TCRM_Stable";

    public @interface SourceEnumDef {
    }
}
