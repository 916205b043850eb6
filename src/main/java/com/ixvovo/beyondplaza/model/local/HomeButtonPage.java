/*
 * Wraps the list of HomeButtonView items for one page.
 */
package com.ixvovo.beyondplaza.model.local;

import com.ixvovo.beyondplaza.view.HomeButtonView;

import java.util.ArrayList;
import java.util.List;

public class HomeButtonPage {

    private List<HomeButtonView> list;

    public HomeButtonPage(List<HomeButtonView> list) {
        this.list = list;
    }

    public List<HomeButtonView> getList() {
        // A null list yields a new empty list on each call, so items added to that result are not
        // kept.
        return list == null ? new ArrayList<HomeButtonView>() : list;
    }

    public void setList(List<HomeButtonView> list) {
        this.list = list;
    }
}
