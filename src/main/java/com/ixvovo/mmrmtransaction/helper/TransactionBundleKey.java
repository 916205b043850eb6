/*
 * String keys under which a transaction id and a search request body are passed between screens in
 * bundles.
 */
package com.ixvovo.mmrmtransaction.helper;

public class TransactionBundleKey {
    public static final String TRANSACTION_DETAIL_TRANSACTION_ID = "transaction_detail_transaction_id";
    public static final String TRANSACTION_SEARCH_RESULT_REQUEST_BODY = "transaction_search_result_request_body";
}
