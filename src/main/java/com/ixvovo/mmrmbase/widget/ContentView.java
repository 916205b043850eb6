/*
 * Stacks a list of ContentViewBean views vertically and styles them by background type. Callers
 * fill mContentViewList, directly or through setContentViewList, and then call build, which is the
 * only method that adds children. build shows only views that are VISIBLE at that moment, and
 * gives a themed background colour to any of them that has none. It then places a themed divider
 * between two neighbours whose background colours are equal. clear empties both the list and the
 * layout.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.model.local.ContentViewBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * Content view.
 */
public class ContentView extends LinearLayout {

    /**
     * Content view list.
     */
    public List<ContentViewBean> mContentViewList = new ArrayList<>();

    public ContentView(Context context) {
        super(context);
        initView();
    }

    public ContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Get divider view.
     *
     * @param backgroundType Background type (101: background, 102: foreground).
     * @return Divider view.
     */
    private View getDividerView(int backgroundType) {
        // The divider is inflated with attachToRoot false, so build decides where it goes.
        View divider = LayoutInflater.from(getContext()).inflate(R.layout.content_divider, this, false);
        View dividerStrip = divider.findViewById(R.id.dividerLine);
        // Type 101 gives the divider the background colour and a background separator line.
        if (backgroundType == 101) {
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.get()
                    .getColorId("common_detail_content_background_background")));
            dividerStrip.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.get()
                    .getColorId("common_detail_content_background_separate_line")));
        }
        // Type 102 gives the foreground colour and a foreground separator line, and any other type
        // keeps the colours from the layout.
        if (backgroundType == 102) {
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.get()
                    .getColorId("common_detail_content_foreground_main")));
            dividerStrip.setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.get()
                    .getColorId("common_detail_content_foreground_separate_line")));
        }
        return divider;
    }

    /**
     * Init view.
     */
    private void initView() {
        setOrientation(VERTICAL);
    }

    public void build() {
        // build can run more than once, so the old children are removed first and views are not
        // added twice.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Visibility is checked only when build runs. A view hidden later stays in the layout
        // until the next build, and a hidden view never causes a divider between its shown
        // neighbours.
        List<ContentViewBean> content =
                ListStream.of(mContentViewList).filter(contentViewBean -> contentViewBean.getView().getVisibility()
                == View.VISIBLE).toList();
        ListStream.of(content).forEach(contentViewBean -> {
            int backgroundType = contentViewBean.getViewBackgroundType();
            // A background the caller already set is kept, so only views with no background get
            // the colour for their type.
            if (contentViewBean.getView().getBackground() == null) {
                if (backgroundType == 101) {
                    contentViewBean.getView().setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.get()
                            .getColorId("common_detail_content_background_background")));
                }
                if (backgroundType == 102) {
                    contentViewBean.getView().setBackgroundColor(ContextCompat.getColor(getContext(), AppConfig.get()
                            .getColorId("common_detail_content_foreground_main")));
                }
            }
        });
        // A divider is added between neighbours that share the same background color
        ListStream.of(content).forEachIndexed((index, contentViewBean) -> {
            int backgroundType = contentViewBean.getViewBackgroundType();
            addView(contentViewBean.getView());
            // The last shown view has no next neighbour, so no divider follows it.
            if (index != content.size() - 1) {
                Drawable current = contentViewBean.getView().getBackground();
                Drawable next = content.get(index + 1).getView().getBackground();
                // Only plain colour backgrounds are compared. For example, two type-101 views
                // filled in the step above share one colour and get a divider, while a view with
                // an image or shape background never does.
                if (current instanceof ColorDrawable && next instanceof ColorDrawable) {
                    if (((ColorDrawable) current).getColor() == ((ColorDrawable) next).getColor()) {
                        // The divider takes the type of the upper of the two views.
                        addView(getDividerView(backgroundType));
                    }
                }
            }
        });
    }

    /**
     * Also empties mContentViewList, so a later build without a new list shows nothing.
     */
    public void clear() {
        mContentViewList.clear();
        removeAllViews();
    }

    /**
     * Copies the caller's elements into the held list, so later changes to the caller's list have
     * no effect here until this is called again.
     */
    public void setContentViewList(List<ContentViewBean> contentViewList) {
        mContentViewList.clear();
        mContentViewList.addAll(contentViewList);
    }
}
