/*
 * Popup menu for brands, built by overriding PopupMenu's getBeanList, generateFunctionButton and
 * getItemNumberPerRow. setBrandInformationList supplies the list; until it is called, getBeanList
 * returns null. Each brand becomes one button with its title, its small feature image and padding
 * sized from dimension resources, laid out three per row.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.PopupMenuButtonItem;
import com.ixvovo.mmrmbase.widget.PopupMenu;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;


import java.util.List;

public class BrandPopupMenu extends PopupMenu<BrandInformationBean>
{
    private List<BrandInformationBean> informationBeanList;

    public BrandPopupMenu(Context context)
    {
        super(context);
    }

    @Override
    protected List<BrandInformationBean> getBeanList()
    {
        return informationBeanList;
    }

    /**
     * Stores the caller's list reference without copying it and returns this for chaining.
     */
    public BrandPopupMenu setBrandInformationList(List<BrandInformationBean> brandInformationBeanList)
    {
        informationBeanList = brandInformationBeanList;
        return this;
    }

    @Override
    protected PopupMenuButtonItem generateFunctionButton(BrandInformationBean brandInformationBean)
    {
        // Both paddings are resolved to whole pixels and applied equally on all four sides.
        int buttonPadding = mContext.getResources()
                .getDimensionPixelSize(R.dimen.buttonPadding);
        int imagePadding = mContext.getResources()
                .getDimensionPixelSize(R.dimen.imagePadding);
        // The text size is passed as a dimen resource id, while height and width are already pixel
        // sizes. The text colour name is resolved to a resource id by AppConfig and then to a
        // colour int by ContextCompat. getFeature_image_small must be non-null for every brand.
        return new PopupMenuButtonItem(mContext).setButtonText(brandInformationBean.getTitle())
                .setImageHeightAndWidth(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.imageHeight), mContext.getResources()
                        .getDimensionPixelSize(R.dimen.imageWidth))
                .setButtonTextSize(R.dimen.buttonTextSize)
                .setButtonTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance()
                        .getColorResId("common_popup_select_main_text")))
                .setButtonImage(brandInformationBean.getFeature_image_small()
                        .getUrl())
                .setImagePadding(imagePadding, imagePadding, imagePadding, imagePadding)
                .setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    }

    @Override
    protected int getItemNumberPerRow()
    {
        return 3;
    }
}
