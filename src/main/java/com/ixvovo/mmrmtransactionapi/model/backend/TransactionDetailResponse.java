/*
 * Unwraps a detail response; getData returns the transaction_detail object, or a new empty bean
 * when it is absent.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class TransactionDetailResponse extends BaseResponse<TransactionDetailResponse.Results> {

    @Override
    public TransactionDetailBean getData() {
        return results.getTransaction_detail();
    }

    public boolean isEmpty() {
        // Empty when the detail has no transaction id, which also covers a missing detail object,
        // since that yields a new bean with a null id.
        return results.getTransaction_detail().getTransaction_id() == null;
    }

    public class Results {
        private TransactionDetailBean transaction_detail;

        public TransactionDetailBean getTransaction_detail() {
            return transaction_detail == null ? new TransactionDetailBean() : transaction_detail;
        }
    }
}
