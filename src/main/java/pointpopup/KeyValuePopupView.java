/*
 * Shows a popup with a header title, one list item of key/value rows and a line of text styled the
 * same as the title. The constructor first binds views from the root layout, then applies rounded
 * backgrounds and colors, and then installs an adapter that holds a single KeyValueView. Callers
 * fill in the title, the footer text and the pairs through chained setters. show() builds the rows
 * before the base class displays the popup.
 */
package pointpopup;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.drawable.theme.DrawableProvider;

import app.form.FormAdapter;

public class KeyValuePopupView extends PointPopupRootView {
  private TextView titleView;
  private FormView listView;
  private TextView footerView;
  private RelativeLayout headerLayout;
  private KeyValueView   keyValueView;

  public KeyValuePopupView(Context context) {
    super(context);
    // bindViews must come first, because initView and setupAdapter both use the fields it fills.
    bindViews();
    initView();
    setupAdapter();
  }

  private void bindViews() {
    headerLayout = (RelativeLayout) getRootLayout().findViewById(R.id.headerLayout);
    titleView = (TextView) getRootLayout().findViewById(R.id.titleView);
    // Text given to setFooterText goes into the view whose id is subtitleView.
    footerView = (TextView) getRootLayout().findViewById(R.id.subtitleView);
    listView = (FormView) getRootLayout().findViewById(R.id.keyValueListView);
  }

  private void setupAdapter() {
    FormAdapter mAdapter = new FormAdapter();

    // Key, separator and value all use the same color resource and the same size; the size is
    // passed as the dimension resource id, not as a pixel value.
    keyValueView = new KeyValueView(getContext())
      .setKeyTextColor(
        ContextCompat.getColor(getContext(), AppConfig.getInstance()
          .getColorRes("common_popup_check_content_foreground_second_text")))
      .setKeyTextSize(R.dimen.textSize)
      .setSeparator(AppConfig.getInstance().getStringRes("g_colon"))
      .setSeparatorTextColor(
          ContextCompat.getColor(getContext(), AppConfig.getInstance()
          .getColorRes("common_popup_check_content_foreground_second_text")))
      .setSeparatorTextSize(R.dimen.textSize)
      .setValueTextColor(
          ContextCompat.getColor(getContext(), AppConfig.getInstance()
            .getColorRes("common_popup_check_content_foreground_second_text")))
      .setValueTextSize(R.dimen.textSize);

    // The adapter holds only this one item, so every pair is shown inside one KeyValueView rather
    // than as one adapter row per pair.
    mAdapter.addItem(keyValueView);
    listView.setAdapter(mAdapter);
  }

  private void initView() {
    listView.setBackground((DrawableProvider.getInstance().createSmallBottomRoundedDrawable()));
    headerLayout.setBackground(
        (DrawableProvider.getInstance().createSmallTopRoundedDrawable()));
    titleView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
    footerView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
  }

  public KeyValuePopupView setKeyValues(List<KeyValueBean> keyValues) {
    // The list is passed through Utility.filterEmptyValueMeta before being handed over, and the
    // rows are laid out only when show() calls build.
    keyValueView.addKeyValueDataList(Utility.filterEmptyValueMeta(keyValues));
    return this;
  }

  public KeyValuePopupView setFooterText(String footerText) {
    footerView.setText(footerText);
    return this;
  }

  public KeyValuePopupView setTitle(String title) {
    this.titleView.setText(title);
    return this;
  }


  @Override
  public int getContentLayoutId() {
    return R.layout.key_value_content;
  }

  @Override
  public int getFooterLayoutId() {
    return 0;
  }

  @Override
  public int getHeaderLayoutId() {
    return R.layout.key_value_header;
  }

  @Override
  public void show() {
    // build runs before super.show so that pairs set beforehand are laid out when the popup
    // appears; pairs set after show are not built by this call.
    keyValueView.build();
    super.show();
  }
}
