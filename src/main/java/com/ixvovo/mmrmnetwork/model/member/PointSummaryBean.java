/*
 * Wraps the list of current point balances. The getter returns a new empty list for null and does
 * not store it, so additions survive only on a list set through setCurrent_point.
 */
package com.ixvovo.mmrmnetwork.model.member;

import java.util.ArrayList;
import java.util.List;

public class PointSummaryBean {


    private List<CurrentPointSummaryBean> current_point;

    public List<CurrentPointSummaryBean> getCurrent_point() {
        return current_point == null ? new ArrayList<>() : current_point;
    }

    public void setCurrent_point(List<CurrentPointSummaryBean> current_point) {
        this.current_point = current_point;
    }
}
