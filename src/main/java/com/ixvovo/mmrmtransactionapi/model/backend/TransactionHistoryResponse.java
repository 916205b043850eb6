/*
 * Unwraps a page of transaction history; getData returns the list, or an empty one when absent,
 * and getNext gives the offset for the following page.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryResponse extends BaseResponse<TransactionHistoryResponse.Results> {

    private Integer next;

    @Override
    public List<TransactionHistoryBean> getData() {
        return results.getTransaction_history();
    }

    /**
     * Get offset
     *
     * @return
     */
    public Integer getNext() {
        // A missing next value is reported as -1, so callers can test for -1 to see that no next
        // offset came back.
        return next == null ? -1 : next;
    }

    public boolean isEmpty() {
        // True both when the list is missing and when it is present but empty.
        return results.getTransaction_history().isEmpty();
    }

    public class Results {
        private List<TransactionHistoryBean> transaction_history;

        public List<TransactionHistoryBean> getTransaction_history() {
            return transaction_history == null ? new ArrayList<>() : transaction_history;
        }
    }
}
