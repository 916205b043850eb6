/*
 * Feeds a FilterBar with one view per point balance. createItemView inflates a row and colors its
 * title once, and bindItemView fills the row with the formatted name and text and wires its click.
 * Every click goes to the single PointClickListener.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;

import filterbar.FilterBar;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

/**
 * Switcher adapter that shows one point balance per entry, with the point text highlighted.
 */
public class PointSwitchAdapter extends FilterBar.Adapter {

    /**
     * The constructor can replace this list with null, so getCount checks for null and reports 0.
     */
    private List<PointSwitchDataBean> points = new ArrayList<>();
    private Context context;
    private PointClickListener listener;

    public PointSwitchAdapter(Context context, List<PointSwitchDataBean> points) {
        this.context = context;
        this.points = points;
    }

    private void onDetailsClicked(View view) {
        // No null check: setListener must be called before a row is clicked.
        listener.onClick();
    }

    @Override
    public int getCount() {
        return (points == null) ? 0 : points.size();
    }

    @Override
    public View createItemView(Context context) {
        // Inflated without attaching to a parent, so the FilterBar decides where the row goes.
        View view = LayoutInflater.from(context).inflate(R.layout.couponactivity_view_point, null, false);
        TextView titleText = view.findViewById(R.id.title);
        // The base title color is set once per created view. bindItemView only changes the text,
        // whose highlighted part uses the emphasize color.
        titleText.setTextColor(AppConfig.getInstance().getColorValue("common_filter_bar_text_mid_entry_description").intValue());
        return view;
    }

    @Override
    public void bindItemView(View view, int position) {
        LinearLayout rootLayout = view.findViewById(R.id.root_layout);
        TextView titleText = view.findViewById(R.id.title);
        // position is expected to be below getCount, so points is non-null here. The strings and
        // colors below come from the constructor's context, not the one createItemView received.
        PointSwitchDataBean item = points.get(position);
        // The string resource takes two arguments, the point name and then the point text.
        String displayText = String.format(
            context.getResources().getString(
                AppConfig.getInstance().getStringResId("ticketlist_point")),
            item.getPointName(),
            item.getPointText());
        int color = ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_filter_bar_text_mid_entry_emphasize").intValue());
        // Only the getPointText part of displayText is drawn in the emphasize color.
        titleText.setText(AppUtils.highlightText(color, item.getPointText(), displayText, true));
        // The click listener is set again on every bind, so a reused view never keeps an old one.
        // The click carries no position, so the PointClickListener cannot tell which balance was
        // clicked.
        rootLayout.setOnClickListener(this::onDetailsClicked);
    }

    public void setListener(PointClickListener listener) {
        this.listener = listener;
    }

    public interface PointClickListener {

        void onClick();
    }
}
