/*
 * Builds the request body for redeeming a privilege. The caller fills a Params object with the
 * privilege, transaction type, brand, store, source and quantity values. The constructor passes
 * that object to the inherited request-parameter slot and stores the member access token in the
 * base body. The fields of Params use snake_case names and hold every value as text.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class RedeemPrivilegeBody extends BaseParameterBody<RedeemPrivilegeBody.Params> {

    public RedeemPrivilegeBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    /**
     * Plain holder for the redeem values. Each field can be replaced through its setter after
     * construction, so one instance can be changed and sent again.
     */
    public static class Params {

        private String privilege_code;

        private String transaction_type;

        private String brand_code;

        private String store_code;

        private String source_uuid;

        /**
         * Quantity is a String, so a count must be turned into text before it is passed; for
         * example, String.valueOf(2) gives "2".
         */
        private String quantity;

        /**
         * transaction_type carries the marker annotation declared beside the TYPE_NORMAL and
         * TYPE_CANCEL constants in RedeemPrivilegeTransactionTypeEnum.
         */
        public Params(String privilege_code,@RedeemPrivilegeTransactionTypeEnum.RedeemPrivilegeTransactionTypeEnumDef String transaction_type, String brand_code, String store_code, String source_uuid, String quantity){

            this.privilege_code = privilege_code;
            this.transaction_type = transaction_type;
            this.brand_code = brand_code;
            this.store_code = store_code;
            this.source_uuid = source_uuid;
            this.quantity = quantity;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }

        public void setPrivilege_code(String privilege_code){
            this.privilege_code = privilege_code;
        }

        public void setQuantity(String quantity){
            this.quantity = quantity;
        }

        public void setSource_uuid(String source_uuid){
            this.source_uuid = source_uuid;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setTransaction_type(@RedeemPrivilegeTransactionTypeEnum.RedeemPrivilegeTransactionTypeEnumDef String transaction_type){
            this.transaction_type = transaction_type;
        }
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
