package com.ixvovo.mmrmmessage.model.local.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * Response of MessageQuery; its results are kept as parsed.
 */
public class NotificationMessageInboxResponse extends BaseResponse<Object> {
}
