/*
 * Request body for the point redemption rules call, which takes no parameters. The constructor
 * supplies an empty Params, and no member token is reported.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetShopPointRedemptionRulesBody extends BaseParameterBody<GetShopPointRedemptionRulesBody.Params> {

    public GetShopPointRedemptionRulesBody() {
        super();
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

    }
}
