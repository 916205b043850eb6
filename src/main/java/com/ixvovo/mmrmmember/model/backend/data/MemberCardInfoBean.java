/*
 * Holds the member card's key/value rows and returns an empty list in place of null.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class MemberCardInfoBean {

    private List<KeyValueBean> card_info;

    public List<KeyValueBean> getCard_info() {
        // A fresh empty list each time the field is null, so additions to it are not stored.
        return card_info == null ? new ArrayList<>() : card_info;
    }

    public void setCard_info(List<KeyValueBean> card_info) {
        this.card_info = card_info;
    }

}
