/*
 * Supplies the generic PopupMenu with CommonSettingButton entries and lays them out in a grid of
 * three per row. The base class reads the entries through getBeanList and asks
 * generateFunctionButton for one PopupMenuButtonItem per entry. Callers set the entries with
 * setCommonSettingButtonList, which can be chained after the constructor.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.PopupMenuButtonItem;
import com.ixvovo.mmrmbase.model.local.CommonSettingButton;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupMenu extends PopupMenu<CommonSettingButton> {

    /**
     * Starts empty so getBeanList never returns null before a list has been set.
     */
    private List<CommonSettingButton> commonSettingButtonList = new ArrayList<>();

    public CommonPopupMenu(Context context) {
        super(context);
    }

    /**
     * Generate function button.
     *
     * @param commonSettingButton CommonSettingButton.
     * @return PopupMenuButtonItem.
     */
    @Override
    protected PopupMenuButtonItem generateFunctionButton(CommonSettingButton commonSettingButton) {
        // The padding goes around the whole button, and the margin is applied as image padding on
        // the left, top and right only, so the image sits tight against the title below it.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.popupButtonPadding);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.popupImagePadding);

        return new PopupMenuButtonItem(mContext).setButtonText(commonSettingButton.getTitle())
                .setButtonTextSize(R.dimen.popupButtonTextSize)
                .setButtonTextColor(ContextCompat.getColor(mContext, AppConfig.get()
                        .getColorId("common_popup_select_main_text")))
                .setButtonImage(commonSettingButton.getImage())
                .setImagePadding(margin, margin, margin, 0)
                .setPadding(padding, padding, padding, padding);
    }

    /**
     * Get beanList.
     *
     * @return List<CommonSettingButton>.
     */
    @Override
    protected List<CommonSettingButton> getBeanList() {
        return commonSettingButtonList;
    }

    /**
     * Get item number per row.
     *
     * @return Item number per row.
     */
    @Override
    protected int getItemNumberPerRow() {
        // Three per row, so for example seven entries give rows of three, three and one.
        return 3;
    }

    /**
     * Stores the caller's list by reference rather than copying it, and returns this so the call
     * can be chained.
     */
    public CommonPopupMenu setCommonSettingButtonList(List<CommonSettingButton> commonSettingButtonList) {
        this.commonSettingButtonList = commonSettingButtonList;
        return this;
    }

}
