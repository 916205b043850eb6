/*
 * Shows one reward row: an icon, a title and a fixed reward label with a right-hand arrow
 * drawable, on a rounded background. The constructor finds the views and then styles them, with
 * colors, the label text and the arrow all looked up by name through AppConfig. Callers then set
 * the title, icon and click listener through chained setters.
 */
package app.mission.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;

public class RewardItemView extends FormField {
	private ImageView icon;
	private TextView titleText;
	private ConstraintLayout rootLayout;
	private TextView rewardText;

	public RewardItemView(Context context) {
		super(context);
		// defineView must precede initView, which uses the fields it sets.
		defineView();
		initView();
	}

	private void defineView() {
		icon = (ImageView) getView().findViewById(R.id.rewardIcon);
		titleText = (TextView) getView().findViewById(R.id.rewardTitle);
		rootLayout = (ConstraintLayout) getView().findViewById(R.id.itemContainer);
		rewardText = (TextView) getView().findViewById(R.id.rewardText);
	}

	private void initView() {
		rootLayout.setBackground( DrawableFactory.getInstance()
				.roundedBox());
		titleText.setTextColor(AppConfig.getInstance()
				.getColor("common_list_main_text").intValue());
		rewardText.setTextColor(AppConfig.getInstance()
				.getColor("common_list_second_text").intValue());
		rewardText.setText(AppConfig.getInstance().getStringResId("missiondetail_b_milestonereward"));
		// Only the right slot gets a drawable; 0 in the other slots leaves them empty.
		rewardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance()
				.getDrawableResId("btn_listcore_indicatorright_std_n"), 0);
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.reward_item;
	}

	@Override
	public String getErrorMsg() {
		return null;
	}

	/**
	 * The listener goes on the itemContainer view, and a second call replaces the first.
	 */
	public RewardItemView setClickListener(View.OnClickListener listener) {
		rootLayout.setOnClickListener(listener);
		return this;
	}

	public RewardItemView setTitle(CharSequence title) {
		titleText.setText(title);
		return this;
	}

	public RewardItemView setIcon(int resId) {
		// A resource ID of 0 is ignored, so the icon keeps whatever image it already had.
		if (resId != 0) {
			icon.setImageResource(resId);
		}
		return this;
	}

}
