/*
 * Builds a registration request that carries the member profile, third-party binding and Facebook
 * token, plus an arbitrary object that is serialized to JSON and then encrypted. setRegister
 * copies the profile map and overwrites mobile and password with encrypted values. It never
 * touches account, so any account entry in the profile map stays exactly as given.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class RegisterWithThirdPartyCrmDataBody extends BaseParameterBody<RegisterWithThirdPartyCrmDataBody.Params>{

    public static class Params{

        private Map<String,Object> register;
        private BindThirdPartyBean bind_third_party;
        private String fb_token;
        private String third_party_crm_data;

        public void setBind_third_party(BindThirdPartyBean bind_third_party) {
            this.bind_third_party = bind_third_party;
        }

        public void setFb_token(String fb_token) {
            this.fb_token = fb_token;
        }

        public void setRegister(MemberProfileDataBean memberProfileDataBean) {
            String mobile = memberProfileDataBean.getMobile();
            String password = memberProfileDataBean.getPassword();
            // Copying keeps the two puts below from changing the bean's own map.
            Map<String,Object> params = new HashMap<>(memberProfileDataBean.getMemberProfileMap());
            params.put("mobile", EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), mobile));
            params.put("password",EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),password));
            this.register = params;
        }

        public void setThirdPartyCrmData(Object thirdPartyCrmData) {
            // Excluding static, transient and volatile fields replaces Gson's default exclusion
            // set. serializeNulls writes null fields as JSON null, so an object whose only field
            // is code = null becomes {"code":null} before it is encrypted. A new Gson is built on
            // every call.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC,Modifier.TRANSIENT, Modifier.VOLATILE).serializeNulls().create();
            this.third_party_crm_data = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), gson.toJson(thirdPartyCrmData));
        }
    }


    public RegisterWithThirdPartyCrmDataBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
