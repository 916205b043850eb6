/*
 * Base encrypted relay payload that fixes the body type to JSON and the merchant to
 * BeyondAPIEnum.MERCHANT, leaving the HTTP method null for subclasses to set.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;

public class BaseBeyondEncryptRelayBody<T> extends EncryptRelayPayload<T> {
    @Override
    protected String setHttpMethod() {
        return null;
    }

    @Override
    protected String setRequestBodyType() {
        return "JSON";
    }

    @Override
    protected String setMerchant() {
        return BeyondAPIEnum.MERCHANT;
    }
}
