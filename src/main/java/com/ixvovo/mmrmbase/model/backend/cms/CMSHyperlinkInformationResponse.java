/*
 * Response wrapper for the hyperlink lookup. Its results hold a list of key-value pairs, and both
 * getData and isEmpty read that list.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CMSHyperlinkInformationResponse extends BaseResponse<CMSHyperlinkInformationResponse.Results> {
    public class Results {
        private List<KeyValueBean> data;
        public List<KeyValueBean> getData() {
            // A new empty list is returned each time data is null, so items added to that list are
            // not kept.
            return data == null ? new ArrayList<>() : data;
        }
    }

    @Override
    public List<KeyValueBean> getData() {
        // Never null, because Results substitutes an empty list; isEmpty therefore returns true
        // instead of throwing when the field is absent.
        return results.getData();
    }

    public boolean isEmpty() {
        return results.getData().isEmpty();
    }
}
