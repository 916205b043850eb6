/*
 * Serves as the base for an encrypt-relay payload carrying method, merchant, body type, headers
 * and a typed body. Subclasses supply the first three, which the constructor fills in at
 * construction time.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

import java.util.Map;

public abstract class EncryptRelayPayload<T> {

    /*
     * 傳輸資料時使用的 type，見 EncryptRelayBodyTypeEnum
     */
    private String request_body_type;
    private String http_method;

    private Map<String, String> header;
    private String merchant;
    private T body;

    public EncryptRelayPayload() {
        // These abstract methods run before any subclass field initializer or constructor body, so
        // they must not depend on subclass instance state.
        http_method = setHttpMethod();
        merchant = setMerchant();
        request_body_type = setRequestBodyType();
        // Headers start as null and stay null unless setHeader is called.
        header = null;
    }

    protected abstract String setHttpMethod();

    protected abstract String setMerchant();

    protected abstract @EncryptRelayBodyTypeEnum.EncryptRelayBodyTypeEnumDef
    String setRequestBodyType();

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setBody(T body) {
        this.body = body;
    }

}
