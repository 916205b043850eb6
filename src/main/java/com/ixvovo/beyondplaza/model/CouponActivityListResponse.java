/*
 * getPayload takes the encrypted payload from the relay results, decrypts it with the inherited
 * decrypt, and parses the JSON into Payload with Gson.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponActivityListResponse extends BaseRelayResponse<CouponActivityListResponse.Payload> {

    @Override
    public Payload getPayload() {
        String enPayload = getResults().getPayload();
        // A null or empty payload string returns null, so callers must check for null before using
        // Payload.
        if (!TextUtils.isEmpty(enPayload)){
            String payload = decrypt(enPayload);
            Gson gson = new Gson();
            return gson.fromJson(payload, new TypeToken<Payload>(){}.getType());
        }else{
            return null;
        }
    }

    /**
     * Gson fills these lists by field name; when one is absent, its getter returns a new empty
     * list rather than null.
     */
    public static class Payload{
        private List<PointBean> lPointBean;

        private List<CouponBean> lPrizeBean;

        public List<PointBean> getlPointBean() {
            return lPointBean == null ? new ArrayList<>() : lPointBean;
        }

        public List<CouponBean> getlPrizeBean() {
            return lPrizeBean == null ? new ArrayList<>() : lPrizeBean;
        }
    }
}
