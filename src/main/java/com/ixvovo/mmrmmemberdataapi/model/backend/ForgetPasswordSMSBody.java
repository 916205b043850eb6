/*
 * Request body for the forget-password SMS step. The mobile number is AES-encrypted through
 * EncryptHelper whenever Params is built or updated, so Params only ever holds the encrypted form.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import android.content.Context;

import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ForgetPasswordSMSBody extends BaseParameterBody<ForgetPasswordSMSBody.Params> {

    /**
     * Takes no auth token; only the parameters are set.
     */
    public ForgetPasswordSMSBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private String mobile;

        /**
         * The Context is passed only to the encryption helper and is not kept in Params.
         */
        public Params(Context context, String mobileNum) {
            this.mobile = EncryptHelper.encryptParamsAES(context, mobileNum);
        }

        /**
         * Encrypts the given value again, so pass the plain number here; an already-encrypted
         * value would be encrypted twice.
         */
        public void setMobile(Context context, String mobile) {
            this.mobile = EncryptHelper.encryptParamsAES(context, mobile);
        }
    }
}
