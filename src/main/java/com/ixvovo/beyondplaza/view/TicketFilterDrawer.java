/*
 * Adds a filter panel that slides in from the end edge of the hosting Activity and lists search
 * options the user can tick before confirming. The constructor inflates a DrawerLayout and moves
 * the Activity's existing content view into it next to a panel holding a FormView, so the context
 * must be an Activity whose content is already set. Callers set the options and listener, call
 * build to fill the panel with a header and one selectable item per option, then call open to show
 * it. Ticked option ids are kept in selectedIds, and confirming reports the keys of the ticked
 * options in their list order.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.formitem.SearchOptionDrawerItem;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import ui.dialog.PromptDialog;

import app.form.FormAdapter;

import stream.ListStream;

public class TicketFilterDrawer {

    private Context context;
    private FormAdapter optionAdapter;
    /**
     * Maps option id to its item; updateSelection records an id only if it is found here, so ids
     * of options that were never built are ignored.
     */
    private SparseArray<SearchOptionDrawerItem> itemMap = new SparseArray<>();
    private PromptDialog header;
    private FormView optionsForm;
    /**
     * Option ids currently ticked; addOptionItem seeds it with every option, so all options start
     * selected after build.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private List<SearchOption> options;
    private FilterListener listener;
    private ViewGroup contentRoot;
    /**
     * The Activity's first content child; it is moved into the drawer layout at index 0, and
     * rewrapContent moves it again when the layout is replaced.
     */
    private View originalContent;
    private RelativeLayout drawerContainer;
    private DrawerLayout drawerLayout;

    public TicketFilterDrawer(Context context) {
        this.context = context;
        // Inflates the default drawer layout before buildDrawer uses it; contentRoot is still null
        // here, so the layout is inflated without a parent and no rewrap happens.
        setLayoutResource(-1);
        buildDrawer();
    }

    private void closeDrawerIfOpen() {
        if ((drawerLayout != null) && (drawerLayout.isDrawerOpen(Gravity.END))) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    private void updateSelection(Integer optionId, boolean optionSelected) {
        if (optionSelected) {
            SearchOptionDrawerItem searchOptionDrawerItem = itemMap.get(optionId);
            if (searchOptionDrawerItem != null) {
                selectedIds.add(optionId);
            }
        } else {
            // optionId is an Integer, so this calls remove(Object) and drops the matching value
            // instead of removing by index.
            selectedIds.remove(optionId);
        }
    }

    private void buildDrawer() {
        drawerContainer = new RelativeLayout(context);
        // A clickable, focusable panel consumes touches on its empty areas, so they do not reach
        // the content beneath the open drawer.
        drawerContainer.setClickable(true);
        drawerContainer.setFocusable(true);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        drawerContainer.setLayoutParams(params);
        drawerContainer.setBackgroundColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_filter_background_background")));
        optionsForm = new FormView(context);
        optionsForm.setOrientation(LinearLayout.VERTICAL);
        optionAdapter = new FormAdapter();
        optionsForm.setAdapter(optionAdapter);
        drawerContainer.addView(optionsForm);
        // Locked closed, the drawer cannot be swiped open; it appears only through open().
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        // wrap the activity's current content inside the drawer layout
        contentRoot = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        originalContent = contentRoot.getChildAt(0);
        // The content view must leave its old parent before it can be added to the drawer layout,
        // because a view can have only one parent; the DrawerLayout then takes its place in the
        // content root.
        contentRoot.removeView(originalContent);
        contentRoot.addView(drawerLayout);
        // Main content goes first at index 0 and the panel at index 1, since DrawerLayout expects
        // the content before the drawer and finds the drawer by its END gravity.
        drawerLayout.addView(originalContent, 0);
        drawerLayout.addView(drawerContainer, 1);
    }

    private void onCancelClicked(View v) {
        closeDrawer();
        if (listener != null) {
            listener.onCancelClick();
        }
    }

    private boolean isOptionSelected(SearchOption searchOption) {
        return selectedIds.contains(searchOption.getOption_id());
    }

    private void onConfirmClicked(View v) {
        closeDrawer();
        if (listener != null) {
            // Options are filtered in list order, so keys come out in that order rather than in
            // the order they were ticked; with options 1:a, 2:b, 3:c and selectedIds [3, 1], the
            // result is [a, c].
            listener.onConfirm(ListStream.of(options)
                                         .filter(this::isOptionSelected)
                                         .map(SearchOption::getOption_key)
                                         .toList());
        }
    }

    private void addOptionItem(SearchOption option) {
        SearchOptionDrawerItem searchOptionDrawerItem = new SearchOptionDrawerItem(
                context, option.getOption_id(), option.getOption_title());
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.common_margin_size_20), 0, 0, 0);
        searchOptionDrawerItem.getView().setLayoutParams(contentLayoutParams);

        // An icon is set only when a normal image name exists; a local drawable resolved from it
        // is used when its id is non-zero, and otherwise the name is loaded as an image URL.
        if (!TextUtils.isEmpty(option.getImage().getNormal())) {
            if (option.getImage().getNormalResId(context) != 0) {
                searchOptionDrawerItem.setIconDrawable(option.getImage().getNormalResId(context));
            } else {
                searchOptionDrawerItem.setIconImageUrl(option.getImage().getNormal());
            }
        }

        searchOptionDrawerItem.setOnSelectListener(new SearchOptionSelectListener(this));
        // Every item starts ticked and its id is added to selectedIds, so confirming without
        // changes reports all option keys.
        searchOptionDrawerItem.setIsSelected(true);
        selectedIds.add(searchOptionDrawerItem.getId());
        itemMap.put(option.getOption_id(), searchOptionDrawerItem);
        optionAdapter.addItem(searchOptionDrawerItem);
    }

    /**
     * Static entry point that forwards a selection change to the given drawer's private
     * updateSelection.
     */
    public static void setOptionSelected(TicketFilterDrawer receiver, Integer optionId, boolean optionSelected) {
        receiver.updateSelection(optionId, optionSelected);
    }

    private void openDrawerIfClosed() {
        if (drawerLayout != null) {
            if (!(drawerLayout.isDrawerOpen(Gravity.END))) {
                drawerLayout.openDrawer(Gravity.END);
            }
        }
    }

    /**
     * Clears and rebuilds the items, and clears the ids from earlier builds from selectedIds.
     */
    public TicketFilterDrawer build() {
        optionAdapter.clear();
        selectedIds.clear();
        header = new PromptDialog(context,
                                  context.getString(R.string.ticketlistfilter_title),
                                  context.getString(R.string.g_cancel),
                                  context.getString(R.string.g_ok));
        header.setBackgroundColor(ContextCompat.getColor(
                context, AppConfig.getInstance().getColorResId("common_filter_header_background")));
        header.setTitleTextSize(R.dimen.l);
        header.setTitleTextColor(ContextCompat.getColor(
                context, AppConfig.getInstance().getColorResId("common_filter_header_title_text")));
        header.setPositiveTextSize(R.dimen.s);
        header.setPositiveTextColor(ContextCompat.getColor(
                context, AppConfig.getInstance().getColorResId("common_filter_header_btn_text")));
        header.setNegativeTextSize(R.dimen.s);
        header.setNegativeTextColor(ContextCompat.getColor(
                context, AppConfig.getInstance().getColorResId("common_filter_header_btn_text")));
        // Both listeners close the drawer before notifying listener; the positive-side listener
        // runs the cancel path and the negative-side listener runs the confirm path.
        header.setPositiveClickListener(this::onCancelClicked);
        header.setNegativeClickListener(this::onConfirmClicked);
        // The header is inserted at position 0 ahead of the options, and finish runs only after
        // every option item has been added.
        optionAdapter.insertItem(0, header);
        // options must be set through setOptions before build, because it is iterated here.
        ListStream.of(options).forEach(this::addOptionItem);
        optionAdapter.finish();
        return this;
    }

    public void closeDrawer() {
        closeDrawerIfOpen();
    }

    public boolean isDrawerOpen() {
        return (drawerLayout != null) && drawerLayout.isDrawerOpen(Gravity.END);
    }

    public void open() {
        openDrawerIfClosed();
    }

    public TicketFilterDrawer setOptions(List<SearchOption> options) {
        this.options = options;
        return this;
    }

    public TicketFilterDrawer setListener(FilterListener filterListener) {
        this.listener = filterListener;
        return this;
    }

    public interface FilterListener {
        void onCancelClick();

        void onConfirm(List<String> optionKeyList);
    }

    /**
     * A resId of -1 selects the default formview_drawer layout; any other id must inflate to a
     * DrawerLayout, or the cast throws.
     */
    public TicketFilterDrawer setLayoutResource(int resId) {
        DrawerLayout previous = drawerLayout;
        if (resId == -1) {
            drawerLayout = (DrawerLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.formview_drawer, contentRoot, false);
        } else {
            drawerLayout =
                    (DrawerLayout) ((Activity) context).getLayoutInflater().inflate(resId, contentRoot, false);
        }
        // Only a later call, made once a layout exists and the content root is known, moves the
        // content into the new layout.
        if ((previous != null) && (contentRoot != null)) {
            rewrapContent(previous);
        }
        return this;
    }

    private void rewrapContent(DrawerLayout previous) {
        // Emptying the old layout frees originalContent and drawerContainer from their parent so
        // they can be added to the new one; the new layout takes the old one's index in the
        // content root and gets the same lock and focus settings as in buildDrawer.
        previous.removeAllViews();
        int index = contentRoot.indexOfChild(previous);
        contentRoot.removeView(previous);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        contentRoot.addView(drawerLayout, index);
        drawerLayout.addView(originalContent, 0);
        drawerLayout.addView(drawerContainer, 1);
    }
}
