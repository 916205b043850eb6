/*
 * A toolbar view that builds its own children in code: a left row of items, a badge on the right
 * edge, a right row of items placed to the left of the badge, and a centered slot. Every
 * constructor runs initView. initView sets padding and a default background, then creates the four
 * children with RelativeLayout rules that refer to one another by id. Callers and subclasses fill
 * the left, right and center containers, and setBadgeText and setBadgeTextVisibility manage the
 * badge.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;


public class RootListToolbar extends RelativeLayout {

    protected LinearLayout mLeftItems;
    protected LinearLayout mRightItems;
    protected TextView mBadge;
    protected RelativeLayout mCenterItem;

    public RootListToolbar(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public RootListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public RootListToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        // Pads both sides only, with no vertical padding, so the children center on the view's
        // full height.
        int vp = getResources().getDimensionPixelSize(R.dimen.dimenHorizontalPadding);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dimenSpacing);
        setPadding(vp, 0, vp, 0);

        // Keeps any background given by XML or a style, and only a bare view gets the theme
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, AppConfig.getInstance().colorResId("common_filter_bar_background")));
        }

        //Left items wrapper
        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL);

        mLeftItems = new LinearLayout(getContext());
        mLeftItems.setGravity(Gravity.CENTER_VERTICAL);
        mLeftItems.setOrientation(LinearLayout.HORIZONTAL);
        // Fixed ids let RelativeLayout rules and lookups find these children.
        mLeftItems.setId(R.id.idLeftItems);
        mLeftItems.setLayoutParams(leftParam);
        //Left items wrapper

        //badge wrapper
        RelativeLayout.LayoutParams badgeParam = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeParam.addRule(RelativeLayout.CENTER_VERTICAL);

        mBadge = new TextView(getContext());
        mBadge.setTextColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().colorResId("fixed_white")));
        // The size is given in pixels because getDimensionPixelSize has already converted the
        // dimension, and the default unit would scale it a second time.
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimenBadgeTextSize));
        mBadge.setId(R.id.idBadge);
        mBadge.setGravity(Gravity.CENTER);
        // Half the spacing on each side, for example 8px when the spacing is 16px.
        mBadge.setPadding(spacing / 2, 0, spacing / 2, 0);
        mBadge.setLayoutParams(badgeParam);
        //badge wrapper

        //Right items wrapper
        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With alignWithParent, the row falls back to the parent's right edge when the badge is
        // GONE.
        rightParam.alignWithParent = true;
        // Uses the badge id that was set above, so the badge must be created before this rule.
        rightParam.addRule(RelativeLayout.LEFT_OF, mBadge.getId());
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Keeps a gap of one spacing unit between the right items and the badge.
        rightParam.rightMargin = spacing;

        mRightItems = new LinearLayout(getContext());
        mRightItems.setGravity(Gravity.CENTER_VERTICAL);
        mRightItems.setOrientation(LinearLayout.HORIZONTAL);
        mRightItems.setId(R.id.idRightItems);
        mRightItems.setLayoutParams(rightParam);
        //Right items wrapper

        //Center items wrapper
        RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        mCenterItem = new RelativeLayout(getContext());
        mCenterItem.setId(R.id.idCenterItem);
        mCenterItem.setLayoutParams(centerParam);
        //Center items wrapper

        addView(mLeftItems);
        addView(mBadge);
        addView(mRightItems);
        // Added last, so the center slot draws above the side rows where they overlap.
        addView(mCenterItem);
    }


    public void setBadgeText(String text) {
        mBadge.setText(text);
        // Empty or null text drops the background, so no blank badge shape shows.
        mBadge.setBackground(TextUtils.isEmpty(text) ? null : DrawableFactory.getInstance().resourceTinted());
    }

    public void setBadgeTextVisibility(boolean isVisible) {
        if (isVisible) {
            mBadge.setVisibility(VISIBLE);
        } else {
            // GONE instead of INVISIBLE, so the right items move over to the parent's edge.
            mBadge.setVisibility(GONE);
        }
    }

    public TextView getBadge() {
        return mBadge;
    }
}
