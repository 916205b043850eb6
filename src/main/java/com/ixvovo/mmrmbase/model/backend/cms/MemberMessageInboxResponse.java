/*
 * Response wrapper for the member inbox page. It holds the page's messages and the offset of the
 * next page.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberMessageInboxResponse extends BaseResponse<MemberMessageInboxResponse.Results> {
    /**
     * Next page offset as sent by the server; it may be absent.
     */
    private Integer next;
    public class Results {
        private List<MessageInboxBean> message;
        public List<MessageInboxBean> getMessage() {
            return message == null ? new ArrayList<>() : message;
        }
    }

    @Override
    public List<MessageInboxBean> getData() {
        return results.getMessage();
    }

    public Integer getNext() {
        // A missing value is mapped to -1. For example, an absent next gives -1, and next 20 gives
        // 20.
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        return results.getMessage().isEmpty();
    }
}
