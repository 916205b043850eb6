/*
 * Holds the option strings of one spec, the deepest level of the merchandise tree; getOption
 * returns an empty list when none are set.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderMerchandiseSpecBean {

    private List<String> option = null;

    public List<String> getOption() { return (option == null) ? new ArrayList<>() : option; }

    public void setOption(List<String> option) {
        this.option = option;
    }

}
