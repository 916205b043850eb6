/*
 * Builds the request body for finding stores that accept one voucher. The id is set through the
 * Params constructor, and the body passes it to the base class on creation.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchVoucherAvailableStoreBody extends BaseParameterBody<SearchVoucherAvailableStoreBody.Params> {

    public SearchVoucherAvailableStoreBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private int voucher_id;

        public Params(int voucher_id) {
            this.voucher_id = voucher_id;
        }

        public int getVoucher_id() {
            return voucher_id;
        }

        public void setVoucher_id(int voucher_id) {
            this.voucher_id = voucher_id;
        }
    }
}
