/*
 * Request body that carries a list of integer term ids together with the member's access token,
 * both passed to BaseParameterBody in the constructor. The ids are given when Params is built and
 * can be replaced later through setTerm_id.
 */
package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class ReadTermBody extends BaseParameterBody<ReadTermBody.Params> {

    public ReadTermBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private List<Integer> term_id;

        public Params(List<Integer> term_id) {
            this.term_id = term_id;
        }

        public void setTerm_id(List<Integer> term_id) {
            this.term_id = term_id;
        }
    }
}
