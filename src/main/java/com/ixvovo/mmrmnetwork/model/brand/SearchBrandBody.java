/*
 * Parameterless brand search request with a null member token.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchBrandBody extends BaseParameterBody<SearchBrandBody.Params> {
    public SearchBrandBody() {
        // An empty Params object is stored so request_parameter starts as an object, not null.
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
    }
}
