/*
 * Packs a mobile number, a security question and its answer into a request body for password
 * recovery. Only the mobile number is encrypted with EncryptHelper, and this happens as soon as it
 * enters Params through either the constructor or setMobile. The question and answer are stored
 * exactly as given, and the body reports no member access token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmnetwork.model.member.MemberSecurityQuestionEnum;

public class ForgetPasswordBody extends BaseParameterBody<ForgetPasswordBody.Params>{

    public static class Params {
        private String mobile, security_answer;
        private @MemberSecurityQuestionEnum.MemberSecurityQuestionEnumDef String security_question;

        public Params(String mobile,
                      @MemberSecurityQuestionEnum.MemberSecurityQuestionEnumDef String security_question,
                      String security_answer){
            // Params expects the plain mobile number, because the field only ever holds the
            // encrypted form. Passing a value that is already encrypted would encrypt it a second
            // time.
            this.mobile = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),mobile);
            this.security_question = security_question;
            this.security_answer = security_answer;
        }

        public void setMobile(String mobile) {
            this.mobile = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),mobile);
        }

        public void setSecurity_question(@MemberSecurityQuestionEnum.MemberSecurityQuestionEnumDef String security_question) {
            this.security_question = security_question;
        }

        public void setSecurity_answer(String security_answer) {
            this.security_answer = security_answer;
        }
    }

    public ForgetPasswordBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

}
