/*
 * Base for the wallet reply payloads; it exposes the rcrm block shared by every reply.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class TSWalletBasePayload {
    private BaseResponse.Rcrm rcrm;

    public BaseResponse.Rcrm getRcrm() {
        return rcrm;
    }
}
