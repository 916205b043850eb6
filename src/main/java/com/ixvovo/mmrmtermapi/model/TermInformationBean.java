/*
 * Groups a list of TermBean under one type string. The getters give "" or an empty list in place
 * of null, and the empty list is new on each call while terms is unset.
 */
package com.ixvovo.mmrmtermapi.model;

import java.util.ArrayList;
import java.util.List;

public class TermInformationBean {

    private List<TermBean> terms;
    private String type;

    public List<TermBean> getTerms() {
        return terms == null ? new ArrayList<>() : terms;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setTerms(List<TermBean> terms) {
        this.terms = terms;
    }

    public void setType(String type) {
        this.type = type;
    }
}
