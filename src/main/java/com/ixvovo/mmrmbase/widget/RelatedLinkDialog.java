/*
 * Shows a dialog that lists the links of one LinkBlockBean under a title bar with a close button,
 * each link with a title, subtitle and image. The private constructor, reached through
 * newInstance, inflates the layout and wires the close button. setLinkBlockData must come before
 * show, which rebuilds the list from that bean on every call. Tapping a link closes the dialog and
 * hands its LinkBean to the listener.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.formitem.RelatedLinkItem;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.wmaformview.FormView;

import app.form.FormAdapter;

import app.adapter.DividerField;

import stream.ListStream;

public class RelatedLinkDialog {

    private Dialog mDialog;
    private Context mContext;
    private ImageView mNavClose;
    private TextView mNavTitle;
    private FormView mPopupListForm;
    private LinkBlockBean mLinkBlockBean;
    private BrandFullScreenPopupItemClickListener mItemClickListener;

    public static RelatedLinkDialog newInstance(Context context) {
        return new RelatedLinkDialog(context);
    }

    private RelatedLinkDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.dialogTheme);
        View mRootView = View.inflate(context, R.layout.layout_related_link, null);
        mRootView.setBackgroundColor(AppConfig.getInstance().colorValue("background_main"));
        mNavClose = mRootView.findViewById(R.id.idNavClose);
        mNavTitle = mRootView.findViewById(R.id.idNavTitle);
        mPopupListForm = mRootView.findViewById(R.id.idPopupListForm);
        mDialog.setContentView(mRootView);
        mNavClose.setImageResource(AppConfig.getInstance().drawableResId("btn_nav_close_std_n"));

        // The close button only dismisses the dialog and does not call the item listener.
        mNavClose.setOnClickListener(view -> mDialog.dismiss());
    }

    public void setItemClickListener(BrandFullScreenPopupItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLinkBlockData(LinkBlockBean linkBlockBean) {
        mLinkBlockBean = linkBlockBean;
    }

    /**
     * Builds a fresh FormAdapter on every call, so showing again does not repeat rows and reflects
     * the latest data that was set.
     */
    public void show() {
        int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dimenDividerHeight);

        mNavTitle.setText(mLinkBlockBean.getTitle());

        FormAdapter adapter = new FormAdapter();
        // Each link adds an item and then a divider, so three links give six rows, and the last
        // row is a divider.
        ListStream.fromList(mLinkBlockBean.getLinks())
                .forEach(itemBean -> {
                    ImageContentView item = new RelatedLinkItem(mContext)
                            .setTitleText(itemBean.getTitle())
                            .setSubtitleText(itemBean.getSub_title())
                            .setImageUrl(itemBean.getFeature_image().getUrl());
                    item.setItemClickListener(v -> {
                        // Dismisses before the callback, so the listener sees the dialog already
                        // closed.
                        mDialog.dismiss();
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(itemBean);
                        }
                    });
                    adapter.addItem(item);
                    adapter.addItem(new DividerField(mContext).setHeight(dividerHeight));
                });

        mPopupListForm.setAdapter(adapter);

        mDialog.show();
    }

    public interface BrandFullScreenPopupItemClickListener {
        void onItemClick(LinkBean itemBean);
    }
}
