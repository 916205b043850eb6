/*
 * Builds the body for the service check request, which carries an empty Params object and no
 * member token.
 */
package com.ixvovo.mmrmshopapi.model.setting;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ServiceCheckBody extends BaseParameterBody<ServiceCheckBody.Params> {

    public ServiceCheckBody() {
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        // 不須帶 Header Token
        return null;
    }

    public static class Params {

    }

}
