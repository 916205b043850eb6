/*
 * Shows a dialog that holds a grid of buttons built from a subclass's bean list, with a close
 * button and an optional cap on the visible height. The constructor inflates the layout and wires
 * the close button. build then lays the beans out row by row in the GridLayout and sets the dialog
 * content, and show displays the dialog. Subclasses supply the bean list, the column count and the
 * button for each bean. Tapping a bean dismisses the dialog and reports the bean's index to the
 * listener set with setOnPopMenuClickListener. build should run before show, because the dialog
 * content is set only there.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import com.ixvovo.mmrmbase.formitem.PopupMenuButtonItem;

import java.util.List;

public abstract class PopupMenu<T> {

    private Dialog mDialog;
    private View mRootLayout;
    private CardView mScrollView;
    private GridLayout mGridLayout;
    private ImageView mBtnClose;
    protected OnPopupMenuClickListener mButtonClickListener;
    protected View.OnClickListener mCloseClickListener;
    protected Context mContext;

    protected abstract List<T> getBeanList();

    protected abstract int getItemNumberPerRow();

    protected abstract PopupMenuButtonItem generateFunctionButton(T itemBean);

    public PopupMenu(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        mDialog = new Dialog(mContext, R.style.dialogTheme);
        mRootLayout = View.inflate(mContext, R.layout.layout_popup_menu, null);
        mScrollView = mRootLayout.findViewById(R.id.idScrollView);
        mGridLayout = mRootLayout.findViewById(R.id.idGridLayout);
        mBtnClose = mRootLayout.findViewById(R.id.idClose);
        mScrollView.setCardBackgroundColor(AppConfig.getInstance().colorValue("common_popup_select_background"));
        mBtnClose.setImageResource(AppConfig.getInstance().drawableResId("btn_common_pop_close_n"));

        // Dismisses first and then notifies the close listener, so the listener runs with the
        // dialog already closed.
        mBtnClose.setOnClickListener((View v) -> {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mCloseClickListener != null) {
                mCloseClickListener.onClick(mBtnClose);
            }
        });

    }

    /**
     * Fills every cell of the last row. With 7 beans and 3 per row, rows is ceil(7/3.0)=3, so 9
     * cells are added, and cells 7 and 8 get empty items that keep the column widths even.
     */
    public PopupMenu build() {

        // Multiplying by 1d forces floating-point division, because integer 7/3 gives 2 and would
        // drop the last partial row.
        int rows = (int) Math.ceil((getBeanList().size() * 1d) / getItemNumberPerRow());

        for (int i = 0; i < rows * getItemNumberPerRow(); i++) {

            // Cell i goes to row i / perRow and column i % perRow, so with 3 per row cell 4 sits
            // at row 1, column 1. A weight of 1 lets the rows and columns share the space.
            GridLayout.Spec row = GridLayout.spec(i / getItemNumberPerRow(), 1f);
            GridLayout.Spec column = GridLayout.spec(i % getItemNumberPerRow(), 1f);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row, column);
            // A width of 0 leaves the column weight to decide the width, so every column gets an
            // equal share.
            lp.width = 0;

            PopupMenuButtonItem item;

            if (i < getBeanList().size()) {
                // Copied into a local so the lambda captures this cell's index, since the changing
                // loop variable cannot be captured.
                int position = i;
                item = generateFunctionButton(getBeanList().get(i));
                item.getView().setLayoutParams(lp);
                item.setOnclickListener((View v) -> {
                    getDialog().dismiss();
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onClick(position);
                    }
                });
            } else {
                item = new PopupMenuButtonItem(mContext);
                item.getView().setLayoutParams(lp);
            }

            mGridLayout.addView(item.getView());
        }

        mDialog.setContentView(mRootLayout);

        // With more than three rows, limit the visible height to three rows
        if (rows > 3) {
            mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the height cap is applied once.
                    mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The limit is three times the first cell's height. It is read after layout,
                    // when the real heights are known.
                    int limitH = mGridLayout.getChildAt(0).getHeight() * 3;
                    if (mScrollView.getHeight() > limitH) {
                        mScrollView.getLayoutParams().height = limitH;
                        mScrollView.requestLayout();
                    }
                }
            });
        }

        return this;
    }

    protected Context getContext() {
        return mContext;
    }

    public View getRootLayout() {
        return mRootLayout;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public PopupMenu setOnPopMenuClickListener(OnPopupMenuClickListener listener) {
        mButtonClickListener = listener;
        return this;
    }

    public PopupMenu setOnCloseButtonClickListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
        return this;
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface OnPopupMenuClickListener {
        void onClick(int position);
    }


}
