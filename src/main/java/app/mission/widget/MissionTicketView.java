/*
 * Fills the two regions of an ImageContentView with a ticket layout. On the left is a masked frame
 * holding a TicketImageView. On the right is a content block with a title, a subtitle and a
 * MissionProgressView, styled from AppConfig colors and a rounded background. Each region is
 * inflated lazily on the first call to its getter. The setters dereference the views created
 * there, so getContentView must have run before the title, subtitle and progress setters are used.
 * getLeftImageView must have run before the image, size and ticket-image calls.
 */
package app.mission.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import app.style.ThemeDrawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmmission.widget.MissionProgressView;


public class MissionTicketView extends ImageContentView {
	private LinearLayout contentLayout;
	private MaskableFrameLayout leftFrame;
	private TextView titleText;
	private TextView subtitleText;
	private TicketImageView ticketImage;
	private MissionProgressView progressView;

	public MissionTicketView(Context context) {
		super(context);
		setIndicatorVisibility(false);
	}

	@Override
	public View getContentView() {
		// Later calls return the same layout instead of inflating again.
		if (contentLayout == null) {
			setContentView();
		}
		return contentLayout;
	}
	
	@Override
	public View getLeftImageView() {
		// ticketImage and leftFrame are set together in setLeftLayout, so testing either one
		// decides whether the left side exists.
		if (ticketImage == null) {
			setLeftLayout();
		}
		return leftFrame;
	}

	private void setContentView() {
		contentLayout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.ticket_content, getContentViewContainer(), false);
		titleText = (TextView) contentLayout.findViewById(R.id.ticketTitle);
		subtitleText = (TextView) contentLayout.findViewById(R.id.ticketSubtitle);
		progressView = (MissionProgressView) contentLayout
				.findViewById(R.id.ticketProgress);

		titleText.setTextColor(AppConfig.getInstance()
				.getColor("common_list_main_text").intValue());
		subtitleText.setTextColor(AppConfig.getInstance()
				.getColor("common_list_second_text").intValue());

		// setProgress below writes the count text itself through setProgressText.
		progressView.setTextChangeWithProgress(false);
		contentLayout.setBackground(ThemeDrawables.getInstance().getMiddleRoundedDrawable());
	}

	private void setLeftLayout() {
        leftFrame = (MaskableFrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.mission_ticket_image_layout, getLeftImageContainer(), false);
        // The frame gets a fixed ID after inflation, replacing whatever ID the layout gave it.
        leftFrame.setId(R.id.ticketImageFrame);
		ticketImage = (TicketImageView) leftFrame.findViewById(R.id.ticketImage);
		ticketImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public MissionTicketView setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public MissionTicketView setSubtitle(String sub) {
		subtitleText.setText(sub);
		return this;
	}

	@Override
	public MissionTicketView setImageBitmap(Bitmap src) {
		ticketImage.setImageBitmap(src);
		return this;
	}

	public TicketImageView getTicketImageView() {
		return ticketImage;
	}

	@Override
	public MissionTicketView setImageResource(int resId) {
		ticketImage.setImageResource(resId);
		return this;
	}

	/**
	 * This edits the existing params in place without requesting a layout, so the new size appears
	 * on the next layout pass.
	 */
	public MissionTicketView setLeftSize(int width, int height) {
		ViewGroup.LayoutParams p = leftFrame.getLayoutParams();
		p.width = width;
		p.height = height;
		return this;
	}

	public MissionTicketView setProgress(int current, int total) {
		progressView.setProgress(current, total);
		// The format string is resolved by name through AppConfig and receives current and total
		// in that order. A later setProgressText call replaces this text.
		progressView.setProgressText(mContext.getString(AppConfig.getInstance().getStringResId("g_mission_progressformat"), current, total));
		return this;
	}

	public MissionTicketView setProgressText(String text) {
		progressView.setProgressText(text);
		return this;
	}

	public MissionTicketView setProgressIcon(Drawable drawable) {
		progressView.setProgressDrawable(drawable);
		return this;
	}
}
