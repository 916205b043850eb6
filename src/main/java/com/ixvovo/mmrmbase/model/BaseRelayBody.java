/*
 * Builds a request body that names an API and carries the caller's data, serialized to JSON by
 * Gson and then AES-encrypted through EncryptHelper.
 */
package com.ixvovo.mmrmbase.model;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public abstract class BaseRelayBody<T> extends BaseParameterBody<BaseRelayBody.Params> {
    private String api_name;

    /**
     * getApiName() is called from this constructor, before any subclass fields are assigned, so
     * implementations must not depend on their own instance fields.
     */
    public BaseRelayBody(T data) {
        api_name = getApiName();
        Params params = new Params();
        params.setPayload(new Gson().toJson(data));
        setRequestParameter(params);
    }

    public abstract String getApiName();

    /**
     * The password and payload setters encrypt their value with the application context before
     * storing it. The birthday is stored as given.
     */
    public static class Params {
        private String member_password;
        private String payload;
        private String birthday;
        private String payment_password;

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setMember_password(String member_password) {
            this.member_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), member_password);
        }

        public void setPayload(String payload) {
            this.payload = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), payload);
        }

        public void setPayment_password(String payment_password) {
            this.payment_password =
                    EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), payment_password);
        }
    }
}
