/*
 * Reads the related-merchandise search reply. getData returns the list of
 * merchandise-to-related-IDs pairs, which is empty rather than null when the field is missing.
 */
package com.ixvovo.mmrmshopapi.model.related;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchRelatedMerchandiseResponse
        extends BaseResponse<SearchRelatedMerchandiseResponse.Results> {

    @Override
    public List<RelatedMerchandiseBean> getData() {
        return results.getRelated_merchandise();
    }

    public class Results {

        private List<RelatedMerchandiseBean> related_merchandise;

        public List<RelatedMerchandiseBean> getRelated_merchandise() {
            // When the field is null, a new empty list is made on each call and not kept, so edits
            // to it are lost.
            return related_merchandise == null ? new ArrayList<>() : related_merchandise;
        }

    }

}
