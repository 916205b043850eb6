/*
 * Carries the list of members this member referred plus a total count. The list getter substitutes
 * an empty list for null.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import java.util.ArrayList;
import java.util.List;

public class MyReferrInformationBean {

    private List<ReferredMemberBean> referred_member;
    /**
     * Kept separately from the list; nothing here ties it to the list's size, and it is 0 if never
     * set.
     */
    private int total;

    public List<ReferredMemberBean> getReferred_member() {
        return referred_member == null ? new ArrayList<>() : referred_member;
    }

    public int getTotal() {
        return total;
    }

    public void setReferred_member(List<ReferredMemberBean> referred_member) {
        this.referred_member = referred_member;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
