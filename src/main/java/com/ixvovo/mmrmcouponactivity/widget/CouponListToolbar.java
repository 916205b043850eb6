/*
 * Extends the shared list toolbar with a center area that shows the user's points. One point is
 * shown as a static, tappable text row; two or more are shown in an auto-switching view that
 * slides entries from bottom to top. initView builds the switcher and reads its repeat count from
 * XML attributes, and setPointList rebuilds the center content on every call. Clicks in both modes
 * send the point id to the listener given to setPointSwitchClickListener. Set that listener before
 * calling setPointList, because the multi-point adapter takes the listener value current at that
 * call.
 */
package com.ixvovo.mmrmcouponactivity.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.switcher.builder.DirectionMode;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmcouponactivity.CouponStyleables;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;

import app.util.AppUtils;

import strategy.SwitchStrategyBuilder;

import ui.flipper.AutoSwitchView;

import java.util.ArrayList;
import java.util.List;

import pointswitch.PointSwitchAdapter;

public class CouponListToolbar extends BasicListToolbar {

  /**
   * Created in initView but attached to the center area only when the list holds two or more
   * points; the same instance is reused across setPointList calls.
   */
  private AutoSwitchView pointSwitch;
  /**
   * Repeat count passed to the switcher; it stays -1 when no attributes are given.
   */
  private int repeatCount = -1;

  private PointSwitchAdapter.OnPointClickListener pointClickListener;

  /**
   * Internal copy of the last list given to setPointList; it is cleared and refilled on every
   * call.
   */
  private List<PointSwitchDataBean> pointList = new ArrayList<>();

  public CouponListToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 點數元件被點擊
   *
   * @param pointSwitchDataBean 點數
   */
  private void onPointItemClick(PointSwitchDataBean pointSwitchDataBean, View view) {
    // Reads the listener field at click time, so a listener set after the single view was built is
    // still used.
    pointClickListener.onPointClick(pointSwitchDataBean.getId());
  }

  /**
   * 取得單一點數元件
   *
   * @return View
   */
  private View getSinglePointView() {
    // Inflated without a parent, so the root's XML layout params are not applied; mCenterItem
    // supplies default params when the view is added.
    View pointView =
        LayoutInflater.from(getContext()).inflate(R.layout.single_point_view, null, false);
    TextView pointTextView = pointView.findViewById(R.id.POINT_TEXT_VIEW);

    // 顏色調整
    pointTextView.setTextColor(AppConfig.getInstance()
        .getColor("common_filter_bar_text_mid_entry_description")
        .intValue());
    // 箭頭圖樣調整
    pointTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawable("btn_listcore_indicatorright_std_n"), 0);

    // getSinglePointView is called only from setPointList when exactly one point is stored, so
    // index 0 is present.
    PointSwitchDataBean pointSwitchDataBean = pointList.get(0);
    // 組出點數顯示字串
    String pointText = String.format(getResources().getString(AppConfig.getInstance().getStringResId("couponactivitylist_pointunit")),
        pointSwitchDataBean.getPointName(), pointSwitchDataBean.getPointText());
    // 點數字串調色
    CharSequence pointSpan = AppUtils.highlightText(
        ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorResId("common_filter_bar_text_mid_entry_emphasize").intValue()),
        pointSwitchDataBean.getPointText(), pointText, true);

    // highlightText colors the point value inside the formatted name-and-value string with the
    // emphasis color, while the rest keeps the description color set above.
    pointTextView.setText(pointSpan);
    pointView.setOnClickListener(view -> onPointItemClick(pointSwitchDataBean, view));
    return pointView;
  }

  public AutoSwitchView getPointTextSwitcher() {
    return pointSwitch;
  }

  @Override protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    super.initView(context, attrs, defStyleAttr);

    // layout layoutParams
    RelativeLayout.LayoutParams pointSwitchLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    pointSwitchLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    // layout init
    pointSwitch = new AutoSwitchView(getContext());

    if (attrs != null) {
      TypedArray a =
          context.obtainStyledAttributes(attrs, CouponStyleables.COUPON_LIST_TOOLBAR, defStyleAttr,
              0);
      // Falls back to -1 when the attribute is absent; the TypedArray is recycled right after
      // reading, as the framework requires.
      repeatCount =
          a.getInt(CouponStyleables.COUPON_LIST_TOOLBAR_REPEAT_COUNT, -1);
      a.recycle();
    }

    // The switcher is configured here but gets its adapter and animation strategy only in
    // setPointList.
    pointSwitch.setAutoStart(true);
    pointSwitch.setRepeatCount(repeatCount);
    pointSwitch.setLayoutParams(pointSwitchLayoutParams);
  }

  /**
   * 設定點數清單
   *
   * @param mPointList 點數清單
   */
  public void setPointList(List<PointSwitchDataBean> mPointList) {
    // 清空效果元件
    this.mCenterItem.removeAllViews();
    // 存點數
    pointList.clear();
    // 判斷清單是否有資料
    if (!mPointList.isEmpty()) {
      // mPointList must not be null, since isEmpty is called on it. Example: one point gives the
      // static view with its arrow; three points give a switcher cycling through all three with
      // 500 ms decelerating transitions.
      pointList.addAll(mPointList);
      // 判斷點數有幾個
      if (pointList.size() == 1) {
        // 載入單一點數元件
        mCenterItem.addView(getSinglePointView());
      } else {
        // 載入點數效果元件
        PointSwitchAdapter pointSwitchAdapter = new PointSwitchAdapter(getContext(), mPointList);
        // Passes the listener value current at this moment, so a later setPointSwitchClickListener
        // call does not reach this adapter.
        pointSwitchAdapter.setListener(pointClickListener);
        pointSwitch.setAdapter(pointSwitchAdapter);
        pointSwitch.setSwitchStrategy(
            new SwitchStrategyBuilder().setDuration(500L).setInterpolator(new DecelerateInterpolator()).setDirection(
                DirectionMode.bottom2Top).build());
        // removeAllViews at the start of each call detaches the switcher first, so adding the same
        // instance again finds it without a parent.
        mCenterItem.addView(pointSwitch);
      }
    }
  }

  /**
   * 設定點數元件的callback
   */
  public void setPointSwitchClickListener(PointSwitchAdapter.OnPointClickListener pointSwitchClickListener) {
    this.pointClickListener = pointSwitchClickListener;
  }
}
