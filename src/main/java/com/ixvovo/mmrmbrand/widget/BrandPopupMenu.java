package com.ixvovo.mmrmbrand.widget;

import config.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.PopupMenuButtonItem;
import com.ixvovo.mmrmbase.widget.PopupMenu;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import resource.DimenIds;

import java.util.List;

/**
 * A popup menu with one button per brand: the brand's title and small feature image.
 */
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
        // Null until setBrandInformationList is called.
        return informationBeanList;
    }

    public BrandPopupMenu setBrandInformationList(List<BrandInformationBean> brandInformationBeanList)
    {
        informationBeanList = brandInformationBeanList;
        return this;
    }

    @Override
    protected PopupMenuButtonItem generateFunctionButton(BrandInformationBean brandInformationBean)
    {
        int buttonPadding = mContext.getResources()
                .getDimensionPixelSize(DimenIds.buttonPadding);
        int imagePadding = mContext.getResources()
                .getDimensionPixelSize(DimenIds.imagePadding);
        return new PopupMenuButtonItem(mContext).setButtonText(brandInformationBean.getTitle())
                .setImageHeightAndWidth(mContext.getResources()
                        .getDimensionPixelSize(DimenIds.imageHeight), mContext.getResources()
                        .getDimensionPixelSize(DimenIds.imageWidth))
                .setButtonTextSize(DimenIds.buttonTextSize)
                .setButtonTextColor(ContextCompat.d(mContext, AppConfig.getInstance()
                        .getColorResId("common_popup_select_main_text")))
                .setButtonImage(brandInformationBean.getFeature_image_small()
                        .getUrl())
                .setImagePadding(imagePadding, imagePadding, imagePadding, imagePadding)
                .setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    }

    @Override
    protected int getItemNumberPerRow()
    {
        // Buttons are laid out three per row.
        return 3;
    }
}
