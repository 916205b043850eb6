/*
 * Parses the decrypted payload of the all-cards request into a BeyondResponse that holds either an
 * error code and message or a list of cards. getPayload first reads the payload as a status
 * object. Only a non-empty code other than "0000" is treated as an error; every other outcome,
 * including a parse exception, sets "0000" and fills the data from getResponseData.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class RelayAllCardByIDResponse extends BaseEncryptRelayResponse<BeyondResponse<List<AllCardByIDBean>>> {

    @Override
    public BeyondResponse<List<AllCardByIDBean>> getPayload() {
        BeyondResponse<List<AllCardByIDBean>> beyondResponse=new BeyondResponse<>();
        try {
            Gson gson = new Gson();
            BaseBeyondResponse baseBeyondResponse = gson.fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);

            // Example: {"code":"1001","message":"x"} gives code 1001 and message x with no data. A
            // JSON array fails this parse, so the catch path sets "0000" and parses the array as
            // the card list.
            if (baseBeyondResponse!=null&&!TextUtils.isEmpty(baseBeyondResponse.getCode())&&!TextUtils.equals(baseBeyondResponse.getCode(),"0000")){
                beyondResponse.setCode(baseBeyondResponse.getCode());
                beyondResponse.setMessage(baseBeyondResponse.getMessage());
            }else {
                beyondResponse.setCode("0000");
                beyondResponse.setData(getResponseData());
            }
        }catch (Exception e){
            beyondResponse.setCode("0000");
            beyondResponse.setData(getResponseData());
        }

        return beyondResponse;
    }
    public List<AllCardByIDBean> getResponseData() {
        try {
            Gson gson = new Gson();
            // The payload is decrypted again here and parsed as a list of cards; any parse
            // exception returns an empty list.
            return gson.fromJson(getDecryptedPayloadString(), new TypeToken<List<AllCardByIDBean>>() {
            }.getType());
        }catch (Exception e){
            return new ArrayList<>();
        }

    }
}
