/*
 * Holds the bottom and main button lists with getters only; a null list reads as a new empty list
 * on each call, so items added to it are not kept.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

public class ButtonModel {

    /**
     * bottom_button : []
     * main_button : []
     */
    private List<com.ixvovo.mmrmbase.model.local.ButtonBean> bottom_button;
    private List<com.ixvovo.mmrmbase.model.local.ButtonBean> main_button;

    public List<com.ixvovo.mmrmbase.model.local.ButtonBean> getBottom_button() {
        return bottom_button == null ? new ArrayList<>() : bottom_button;
    }

    public List<ButtonBean> getMain_button() {
        return main_button == null ? new ArrayList<>() : main_button;
    }
}
