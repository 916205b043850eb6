/*
 * Supplies a three-column popup grid of ButtonBean entries to PopupMenu. The list given to
 * setLinkBeanList becomes getBeanList, and the base class's build calls generateFunctionButton
 * once per bean to make each cell. setLinkBeanList must run before build, because build reads the
 * list size.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.PopupMenuButtonItem;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import java.util.List;

public class MoreButtonPopupMenu extends PopupMenu<ButtonBean> {

    private List<ButtonBean> mButtonBean;

    @Override
    protected PopupMenuButtonItem generateFunctionButton(ButtonBean itemBean) {
        // The same spacing dimension sets both the outer padding and the image inset, and the
        // image gets no bottom inset.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dimenSpacing);
        int imgSize = mContext.getResources().getDimensionPixelSize(R.dimen.dimenSpacing);
        PopupMenuButtonItem item = new PopupMenuButtonItem(mContext)
                .setButtonText(itemBean.getTitle(mContext))
                .setButtonTextSize(R.dimen.dimenTextSize)
                .setButtonTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().colorResId("common_popup_select_main_text")))
                .setButtonImage(itemBean.getImage().getNormalResId(mContext))
                .setImagePadding(imgSize, imgSize, imgSize, 0)
                .setPadding(padding, padding, padding, padding);

        return item;
    }

    @Override
    protected List<ButtonBean> getBeanList() {
        return mButtonBean;
    }

    @Override
    protected int getItemNumberPerRow() {
        // With three per row, seven beans give three rows and two blank filler cells.
        return 3;
    }

    public MoreButtonPopupMenu setLinkBeanList(List<ButtonBean> beanList) {
        mButtonBean = beanList;
        return this;
    }

    public MoreButtonPopupMenu(Context context) {
        super(context);
    }
}
