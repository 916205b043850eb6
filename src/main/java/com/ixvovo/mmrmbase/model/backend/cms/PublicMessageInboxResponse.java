/*
 * Response wrapper for the public inbox page. It holds messages and the next offset, and works the
 * same way as the member inbox response.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PublicMessageInboxResponse extends BaseResponse<PublicMessageInboxResponse.Results> {
    /**
     * Next page offset from the server; it may be absent.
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
        // Returns -1 when next is absent; otherwise returns the server's value unchanged.
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        return results.getMessage().isEmpty();
    }
}
