/*
 * Request body that carries a list of term types together with the member's access token, both
 * handed to BaseParameterBody in the constructor. Params takes the type list when it is built and
 * can have it replaced later through setType.
 */
package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class MyReadTermBody extends BaseParameterBody<MyReadTermBody.Params> {

    public MyReadTermBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private List<String> type;

        public Params(List<String> type) {
            this.type = type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }
    }
}
