/*
 * Holds three string values and turns them into a small JSON object text. The getters give empty
 * strings for unset fields, but toJsonString writes the raw fields.
 */
package com.ixvovo.beyondplaza.model.local;

import com.google.gson.JsonObject;

public class ECSSOTokenData {

    private String birthday;
    private String id_number;
    private String now;

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getId_number() {
        return id_number == null ? "" : id_number;
    }

    public String getNow() {
        return now == null ? "" : now;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setNow(String now) {
        this.now = now;
    }

    /**
     * Builds a new Gson JsonObject on each call with the keys id_number, birthday and now. It
     * reads the fields directly, so an unset field is not replaced by an empty string as it is in
     * the getters.
     */
    public String toJsonString() {
        JsonObject token = new JsonObject();
        token.addProperty("id_number", id_number);
        token.addProperty("birthday", birthday);
        token.addProperty("now", now);
        return token.toString();
    }
}
