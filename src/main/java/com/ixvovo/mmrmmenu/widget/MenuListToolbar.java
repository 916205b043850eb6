/*
 * Menu-module subclass of BasicListToolbar that adds no behavior of its own. Its three
 * constructors mirror the standard View constructors, so it can be created in code or inflated
 * from XML, with or without a default style.
 */
package com.ixvovo.mmrmmenu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixvovo.mmrmbase.widget.BasicListToolbar;

/**
 * The menu list's toolbar (filter text and list/grid switch of BasicListToolbar).
 */
public class MenuListToolbar extends BasicListToolbar {

    public MenuListToolbar(Context context) {
        super(context);
    }

    public MenuListToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuListToolbar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
