/*
 * Keeps an ordered list of FormField rows for a FormView and asks that view to lay out again after
 * each change to the list. The FormView registers itself through setFormView; until then, changes
 * only alter the list. isValid checks every row's error message, and notifyDataSetChanged
 * refreshes each row before the relayout. Most other public methods are aliases for these few.
 */
package app.form;

import android.text.TextUtils;

import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FormField;

/**
 * Holds the rows of a {@link FormView}, in order, and checks them.
 */
public class FormAdapter {

    /**
     * The order of this list is the order the rows are shown in.
     */
    private final List<FormField> items = new ArrayList<>();
    /**
     * Null until setFormView is called, and relayout does nothing while it is.
     */
    private FormView formView;

    public void addItem(FormField item) {
        items.add(item);
        relayout();
    }

    /** The same as {@link #addItem}, under the name most screens call. */
    public void add(FormField item) {
        addItem(item);
    }

    public void addField(FormField item) {
        addItem(item);
    }

    public void insertItem(int index, FormField item) {
        // The index must be between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException.
        items.add(index, item);
        relayout();
    }

    public FormField getItem(int position) {
        return items.get(position);
    }

    public List<FormField> getItems() {
        // Returns the live list, so editing it directly skips the relayout.
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
        relayout();
    }

    /**
     * Every row is asked for its error, so each failing row shows its error state.
     */
    public boolean isValid() {
        boolean valid = true;
        // No early exit: every row's getErrorMsg runs. For example, rows with errors "",
        // "Required" and "" still call all three and give false. An empty form gives true.
        for (FormField item : items) {
            if (!TextUtils.isEmpty(item.getErrorMsg())) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Lays the rows out again in the form view this adapter is set on.
     */
    public void notifyDataSetChanged() {
        for (FormField item : items) {
            // Rows refresh before the relayout, so the layout sees their current content.
            item.refresh();
        }
        relayout();
    }

    /**
     * Called by the form view this adapter is set on, so later changes show there.
     */
    public void setFormView(FormView formView) {
        this.formView = formView;
    }

    private void relayout() {
        if (formView != null) {
            formView.layoutItems();
        }
    }

    public int getCount() {
        return getItemCount();
    }

    /**
     * finish, refresh, build and notifyDataChanged all just call notifyDataSetChanged.
     */
    public void finish() {
        notifyDataSetChanged();
    }

    /**
     * isAllFilled, isAllValid, isComplete, isFormValid and checkInputs all run the same error
     * check. None of them tests separately whether rows are filled.
     */
    public boolean isAllFilled() {
        return isValid();
    }

    public boolean isAllValid() {
        return isValid();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void build() {
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public boolean isComplete() {
        return isValid();
    }

    /**
     * Despite its name, this adds one field to the end and replaces nothing.
     */
    public void setItems(FormField item) {
        addItem(item);
    }

    public boolean isFormValid() {
        return isValid();
    }

    public int getFieldCount() {
        return getItemCount();
    }

    public boolean checkInputs() {
        return isValid();
    }

    public void addItemView(FormField item) {
        addItem(item);
    }
}
