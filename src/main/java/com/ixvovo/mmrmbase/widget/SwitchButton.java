/*
 * A row of image options that acts as a single-choice selector. Each option is an ImageView whose
 * StateListDrawable shows the selected image while the view is selected. mOptionViewMap finds a
 * view by option id, and mSelectedId holds the current choice. Taps move the selection and notify
 * the listener, while setSelected moves it without notifying.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.model.local.SwitchButtonBean;

public class SwitchButton extends LinearLayout {
    private SwitchButtonClickListener mClickListener;
    private SparseArray<ImageView> mOptionViewMap = new SparseArray<>();
    /**
     * Starts at 0 until a tap or setSelected changes it.
     */
    private int mSelectedId;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOption(SwitchButtonBean itemBean){
        int padding = getResources().getDimensionPixelSize(R.dimen.imagePadding);

        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable selectedDrawable = ContextCompat.getDrawable(this.getContext(), itemBean.getImageSelectedRes());
        Drawable unselectedDrawable = ContextCompat.getDrawable(this.getContext(), itemBean.getImageUnselectedRes());
        // StateListDrawable uses the first state set that matches; the empty set matches every
        // state, so it must be added last.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{}, unselectedDrawable);

        ImageView child = new ImageView(getContext());
        child.setPadding(padding, padding, padding, padding);
        child.setImageDrawable(stateListDrawable);
        child.setOnClickListener((v) -> {
            // Tapping the option that is already selected does nothing, so the listener is not
            // told again.
            if (v.isSelected()) {
                return;
            }
            ImageView tmpOriginView = mOptionViewMap.get(mSelectedId);
            if (tmpOriginView != null) {
                tmpOriginView.setSelected(false);
            }
            v.setSelected(true);
            mSelectedId = itemBean.getId();
            if (mClickListener != null) {
                mClickListener.onItemClick(itemBean.getId());
            }
        });
        addView(child);
        // Adding a second option with the same id replaces the map entry, but both views stay in
        // the row.
        mOptionViewMap.put(itemBean.getId(), child);
    }

    public int getSeletedViewId() {
        return mSelectedId;
    }

    /**
     * Unlike a tap, this never calls the listener; an id with no view still becomes mSelectedId,
     * leaving no view marked.
     */
    public void setSelected(int id) {
        if (mSelectedId == id) {
            return;
        }
        ImageView origin = mOptionViewMap.get(mSelectedId);
        if (origin != null) {
            origin.setSelected(false);
        }
        ImageView current = mOptionViewMap.get(id);
        if (current != null) {
            current.setSelected(true);
        }
        mSelectedId = id;
    }

    public void setSwitchButtonClickListener(SwitchButtonClickListener listener) {
        this.mClickListener = listener;
    }

    public interface SwitchButtonClickListener {
        void onItemClick(int id);
    }
}
