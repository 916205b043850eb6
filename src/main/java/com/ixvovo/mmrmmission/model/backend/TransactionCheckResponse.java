/*
 * Returns the Results wrapper, whose getters give an empty string for a missing id and a new empty
 * TransactionCheckBean for a missing transaction, so its fields also read as empty strings.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * API：交易紀錄 {@link TransactionCheckResponse}
 */
public class TransactionCheckResponse extends BaseResponse<TransactionCheckResponse.Results> {

    public class Results {

        private String mmrm_tid;
        private TransactionCheckBean transaction;

        public String getMmrm_tid() {
            return mmrm_tid == null ? "" : mmrm_tid;
        }

        public TransactionCheckBean getTransaction() {
            return transaction == null ? new TransactionCheckBean() : transaction;
        }
    }

    @Override
    public Results getData() {
        return results;
    }
}
