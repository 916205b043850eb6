/*
 * Shows one EDM entry as a pager page: title, subtitle, main image and, unless the app is
 * single-brand, a brand logo and name. newInstance serializes the entry to JSON in the fragment
 * arguments. onViewCreated then looks up the views, parses the JSON back and binds it, in that
 * order because binding needs both the views and the data. Tapping the card logs a click event and
 * opens the entry's link block, with a progress dialog shown while it loads.
 */
package com.ixvovo.mmrmedm;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmedm.helper.EdmModuleEventHelper;
import com.ixvovo.mmrmedm.model.local.EdmListData;

public class EdmItemFragment extends BaseFragment {

  private ConstraintLayout contentLayout;
  private TextView titleView;
  private TextView subtitleView;
  private ImageView edmImageView;
  private LinearLayout brandLayout;
  private ImageView brandImageView;
  private TextView brandNameView;
  private EdmListData edmData;

  /**
   * The entry travels as a JSON string in the arguments, which the framework keeps when it
   * recreates the fragment; readArguments parses it back under the same key.
   */
  public static EdmItemFragment newInstance(EdmListData edmListData) {
    Bundle args = new Bundle();
    Gson gson = new Gson();
    args.putString("edm_list_data", gson.toJson(edmListData));
    EdmItemFragment fragment = new EdmItemFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getContentView() {
    return EdmActivityLayoutIds.EDM_ITEM_FRAGMENT;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews();
    readArguments();
    bindData();
  }

  private void bindViews() {
    contentLayout = getRootView().findViewById(R.id.CONTENT_LAYOUT);
    titleView = getRootView().findViewById(R.id.TITLE_VIEW);
    subtitleView = getRootView().findViewById(R.id.SUBTITLE_VIEW);
    brandLayout = getRootView().findViewById(R.id.BRAND_LAYOUT);
    brandImageView = getRootView().findViewById(R.id.BRAND_IMAGE_VIEW);
    brandNameView = getRootView().findViewById(R.id.BRAND_NAME_VIEW);
    edmImageView = getRootView().findViewById(R.id.EDM_IMAGE_VIEW);
  }

  private void readArguments() {
    if (getArguments() != null) {
      String arg_edm_data = getArguments().getString("edm_list_data");
      // Missing arguments or an empty string leave edmData null; bindData then only styles the
      // card, with no text, images or click handler.
      if (!TextUtils.isEmpty(arg_edm_data)) {
        Gson gson = new Gson();
        edmData = gson.fromJson(arg_edm_data, EdmListData.class);
      }
    }
  }

  private void bindData() {
    // The background and text colors are applied even when there is no data.
    contentLayout.setBackground(DrawableFactory.getInstance().roundedBox());
    titleView.setTextColor(
        AppConfig.getInstance().getColor("common_list_main_text").intValue());
    subtitleView.setTextColor(
        AppConfig.getInstance().getColor("common_list_second_text").intValue());
    if (edmData != null) {
      titleView.setText(edmData.getEdmTitle());
      subtitleView.setText(edmData.getEdmSubtitle());
      // Single-brand apps hide the whole brand row; otherwise the logo is made visible and filled
      // from the brand name and image URL stored on the entry.
      if (AppConfig.getInstance().getStyleConfig().isSingleBrand()) {
        brandLayout.setVisibility(View.GONE);
      } else {
        brandImageView.setVisibility(View.VISIBLE);
        brandNameView.setText(edmData.getBrandName());
        brandNameView.setTextColor(
            ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_brand_small_text").intValue()));
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
        // dimension to pixels; any other unit would scale it a second time.
        brandNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimensionPixelSize(EdmDimenIds.BRAND_TEXT_SIZE));
        ImageHelper.loadImage(mContext, brandImageView, edmData.getBrandImageUrl());
      }
      ImageHelper.loadImage(mContext, edmImageView, edmData.getEdmImageUrl());
      // The click handler is attached only when edmData exists, so onItemClick can read it without
      // a null check.
      contentLayout.setOnClickListener(this::onItemClick);
    }
  }

  private void onItemClick(View view) {
    // edm event
    EdmModuleEventHelper.getInstance().edmClickEdm(edmData);

    // The listener brackets the link load with the fragment's progress dialog, showing it on start
    // and dismissing it on finish; the EDM style from the style config is passed through.
    LinkBlockHelper.linkBlock(mContext, edmData.getLinkBlockBean(), AppConfig.getInstance().getStyleConfig().getEDMStyle(),
        new LinkBlockHelper.LinkBlockLoadListener() {
          @Override public void onFinishLoad() {
            dismissProgressDialog();
          }

          @Override public void onStartLoad() {
            showProgressDialog();
          }
        });
  }
}
