/*
 * Wraps an empty Body in the encrypted relay request and sends it with HTTP method GET.
 */
package com.ixvovo.beyondplaza.model;

public class RemainSpaceInfoBody extends BaseBeyondEncryptRelayBody<RemainSpaceInfoBody.Body> {

    public RemainSpaceInfoBody(Body body) {
        setBody(body);
    }

    @Override
    protected String setHttpMethod() {
        return "GET";
    }

    public static class Body {

    }
}
