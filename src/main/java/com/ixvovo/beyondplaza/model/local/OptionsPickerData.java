/*
 * Holds a fixed list of picker options and the index of the selected one.
 */
package com.ixvovo.beyondplaza.model.local;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerData {

    private final List<String> options;
    private int selectedPosition;

    /**
     * selectedPosition stays 0 here, so the first option counts as selected.
     */
    public OptionsPickerData(List<String> options) {
        this.options = options;
    }

    public OptionsPickerData(List<String> options, int selectedPosition) {
        this.options = options;
        this.selectedPosition = selectedPosition;
    }

    public List<String> getOptions() {
        // A null list gives a new empty list on each call.
        return options == null ? new ArrayList<>() : options;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
