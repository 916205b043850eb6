/*
 * Gives a FilterBar one clickable row per point entry. createItemView builds and styles a blank
 * row, and bindItemView fills it for a given position with the formatted point text. A click on
 * the row's layout passes that entry's id to the listener set with setListener.
 */
package pointswitch;

import tw.com.beyondplaza.vip.R;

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

/**
 * Supplies point rows to a FilterBar. The list may be null; getCount then reports 0 and
 * bindItemView is never reached.
 */
public class PointSwitchAdapter extends FilterBar.Adapter {
  private OnPointClickListener listener;
  /**
   * Used by bindItemView for resources; createItemView uses the context it is given instead.
   */
  private Context            context;
  private List<PointSwitchDataBean> points = new ArrayList<>();

  public PointSwitchAdapter(Context context, List<PointSwitchDataBean> points) {
    this.context = context;
    // Keeps the caller's list itself, replacing the empty default, so later changes to it show on
    // the next count and bind.
    this.points = points;
  }

  /**
   * The listener must be set through setListener before any row is clicked, since it is called
   * without a null check.
   */
  private void onItemClicked(PointSwitchDataBean point, View view) {
    // Only the id reaches the listener; the clicked view is not passed on.
    listener.onPointClick(point.getId());
  }

  @Override
  public int getCount() {
    return points == null ? 0 : points.size();
  }

  @Override
  public View createItemView(Context context) {
    // Inflated with a null parent, so the root's layout params from the item layout are not
    // applied here.
    View childHeader =
        LayoutInflater.from(context).inflate(R.layout.point_switch_item, null, false);
    TextView arrow = (TextView) childHeader.findViewById(R.id.pointText);
    // The text colour and right indicator drawable are set once per created view; bindItemView
    // only changes the text.
    arrow.setTextColor(AppConfig.getInstance()
      .getColor("common_filter_bar_text_mid_entry_description"));
    arrow.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        AppConfig.getInstance().getDrawableRes("btn_listcore_indicatorright_std_n"),
        0);
    return childHeader;
  }

  @Override
  public void bindItemView(View view, int position) {

    // The click target is the pointLayout container, not the text view.
    LinearLayout contentHeader = (LinearLayout) view.findViewById(R.id.pointLayout);
    TextView textView = (TextView) view.findViewById(R.id.pointText);

    // The position must be below getCount(), or get throws.
    PointSwitchDataBean point = points.get(position);
    String text = context.getResources().getString(AppConfig.getInstance().getStringRes("couponactivitylist_pointunit"));
    // The unit string is a format pattern taking the point name first and the point text second.
    text = String.format(text, point.getPointName(), point.getPointText());

    // Only the point text within the formatted string is highlighted with the emphasize colour.
    textView.setText(AppUtils.highlightText(
        ContextCompat.getColor(context,
            AppConfig.getInstance().getColorRes("common_filter_bar_text_mid_entry_emphasize")),
        point.getPointText(),
        text,
        true));

    // The listener is replaced on every bind, so a reused view reports the point it was last bound
    // to.
    contentHeader.setOnClickListener(view2 -> onItemClicked(point, view2));
  }

  public void setListener(OnPointClickListener listener) {
    this.listener = listener;
  }

  public interface OnPointClickListener {
    void onPointClick(int id);
  }

}
