/*
 * Unwraps the favorite-store reply into a plain list of store ids. getData reads the inherited
 * results and asks it for the list, which is never null once results exists.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetFavoriteStoreResponse extends BaseResponse<GetFavoriteStoreResponse.Results> {

    public class Results {
        private List<Integer> my_favorite_stores;

        public List<Integer> getMy_favorite_stores() {
            // When the field is missing, a new empty list is built on each call, so items added to
            // it are lost on the next call.
            return my_favorite_stores == null ? new ArrayList<>() : my_favorite_stores;
        }
    }

    @Override
    public List<Integer> getData() {
        return results.getMy_favorite_stores();
    }

}
