/*
 * Pairs a View with a background type code: 0 for custom, 101 for dark and 102 for light. The
 * @IntDef lets lint flag other ints passed to the constructor and setter, but nothing checks them
 * at run time. The field's CUSTOM default is always replaced by the constructor argument.
 */
package com.ixvovo.mmrmbase.model.local;

import android.view.View;

import androidx.annotation.IntDef;

public class ContentViewBean {

    public static final int BACKGROUND_TYPE_CUSTOM  = 0;
    public static final int BACKGROUND_TYPE_DARK    = 101;
    public static final int BACKGROUND_TYPE_LIGHT   = 102;

    @IntDef({
            BACKGROUND_TYPE_CUSTOM,
            BACKGROUND_TYPE_DARK,
            BACKGROUND_TYPE_LIGHT
    })
    public @interface ContentViewBackgroundTypeDef{}

    private View mView;
    private int mViewBackgroundType = BACKGROUND_TYPE_CUSTOM;

    public ContentViewBean(View view, @ContentViewBackgroundTypeDef int viewBackgroundType) {
        this.mView                  = view;
        this.mViewBackgroundType    = viewBackgroundType;
    }

    public View getView() {
        return mView;
    }

    public int getViewBackgroundType() {
        return mViewBackgroundType;
    }

    public void setView(View view) {
        this.mView = view;
    }

    public void setViewBackgroundType(@ContentViewBackgroundTypeDef int viewBackgroundType) {
        this.mViewBackgroundType = viewBackgroundType;
    }
}
