/*
 * Builds the popup that lists the member's current point balances. The constructor styles the
 * header and the form from PopupTheme and AppConfig. setPointList and setFooterText store the row
 * data, and buildContent turns each balance into a row followed by a spacer. Rows are built only
 * in buildContent, so both setters must be called first, and later changes show only after
 * buildContent runs again.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.coupon.view.CouponRowAltView;

import app.adapter.DividerField;

import theme.PopupTheme;

import tw.com.beyondplaza.vip.R;

import stream.ListStream;

import app.form.FormAdapter;

/**
 * 點數popupwindow
 */
public class CurrentPointPopupView extends PointPopupRootView {

    private FormView formView;
    private RelativeLayout titleContainer;
    private TextView titleView;
    private List<PointSwitchDataBean> pointList = new ArrayList<>();
    private String pointTitle = "";

    public CurrentPointPopupView(Context context) {
        super(context);
        ButterKnife.bind(this, getRootLayout());
        formView = getRootLayout().findViewById(R.id.content_current_point_form);
        titleContainer = getRootLayout().findViewById(R.id.header_title_container);
        titleView = getRootLayout().findViewById(R.id.header_title);
        formView.setBackground(PopupTheme.getInstance().getFormBackground());
        titleContainer.setBackground(PopupTheme.getInstance().getTitleBackground());
        // The header text and color are read from AppConfig once, at construction, not at build
        // time.
        titleView.setText(AppConfig.getInstance().getString("ticketlist_curpoint"));
        titleView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.couponactivity_view_current_point_header;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.couponactivity_view_current_point_content;
    }

    @Override
    public int getFooterLayoutId() {
        // 0 is returned in place of a footer layout id. Despite its name, the text given to
        // setFooterText shows as each row's title, not in a footer.
        return 0;
    }

    /**
     * Adds one balance as two fields. The first is a row with pointTitle as its title, the point
     * name as its detail and the point text as its subtitle in the emphasize color. The second is
     * a DividerField that is padding pixels high.
     */
    private void addPointItem(FormAdapter adapter, int padding, PointSwitchDataBean item) {
        CouponRowAltView viewPoint = new CouponRowAltView(getContext())
                .setDetailColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("common_popup_check_content_foreground_second_text")))
                .setTitleColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("common_popup_check_content_foreground_second_text")))
                .setSubtitleColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorId("common_popup_check_content_foreground_emphasize_text")))
                .setDetailText(item.getPointName())
                .setSubtitleText(item.getPointText())
                .setTitleText(pointTitle);
        adapter.addItem(viewPoint);
        adapter.addItem(new DividerField(getContext())
                .setHeight(padding));
    }

    public CurrentPointPopupView buildContent() {
        // The common_padding_8 dimension, converted to whole pixels, sets the height of the spacer
        // under each row. For two balances the adapter ends with four fields: row, spacer, row,
        // spacer.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.common_padding_8);
        FormAdapter adapter = new FormAdapter();
        ListStream.of(pointList)
                .forEach(item -> addPointItem(adapter, padding, item));
        // A new adapter replaces any earlier one, so calling buildContent again redraws the list
        // rather than appending to it.
        formView.setAdapter(adapter);
        return this;
    }

    public CurrentPointPopupView setPointList(List<PointSwitchDataBean> pointList) {
        this.pointList = pointList;
        return this;
    }

    public CurrentPointPopupView setFooterText(String text) {
        this.pointTitle = text;
        return this;
    }

}
