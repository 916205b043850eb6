/*
 * A LinearLayout that shows a FormAdapter's fields as child views in list order. setAdapter links
 * adapter and view both ways, then calls layoutItems, which rebuilds every child from the
 * adapter's current item list. Calling layoutItems again after the items change brings the rows up
 * to date.
 */
package com.ixvovo.wmaformview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapter.FormField;
import app.form.FormAdapter;

/**
 * A vertical list of form rows, one view per {@link FormField} of its {@link FormAdapter}.
 */
public class FormView extends LinearLayout {

    private FormAdapter adapter;

    public FormView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Vertical unless the layout gives its own orientation (the home button pages lay their buttons in a row). */
    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(FormAdapter adapter) {
        // Unlinks the old adapter so it no longer points at this view; setting the same adapter
        // twice keeps its link.
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.setFormView(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setFormView(this);
        }
        layoutItems();
    }

    public void layoutItems() {
        // Clears the rows first, so a null adapter leaves the view empty.
        removeAllViews();
        if (adapter == null) return;
        for (FormField item : adapter.getItems()) {
            View view = item.getView();
            // A field's view may still sit in another parent. addView throws for a child that
            // already has a parent, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }
}
