/*
 * Builds the request body for registering or deregistering a device's push token: a Params object
 * is filled through its setters and handed to the base class in the constructor. Params fills os
 * and device_uuid itself, so callers set only the member token, push token and type.
 */
package com.ixvovo.mmrmpush.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdatePushToken extends BaseParameterBody<UpdatePushToken.Params>
{
    /**
     * Returns null; the member token for this request is carried inside Params instead.
     */
    @Override
    public String getMemberAccessToken()
    {
        return null;
    }

    public UpdatePushToken(Params params)
    {
        setRequestParameter(params);
    }

    /**
     * Params initializers run when it is constructed: os starts as TYPE_ANDROID and device_uuid is
     * computed from BaseMyApplication's context at that moment.
     */
    public static class Params
    {
        // 會員Token
        private String member_access_token;
        // 推播Token
        private String push_token;
        // 註冊類型
        private String type;
        // 作業系統
        private String os = UpdatePushTokenOsTypeEnum.TYPE_ANDROID;
        // 裝置ID
        private String device_uuid = Utility.getUUID(BaseMyApplication.getContext());

        public void setMember_access_token(String member_access_token)
        {
            this.member_access_token = member_access_token;
        }

        public void setPush_token(String push_token)
        {
            this.push_token = push_token;
        }


        /**
         * The annotation limits type to TYPE_REGISTER or TYPE_DEREGISTER, checked by lint only.
         */
        public void setType(@UpdatePushTokenTypeEnum.RegisterPushTokenTypeDef String type)
        {
            this.type = type;
        }
    }
}
