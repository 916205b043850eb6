/*
 * Holds a name and a list of KeyValueBean entries. Both getters return empty values instead of
 * null, with a new list on each call when the list is unset.
 */
package com.ixvovo.beyondplaza.model.local;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class TicketHistoryData {

    private String name;
    private List<KeyValueBean> list;

    public List<KeyValueBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setList(List<KeyValueBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
