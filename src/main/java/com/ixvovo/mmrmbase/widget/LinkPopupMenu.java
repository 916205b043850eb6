/*
 * Supplies the generic PopupMenu with LinkBean entries and lays them out three per row. Each
 * button shows the link title and the image loaded from the link's feature image URL, with a fixed
 * image size. The base class reads the entries through getBeanList. Callers set them with
 * setLinkBeanList, which returns this for chaining.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.PopupMenuButtonItem;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import java.util.ArrayList;
import java.util.List;

public class LinkPopupMenu extends PopupMenu<LinkBean> {

    /**
     * Starts empty so the base class gets an empty list rather than null until links are set.
     */
    private List<LinkBean> linkBeanList = new ArrayList<>();

    public LinkPopupMenu(Context context) {
        super(context);
    }

    /**
     * Generate function button.
     *
     * @param linkBean LinkBean.
     * @return PopupMenuButtonItem.
     */
    @Override
    protected PopupMenuButtonItem generateFunctionButton(LinkBean linkBean) {
        // Horizontal and vertical padding are separate resources here, and the margin is applied
        // as image padding on the left, top and right only.
        int horizontalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.popupHorizontalPadding);
        int verticalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.popupVerticalPadding);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.popupImagePadding);

        // The image comes from getFeature_image().getUrl(), so every LinkBean passed in needs a
        // feature image, or building its button fails.
        return new PopupMenuButtonItem(mContext).setButtonText(linkBean.getTitle())
                .setImageHeightAndWidth(mContext.getResources().getDimensionPixelSize(R.dimen.popupImageHeight),
                        mContext.getResources().getDimensionPixelSize(R.dimen.popupImageWidth))
                .setButtonTextSize(R.dimen.textSizeSmall)
                .setButtonTextColor(ContextCompat.getColor(mContext, AppConfig.get()
                        .getColorId("common_popup_select_main_text")))
                .setButtonImage(linkBean.getFeature_image().getUrl())
                .setImagePadding(margin, margin, margin, 0)
                .setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Get beanList.
     *
     * @return List<LinkBean>.
     */
    @Override
    protected List<LinkBean> getBeanList() {
        return linkBeanList;
    }

    /**
     * Get item number per row.
     *
     * @return Item number per row.
     */
    @Override
    protected int getItemNumberPerRow() {
        // Three per row, so for example five links give a row of three and a row of two.
        return 3;
    }

    /**
     * Stores the caller's list by reference rather than copying it, and returns this for chaining.
     */
    public LinkPopupMenu setLinkBeanList(List<LinkBean> linkBeanList) {
        this.linkBeanList = linkBeanList;
        return this;
    }
}
