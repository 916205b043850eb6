/*
 * Routes a selected CMS link block to its destination. The overloads fill in defaults: internal
 * style "standard", no home fallback, and list style 1. They all end in two core methods. The
 * LinkBlockBean variant does nothing for an empty link list, opens a single link directly, and
 * otherwise shows a chooser in the requested style. The LinkBean variant sends "book" links to
 * handleBook and every other type to handleHyperLink. Both handlers delegate to the
 * CMSIdDirectHelper singleton and pass its start and finish callbacks on to an optional
 * LinkBlockLoadListener. Each chooser calls back into the LinkBean variant when the user picks an
 * item.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.model.local.LinkBlockLinkStyleEnum;
import com.ixvovo.mmrmbase.widget.FormDialog;
import com.ixvovo.mmrmbase.widget.LinkPopupMenu;
import com.ixvovo.mmrmbase.widget.RelatedLinkDialog;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import appconfig.AppConfig;

import app.util.AppUtils;

import java.util.List;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.LabelField;

public class LinkBlockHelper {
    /**
     * Compared with LinkBean.getType() through TextUtils.equals, so a null type counts as not a
     * book and takes the hyperlink path.
     */
    public static final String LINK_TYPE_BOOK = "book";

    /**
     * Optional progress callback: every place that forwards to it checks for null first, so
     * callers may pass null.
     */
    public interface LinkBlockLoadListener {
        /**
         * 開始處理內容
         */
        void onStartLoad();

        /**
         * 處理完內容
         */
        void onFinishLoad();
    }

    /**
     * 有下拉選單的連結版面處理，有多張連結時，顯示ALERT提示視窗
     * List ：List.get(index) : 連結指示的Title Name (選單Title 顯示細節參照 showLinkBlockSelectDialog)
     *
     * @param context
     * @param linkBlock           連結版面資料
     * @param link_style_internal 內部連結style
     * @param loadListener        處理過程listener
     */
    public static void linkBlock(final Context context, @NonNull LinkBlockBean linkBlock, @NonNull String link_style_internal,
                                 LinkBlockLoadListener loadListener) {
        // Defaults to no home fallback and list style 1, which showLinkBlockSelectDialog sends to
        // its default (alert) branch.
        linkBlock(context, linkBlock, link_style_internal, loadListener, false, 1);
    }

    public static void linkBlock(final Context context, @NonNull LinkBlockBean linkBlock, @NonNull String link_style_internal,
                                 LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail) {
        linkBlock(context, linkBlock, link_style_internal, loadListener, useDefaultHomeOnFail, 1);
    }

    /**
     * Core entry for a whole block; getLinks() must return a non-null list.
     */
    public static void linkBlock(final Context context, @NonNull LinkBlockBean linkBlock, @NonNull String link_style_internal,
                                 LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail, @LinkBlockLinkStyleEnum.LinkBlockLinkStyleEnumDef int link_style_list) {
        // An empty block returns silently, and the load listener is never called.
        if (linkBlock.getLinks().isEmpty()) {
            return;
        }

        // With exactly one link no chooser is shown and link_style_list is ignored; the link is
        // opened directly.
        if (linkBlock.getLinks().size() == 1) {
            linkBlock(context, linkBlock.getLinks().get(0), link_style_internal, loadListener, useDefaultHomeOnFail);
        } else {
            showLinkBlockSelectDialog(context, linkBlock, link_style_internal, loadListener, useDefaultHomeOnFail, link_style_list);
        }
    }

    /**
     * link to book page or other hyper-link
     *
     * @param context
     * @param linkBlock
     * @param loadListener
     */
    public static void linkBlock(final Context context, @NonNull LinkBlockBean linkBlock, LinkBlockLoadListener loadListener) {
        // The "standard" internal style is used when the caller gives none; list style 1 again
        // means the alert chooser.
        linkBlock(context, linkBlock, "standard", loadListener, false, 1);
    }

    /**
     * link to book page or other hyper-link
     *
     * @param context
     * @param linkBean
     * @param loadListener
     */
    public static void linkBlock(final Context context, @NonNull LinkBean linkBean, LinkBlockLoadListener loadListener) {
        // Goes through the categoryStyle overload, so book links receive "standard" as their
        // category style.
        linkBlock(context, linkBean, "standard", loadListener);
    }

    /**
     * link to book page or other hyper-link
     *
     * @param context
     * @param linkBean
     * @param loadListener
     * @param useDefaultHomeOnFail
     */
    public static void linkBlock(final Context context, @NonNull LinkBean linkBean, LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail) {
        linkBlock(context, linkBean, "standard", loadListener, useDefaultHomeOnFail);
    }

    /**
     * link to book page or other hyper-link
     *
     * @param context
     * @param linkBean
     * @param categoryStyle
     * @param loadListener
     */
    public static void linkBlock(final Context context,
                                 @NonNull LinkBean linkBean,
                                 String categoryStyle,
                                 LinkBlockLoadListener loadListener) {
        linkBlock(context, linkBean, categoryStyle, loadListener, false);
    }

    /**
     * link to book page or other hyper-link
     *
     * @param context
     * @param linkBean
     * @param categoryStyle
     * @param loadListener
     */
    public static void linkBlock(final Context context,
                                 @NonNull LinkBean linkBean,
                                 String categoryStyle,
                                 LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail) {
        // Dispatch rule: a "book" type uses categoryStyle and ignores useDefaultHomeOnFail; any
        // other type, including null, uses useDefaultHomeOnFail and ignores categoryStyle.
        if (TextUtils.equals(linkBean.getType(), LINK_TYPE_BOOK)) {
            handleBook(context, linkBean, categoryStyle, loadListener);
        } else {
            handleHyperLink(context, linkBean, loadListener, useDefaultHomeOnFail);
        }
    }

    /**
     * handle book page
     * @param context
     * @param linkBean
     * @param loadListener
     */
    private static void handleBook(final Context context, @NonNull LinkBean linkBean, String cat_style, LinkBlockLoadListener loadListener) {
        // Only the book id and category style are passed on; the anonymous listener adapts
        // CMSIdDirectHelper's callbacks to the optional LinkBlockLoadListener.
        CMSIdDirectHelper.getInstance().handleCMSBookId(context, linkBean.getBook_id(), cat_style, new BaseCMSIdDirectHandler.CMSIdLoadListener() {
            @Override
            public void onStartLoad() {
                if (loadListener != null) {
                    loadListener.onStartLoad();
                }
            }

            @Override
            public void onFinishLoad() {
                if (loadListener != null) {
                    loadListener.onFinishLoad();
                }
            }
        });
    }

    /**
     * handle hyper-link or other internal page
     *
     * @param context
     * @param linkBean
     * @param loadListener
     */
    private static void handleHyperLink(final Context context,
                                        @NonNull LinkBean linkBean,
                                        LinkBlockLoadListener loadListener,
                                        boolean useDefaultHomeOnFail) {
        // Unlike the book path, the whole LinkBean goes to CMSIdDirectHelper, together with the
        // home-fallback flag.
        CMSIdDirectHelper.getInstance()
                .handleHyperlink(context,
                        linkBean,
                        new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                            @Override
                            public void onStartLoad() {
                                if (loadListener != null) {
                                    loadListener.onStartLoad();
                                }
                            }

                            @Override
                            public void onFinishLoad() {
                                if (loadListener != null) {
                                    loadListener.onFinishLoad();
                                }
                            }
                        }, useDefaultHomeOnFail);
    }

    /**
     * 顯示連結選單
     *
     * @param context
     * @param linkBlockBean       連結版位資料
     * @param link_style_internal 內部連結style
     * @param loadListener        處理過程listener
     */
    private static void showLinkBlockSelectDialog(final Context context,
                                                  @NonNull LinkBlockBean linkBlockBean,
                                                  @NonNull String link_style_internal,
                                                  LinkBlockLoadListener loadListener,
                                                  boolean useDefaultHomeOnFail,
                                                  @LinkBlockLinkStyleEnum.LinkBlockLinkStyleEnumDef int link_style_list) {
        // 3 selects the modal dialog and 2 the popup menu; every other value, including the
        // default 1, selects the alert list.
        switch (link_style_list) {
            case 3:
                showModalStyleLink(context, linkBlockBean, link_style_internal, loadListener, useDefaultHomeOnFail);
                break;
            case 2:
                showPopupStyleLink(context, linkBlockBean, link_style_internal, loadListener, useDefaultHomeOnFail);
                break;
            default:
                showAlertStyleLink(context, linkBlockBean, link_style_internal, loadListener, useDefaultHomeOnFail);
                break;
        }
    }

    /**
     * LinkStyle Popup
     *
     * @param context
     * @param linkBlockBean
     * @param link_style_internal
     * @param loadListener
     */
    private static void showPopupStyleLink(final Context context, @NonNull LinkBlockBean linkBlockBean, final String link_style_internal, LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail) {
        // The same list object backs both the menu and the click lookup, so the index the menu
        // reports maps back to the item that was shown.
        final List<LinkBean> itemList = linkBlockBean.getLinks();
        LinkPopupMenu linkPopupMenu = new LinkPopupMenu(context);
        linkPopupMenu.setLinkBeanList(itemList)
                .setOnPopMenuClickListener(index -> {
                    LinkBean linkBean = itemList.get(index);
                    // A null entry at the clicked index is skipped and no navigation happens.
                    if (linkBean != null) {
                        linkBlock(context, linkBean, link_style_internal, loadListener, useDefaultHomeOnFail);
                    }
                })
                .build()
                .show();
    }

    /**
     * LinkStyle Modal
     *
     * @param context
     * @param linkBlockBean
     * @param link_style_internal
     * @param loadListener
     */
    private static void showModalStyleLink(final Context context, @NonNull LinkBlockBean linkBlockBean, final String link_style_internal, LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail) {
        // The dialog receives the whole block; its item listener hands back the chosen LinkBean,
        // which is routed like a single link.
        RelatedLinkDialog relatedLinkDialog = RelatedLinkDialog.newInstance(context);
        relatedLinkDialog.setLinkBlockData(linkBlockBean);
        relatedLinkDialog.setItemClickListener(linkBean -> {
            linkBlock(context, linkBean, link_style_internal, loadListener, useDefaultHomeOnFail);
        });
        relatedLinkDialog.show();
    }

    /**
     * LinkStyle Alert
     *
     * @param context
     * @param linkBlockBean
     * @param link_style_internal
     * @param loadListener
     */
    private static void showAlertStyleLink(final Context context, @NonNull LinkBlockBean linkBlockBean, final String link_style_internal, LinkBlockLoadListener loadListener, boolean useDefaultHomeOnFail) {
        final Context mContext = context;
        // Pixel padding applied above and below each label row.
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.linkItemPadding);
        FormDialog formDialog = new FormDialog(context);
        formDialog.getBinding().cancelButton.setText(context.getString(AppConfig.getInstance().getStringRes("g_cancel")));
        // Not cancelable, so the dialog closes only through the cancel button or by picking a
        // link.
        formDialog.setCancelable(false);
        formDialog.getBinding().dialogTitle.setText(linkBlockBean.getTitle());
        formDialog.getBinding().cancelButton.setOnClickListener(v -> formDialog.dismiss());
        FormAdapter adapter = new FormAdapter();
        // Each link adds two rows, a 1dp gray divider and then a centered label. For example,
        // three links give six rows, in the order divider, label, divider, label, divider, label.
        ListStream.of(linkBlockBean.getLinks())
                .forEach(item -> {
                    LabelField labelField = new LabelField(mContext)
                            .setPadding2(0, padding, 0, padding)
                            .setLabelText(item.getTitle())
                            .setLabelTextColor(ContextCompat.getColor(context, R.color.linkItemText))
                            .setLabelTextSize(R.dimen.linkItemTextSize);
                    labelField.getLabel().setGravity(Gravity.CENTER);
                    labelField.getLabel().setOnClickListener(v -> {
                        // The dialog is dismissed before navigating, so it does not stay open over
                        // the page being opened.
                        formDialog.dismiss();
                        linkBlock(context, item, link_style_internal, loadListener, useDefaultHomeOnFail);
                    });
                    adapter.addItem(new DividerField(context)
                            .setHeight(AppUtils.dpToPx(context, 1))
                            .setBackgroundColor2(ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("fixed_light_gray"))));
                    adapter.addItem(labelField);
                });
        formDialog.getBinding().formList.setAdapter(adapter);
        // The context must be an Activity or the cast throws. If the activity is finishing, the
        // dialog is built but not shown, and no callback fires.
        if (!((Activity) context).isFinishing()) {
            formDialog.show();
        }
    }
}
