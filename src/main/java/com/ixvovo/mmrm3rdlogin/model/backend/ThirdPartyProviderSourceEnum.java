/*
 * Provider names accepted as the source of a provider login body.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

public class ThirdPartyProviderSourceEnum {

    public static final String PROVIDER_APPLE = "Apple";
    public static final String PROVIDER_FACEBOOK = "Facebook";
    public static final String PROVIDER_LINE = "LINE";

    public @interface ProviderEnumDef {
    }
}
