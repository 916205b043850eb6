/*
 * Shows one mission row: a title, an icon, a progress bar with a text count, and an action label
 * inside a clickable card. The constructor finds the child views and then applies theme colors and
 * the progress drawable, so every setter can be used right after construction. setProgress stores
 * current and max and redraws. An unfinished mission is drawn with the primary progress; a
 * finished one is drawn with the secondary progress, and max 0 gets special handling. A tap on the
 * card calls the OnActionListener if one is set.
 */
package app.mission.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapter.FormField;
import mission.MissionImageKeys;
import app.style.ThemeDrawables;

public class MissionItemView extends FormField {
	private Context context;

	private int currentProgress;
	private int maxProgress;

	private OnActionListener actionListener;

	private CardView card;
	private TextView titleText;
	private ImageView iconImage;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView actionText;

	public MissionItemView(Context context) {
		super(context);
		this.context = context;
		// defineView must run first, because initView dereferences the fields it fills.
		defineView();
		initView();
	}

	private void defineView() {
		card = (CardView) getView().findViewById(R.id.itemContainer);
		titleText = (TextView) getView().findViewById(R.id.missionTitle);
		iconImage = (ImageView) getView().findViewById(R.id.missionIcon);
		progressBar = (ProgressBar) getView().findViewById(R.id.missionProgressBar);
		progressText = (TextView) getView().findViewById(R.id.missionProgressText);
		actionText = (TextView) getView().findViewById(R.id.missionActionText);
	}

	private void initView() {
		progressBar.setProgressDrawable(ThemeDrawables.getInstance()
				.getProgressBarDrawable());
		titleText.setTextColor(AppConfig.getInstance().getThemeColors().getMainTextColor()
				.intValue());
		progressText.setTextColor(AppConfig.getInstance().getThemeColors().getSecondTextColor()
				.intValue());
		actionText.setTextColor(AppConfig.getInstance().getThemeColors().getSecondTextColor()
				.intValue());

		// The listener is looked up at tap time, so setActionListener can be called before or
		// after this.
		card.setOnClickListener(this::onCardClick);
	}

	@Override
	public int getLayoutId() {
		return R.layout.mission_overview_item;
	}

	@Override
	public String getErrorMsg() {
		return null;
	}

	/**
	 * True sets the locked icon and swaps the bar to the track drawable; false changes only the
	 * icon.
	 */
	public MissionItemView setHighlighted(boolean isHighlighted) {
		if (isHighlighted) {
			iconImage.setImageResource(MissionImageKeys.getInstance()
					.getOverviewLockedIcon());
			progressBar.setProgressDrawable(ThemeDrawables.getInstance()
					.getProgressTrackDrawable());
		} else {
			iconImage.setImageResource(MissionImageKeys.getInstance()
					.getOverviewUnlockedIcon());
		}
		return this;
	}

	public MissionItemView setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	private void onCardClick(View v) {
		if (actionListener != null) {
			actionListener.onAction();
		}
	}

	public MissionItemView setActionListener(OnActionListener listener) {
		this.actionListener = listener;
		return this;
	}

	/**
	 * The max is set before updateProgressView so the progress values written there are measured
	 * against the new max.
	 */
	public void setProgress(int current, int max) {
		this.currentProgress = current;
		this.maxProgress = max;

		progressBar.setMax(max);
		updateProgressView();
	}

	private void updateProgressView() {
		// Example: current 3, max 5 gives primary 3 and secondary 0; current 5 or 7 with max 5
		// takes the else branch.
		if (currentProgress < maxProgress) {
			progressBar.setProgress(currentProgress);
			progressBar.setSecondaryProgress(0);
		} else {
			// Completed: the bar is drawn through the secondary progress instead of the primary one
			if (maxProgress == 0) {
				progressBar.setMax(1);
				if (currentProgress == 0)
					progressBar.setSecondaryProgress(0);
				else
					progressBar.setSecondaryProgress(1);
			} else {
				progressBar.setSecondaryProgress(maxProgress);
			}
			progressBar.setProgress(0);
		}

		// The text uses the stored numbers, not the bar's adjusted max, so max 0 still prints 0.
		progressText.setText(context.getString(R.string.progressFormat,
				currentProgress, maxProgress));
	}

	public interface OnActionListener {
		void onAction();
	}

	public MissionItemView setActionText(String text) {
		actionText.setText(text);
		return this;
	}

}
