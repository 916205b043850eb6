/*
 * Builds the request body for removing stores from the member's favorites. It mirrors the add
 * body: a caller-filled Params of store ids is passed to setRequestParameter, and the token is
 * read from MemberHelper whenever it is requested.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class DeleteFavoriteStoreBody extends BaseParameterBody<DeleteFavoriteStoreBody.Params> {

    public DeleteFavoriteStoreBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        /**
         * Ids are stored as given; an empty or null list is not rejected here.
         */
        private List<Integer> store_ids;

        public void setStore_ids(List<Integer> store_ids) {
            this.store_ids = store_ids;
        }
    }
}
