/*
 * Header holder whose authorization field starts with a fixed preset value; the setter replaces it
 * and the getter maps null to an empty string.
 */
package com.ixvovo.beyondplaza.model;

public class PSSHeaderBean {
    public String authorization = "322b514d7a347849583731744a495072447a454e6f773d3d";

    public String getAuthorization() {
        return authorization == null ? "" : authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

}
