/*
 * Builds the request body that reports a completed mission transaction. The constructor hands a
 * Params object to the inherited setRequestParameter. getMemberAccessToken supplies the member
 * token from MemberHelper, using the application context. Params carries the transaction id and
 * mission code, plus either numeric brand and store ids or string brand and store codes, depending
 * on which constructor built it.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class AppCompleteBody extends BaseParameterBody<AppCompleteBody.Params> {
    public AppCompleteBody(Params params) {
        setRequestParameter(params);
    }

    /**
     * The token is fetched on every call rather than stored in the body when it is built.
     */
    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    /**
     * 依據API Document說明設定request() key, 如沒有設定該組合不成立沒有此ㄧparameter時可不寫
     */
    public static class Params {
        /**
         * Id variant: brand_code and store_code stay null, so their getters return "". Passing a
         * literal null for both trailing arguments does not compile, because the call then matches
         * both constructors; cast the nulls to pick one.
         */
        public Params(@NonNull String transaction_id, @NonNull String mission_code, Integer brand_id, Integer store_id) {
            this.transaction_id = transaction_id;
            this.mission_code = mission_code;
            this.brand_id = brand_id;
            this.store_id = store_id;
        }

        /**
         * Code variant: brand_id and store_id stay null, and their getters return null rather than
         * a default value.
         */
        public Params(@NonNull String transaction_id, @NonNull String mission_code, String brand_code, String store_code) {
            this.transaction_id = transaction_id;
            this.mission_code = mission_code;
            this.brand_code = brand_code;
            this.store_code = store_code;
        }

        @NonNull
        private String transaction_id;

        @NonNull
        private String mission_code;

        private Integer brand_id;

        private Integer store_id;

        @Nullable
        private String store_code;

        @Nullable
        private String brand_code;

        @NonNull
        public String getTransaction_id() {
            return transaction_id == null ? "" : transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        @NonNull
        public String getMission_code() {
            return mission_code == null ? "" : mission_code;
        }

        public void setMission_code(String mission_code) {
            this.mission_code = mission_code;
        }

        public Integer getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(Integer brand_id) {
            this.brand_id = brand_id;
        }

        public Integer getStore_id() {
            return store_id;
        }

        public void setStore_id(Integer store_id) {
            this.store_id = store_id;
        }

        @NonNull
        public String getStore_code() {
            return store_code == null ? "" : store_code;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        @NonNull
        public String getBrand_code() {
            return brand_code == null ? "" : brand_code;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }
    }
}
