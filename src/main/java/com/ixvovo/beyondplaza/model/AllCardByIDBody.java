/*
 * Relay request with an empty payload class; it sets the HTTP method to GET, replacing the base
 * class's null.
 */
package com.ixvovo.beyondplaza.model;

public class AllCardByIDBody extends BaseBeyondEncryptRelayBody<AllCardByIDBody.Body> {
    public static class Body{

    }

    public AllCardByIDBody(AllCardByIDBody.Body body) {
        setBody(body);
    }

    @Override
    protected String setHttpMethod() {
        return "GET";
    }
}
