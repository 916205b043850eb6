/*
 * Builds the transaction lookup request from a type and an id, where TRANSACTION_CHECK_TYPE_TXN_ID
 * is the only type constant given. It supplies no member token.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * API：交易紀錄 {@link TransactionCheckBody}
 */
public class TransactionCheckBody  extends BaseParameterBody<TransactionCheckBody.Params> {

    public static final String TRANSACTION_CHECK_TYPE_TXN_ID = "transaction_id";

    public @interface TransactionCheckTypeDef {
    }

    public static class Params {

        private String type;
        private String id;

        /**
         * Stores both values as given, nulls included; only the getters replace null with an empty
         * string.
         */
        public Params(@TransactionCheckTypeDef String type, String id) {
            this.type = type;
            this.id = id;
        }

        /**
         * A null id or type reads back as an empty string, not null.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public TransactionCheckBody(Params params) {
        this.setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
