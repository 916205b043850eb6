/*
 * Holds two lists of InformationModel entries, left and top.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

public class HomeInformationBean {

    private List<InformationModel> left;
    private List<InformationModel> top;

    /* helper */
    public List<InformationModel> getLeft() {
        // A null list becomes a new empty ArrayList on each call and is not kept in the field, so
        // edits to it are lost; the same holds for top.
        if (left == null) {
            return new ArrayList<>();
        }
        return left;
    }

    public List<InformationModel> getTop() {
        if (top == null) {
            return new ArrayList<>();
        }
        return top;
    }
}
