/*
 * Lists the allowed values for the request body type of a relay payload: SOAP, form-urlencoded and
 * JSON.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

public class EncryptRelayBodyTypeEnum {

    public static final String TYPE_SOAP = "soap";
    public static final String TYPE_FORM = "x-www-form-urlencoded";
    public static final String TYPE_JSON = "JSON";

    /**
     * Has no members; it is placed on setRequestBodyType to mark its return value.
     */
    public @interface EncryptRelayBodyTypeEnumDef {

    }

}
