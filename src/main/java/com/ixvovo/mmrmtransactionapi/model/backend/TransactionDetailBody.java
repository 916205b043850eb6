/*
 * Wraps the parameters for fetching one transaction's detail by id, together with a member access
 * token handed to the base class.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class TransactionDetailBody extends BaseParameterBody<TransactionDetailBody.Params> {

    @Override
    public String getMemberAccessToken() {
        // Returns null whatever token the constructor stored.
        return null;
    }

    public TransactionDetailBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params {
        private int transaction_id;

        public void setTransaction_id(int transaction_id) {
            this.transaction_id = transaction_id;
        }
    }
}
