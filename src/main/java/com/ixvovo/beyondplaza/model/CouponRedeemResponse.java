/*
 * Redeem reply. getPayload takes the relay payload string, decrypts it and parses it with Gson
 * into Payload, and isSuccess then checks the result code.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 兌換優惠券
 */

public class CouponRedeemResponse extends BaseRelayResponse<CouponRedeemResponse.Payload> {

    @Override
    public CouponRedeemResponse.Payload getPayload() {
        String payload = getResults().getPayload();

        // A null or empty payload string returns null rather than an empty Payload, so callers
        // must null-check before calling isSuccess.
        if (!TextUtils.isEmpty(payload)) {
            payload = decrypt(payload);
            return new Gson().fromJson(payload, new TypeToken<CouponRedeemResponse.Payload>() {
            }.getType());

        }

        return null;
    }

    public static class Payload {

        private String code; //code:0000 成功
        private String message;
        private List<CouponBean> lPrizeBean; //優惠券 列表

        public String getCode() {
            return code == null ? "" : code;
        }

        public String getMessage() {
            return message == null ? "" : message;
        }

        public List<CouponBean> getlPrizeBean() {
            return lPrizeBean == null ? new ArrayList<>() : lPrizeBean;
        }

        public boolean isSuccess() {
            // Compares the raw field rather than getCode, so a null code gives false; only the
            // exact string "0000" counts as success.
            return TextUtils.equals(code, "0000");
        }
    }
}
