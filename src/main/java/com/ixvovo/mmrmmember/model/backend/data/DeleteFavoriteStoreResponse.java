/*
 * Response for the delete-favorite call; Results declares no fields to read back.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class DeleteFavoriteStoreResponse extends BaseResponse<DeleteFavoriteStoreResponse.Results> {

    public class Results {
    }
}
