/*
 * Carries a third-party source name and a map of verification data for account binding. Both
 * fields start null and are written only through the setters.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;

import java.util.Map;

public class BindThirdPartyBean {
    private String source;

    private Map<String, Object> verify_data;

    public void setSource(@ThirdPartySourceEnum.SourceEnumDef String source) {
        this.source = source;
    }

    public void setVerify_data(Map<String, Object> verify_data) {
        this.verify_data = verify_data;
    }

}
