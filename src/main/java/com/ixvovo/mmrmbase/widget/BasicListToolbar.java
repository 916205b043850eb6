package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.model.local.SwitchButtonBean;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * Toolbar with a switch button in the left items and a filter text in the right items; both
 * forward clicks to one listener.
 */
public class BasicListToolbar extends RootListToolbar {

    /**
     * Switch Button Group Type.
     */
    @IntDef({SWITCH_BUTTON_GROUP_MAP, SWITCH_BUTTON_GROUP_LIST, SWITCH_BUTTON_GROUP_CUSTOM})
    public @interface SwitchButtonGroupDef {
    }

    /**
     * List plus Map.
     */
    public static final int SWITCH_BUTTON_GROUP_MAP = 201;

    /**
     * List plus Full.
     */
    public static final int SWITCH_BUTTON_GROUP_LIST = 202;

    /**
     * Custom.
     */
    public static final int SWITCH_BUTTON_GROUP_CUSTOM = 203;

    /**
     * Switch button.
     */
    protected SwitchButton mSwitchButton;
    /**
     * Filter text button.
     */
    protected TextView mFilterText;
    /**
     * Button click listener.
     */
    private BasicListToolbarButtonClickListener mClickListener;

    public BasicListToolbar(Context context) {
        super(context);

    }

    public BasicListToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public BasicListToolbar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Get filter text button.
     *
     * @return Filter text button.
     */
    public TextView getFilterText() {
        return mFilterText;
    }

    /**
     * Init toolbar View.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     * @param defStyleAttr int.
     */
    @Override
    protected void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super.initView runs first because mBadge, mLeftItems and mRightItems are used below and
        // are expected to be set up by the parent.
        super.initView(context, attrs, defStyleAttr);
        int padding = getResources().getDimensionPixelSize(R.dimen.spacingSmall);
        mSwitchButton = new SwitchButton(getContext());
        // The listener is read at click time, so it may be set or replaced after initView; clicks
        // before then are dropped.
        mSwitchButton.setSwitchButtonClickListener(position -> {
            if (mClickListener != null) {
                mClickListener.onSwitchButtonClick(position);
            }
        });
        mFilterText = new TextView(getContext());
        mFilterText.setPadding(0, padding, 0, padding);
        // The text size is given in raw pixels because getDimensionPixelSize already converted the
        // dimension.
        mFilterText.setTextColor(ContextCompat.getColor(getContext(), AppConfig.get().getColorId(
                "common_filter_bar_btn_text")));
        mFilterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.textSizeSmall));
        mFilterText.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onFilterButtonClick();
            }
        });
        // Tapping the badge fires the same callback as tapping the filter text.
        mBadge.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onFilterButtonClick();
            }
        });
        mLeftItems.addView(mSwitchButton);
        mRightItems.addView(mFilterText);
    }

    /**
     * Set click listener.
     *
     * @param listener Click listener.
     */
    public void setClickListener(BasicListToolbarButtonClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Set the visibility of filter text button.
     *
     * @param isShow TRUE: display, FALSE: gone.
     */
    public void setFilterTextButtonVisibility(boolean isShow) {
        if (isShow) {
            mFilterText.setVisibility(View.VISIBLE);
        } else {
            mFilterText.setVisibility(View.GONE);
        }
    }

    /**
     * Set title of filter text button by string resource id.
     *
     * @param stringId String resource id.
     */
    public void setFilterTextTitle(@StringRes int stringId) {
        mFilterText.setText(stringId);
    }

    /**
     * Set title of filter text button by string.
     *
     * @param string String.
     */
    public void setFilterTextTitle(String string) {
        mFilterText.setText(string);
    }

    /**
     * set switch button group.
     *
     * @param switchButtonGroupType Type of switch button group.
     */
    public void setSwitchButtonGroupType(@SwitchButtonGroupDef int switchButtonGroupType) {
        setSwitchButtonGroupType(switchButtonGroupType, new ArrayList<>());
    }

    /**
     * set switch button group.
     *
     * @param switchButtonGroupType Type of switch button group.
     * @param switchButtonBeanList  List of switch button bean list.
     */
    public void setSwitchButtonGroupType(@SwitchButtonGroupDef int switchButtonGroupType, List<SwitchButtonBean>
            switchButtonBeanList) {
        // The list option is shared by the map and list groups; only its position and whether it
        // starts selected differ.
        SwitchButtonBean listSwitchButtonBean = new SwitchButtonBean(104);
        listSwitchButtonBean.setImageSelectedRes(AppConfig.get().getDrawableId("btn_filter_view_list_h"));
        listSwitchButtonBean.setImageUnselectedRes(AppConfig.get().getDrawableId("btn_filter_view_list_n"));
        // Options are added to whatever the switch button already holds, so calling this twice
        // adds them twice. An unknown type adds nothing.
        switch (switchButtonGroupType) {
            case SWITCH_BUTTON_GROUP_MAP:
                SwitchButtonBean mapSwitchButtonBean = new SwitchButtonBean(102);
                mapSwitchButtonBean.setImageSelectedRes(AppConfig.get().getDrawableId("btn_filter_view_map_h"));
                mapSwitchButtonBean.setImageUnselectedRes(AppConfig.get().getDrawableId("btn_filter_view_map_n"));

                // List comes first and starts selected in the map group.
                mSwitchButton.addOption(listSwitchButtonBean);
                mSwitchButton.addOption(mapSwitchButtonBean);
                mSwitchButton.setSelected(listSwitchButtonBean.getId());
                break;
            case SWITCH_BUTTON_GROUP_LIST:
                SwitchButtonBean fullSwitchButtonBean = new SwitchButtonBean(103);
                fullSwitchButtonBean.setImageSelectedRes(AppConfig.get().getDrawableId("btn_filter_view_big_h"));
                fullSwitchButtonBean.setImageUnselectedRes(AppConfig.get().getDrawableId("btn_filter_view_big_n"));

                // Full comes before list and starts selected in the list group.
                mSwitchButton.addOption(fullSwitchButtonBean);
                mSwitchButton.addOption(listSwitchButtonBean);
                mSwitchButton.setSelected(fullSwitchButtonBean.getId());
                break;
            case SWITCH_BUTTON_GROUP_CUSTOM:
                // The custom group selects the first given bean, so an empty list throws
                // IndexOutOfBoundsException. The one-argument overload passes an empty list, so it
                // cannot be used with the custom type.
                ListStream.of(switchButtonBeanList).forEach(switchButtonBean -> mSwitchButton.addOption
                        (switchButtonBean));
                mSwitchButton.setSelected(switchButtonBeanList.get(0).getId());
                break;
            default:
                // Do nothing
                break;
        }
    }

    /**
     * set switch button selected.
     *
     * @param id Id of selected switch button.
     */
    public void setSwitchButtonSelected(@ViewModeEnum.ViewTypeDef int id) {
        mSwitchButton.setSelected(id);
    }

    /**
     * Basic tool bar button click listener.
     */
    public interface BasicListToolbarButtonClickListener {

        /**
         * Filter button click.
         */
        void onFilterButtonClick();

        /**
         * Switch button click.
         */
        void onSwitchButtonClick(int id);
    }

}
