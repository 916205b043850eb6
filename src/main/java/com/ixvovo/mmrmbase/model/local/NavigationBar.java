/*
 * Holds the buttons of a screen's navigation bar; each getter replaces a missing value with a new
 * object built on that call.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation bar settings of a screen: buttons on the left and right, and the centre title or
 * image. Like ButtonModel, values come from deserialization and missing parts come back empty.
 */
public class NavigationBar {

    /**
     * left : []
     * center : {}
     * right : []
     */
    private List<ButtonBean> left;
    private ButtonBean center;
    private List<ButtonBean> right;

    public List<ButtonBean> getLeft() {
        return left == null ? new ArrayList<>() : left;
    }

    /**
     * A missing center gives a new ButtonBean with its default values, so this never returns null.
     */
    public ButtonBean getCenter() {
        return center == null ? new ButtonBean() : center;
    }

    public List<ButtonBean> getRight() {
        return right == null ? new ArrayList<>() : right;
    }
}
