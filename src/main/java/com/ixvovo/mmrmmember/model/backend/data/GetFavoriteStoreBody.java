/*
 * Builds the request body for fetching the member's favorite stores. It takes no caller input: the
 * constructor installs an empty Params, and the only per-member value is the access token supplied
 * by the override.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetFavoriteStoreBody extends BaseParameterBody<GetFavoriteStoreBody.Params> {

    public GetFavoriteStoreBody() {
        // Installing an empty Params keeps a parameter object present even though it holds
        // nothing.
        setRequestParameter(new GetFavoriteStoreBody.Params());
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
    }
}
