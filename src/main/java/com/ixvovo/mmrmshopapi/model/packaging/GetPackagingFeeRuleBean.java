/*
 * One packaging fee rule, with getters only: id and fee read as 0 when missing, and the name reads
 * as an empty string.
 */
package com.ixvovo.mmrmshopapi.model.packaging;

/**
 * One packaging fee rule.
 */
public class GetPackagingFeeRuleBean {

    private int id;
    private String name;
    private int fee;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getFee() {
        return fee;
    }
}
