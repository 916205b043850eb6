/*
 * Binds PointActivityData items into a RecyclerView as small ticket cards (view type 104) or large
 * ones, on a base adapter that also supplies a footer row. setViewHolder inflates and styles each
 * holder once from app-wide theme colors and drawables, and onBindData fills in the item's images,
 * texts, status mask and optional countdown. Each started CountDownTimer is kept both on its
 * holder, so that a rebind can stop it, and in a shared list, so that cancelCountdownTimers can
 * stop all of them at once. Taps on a card or its footer text go to an ActionListener, and a
 * finished countdown notifies a CountdownListener. showBrandLabel is read only when holders are
 * created, so it should be set before the list is first laid out.
 */
package com.ixvovo.mmrmpointactivity;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import appconfig.AppConfig;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmpointactivity.helper.PointActivityCountdownTimeParser;
import com.ixvovo.mmrmpointactivity.model.local.PointActivityData;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import stream.ListStream;

import app.util.ScreenUtils;

public class PointActivityAdapter extends RecyclerViewBaseAdapter<PointActivityData> {

    /**
     * Collects every timer started in onBindData, including ones a later rebind has already
     * cancelled, so that cancelCountdownTimers can stop all of them in one pass.
     */
    private List<CountDownTimer> countdownTimers = new ArrayList<>();

    /**
     * Read only when the footer holder is bound, and its setter does not notify, so a change
     * appears only after the footer is rebound.
     */
    private boolean footerLoading = false;

    /**
     * May be null, in which case card and footer taps do nothing.
     */
    private ActionListener actionListener;

    /**
     * Called from each timer's onFinish when it is not null.
     */
    private CountdownListener countdownListener;

    /**
     * Read only in setViewHolder, so a change affects holders created afterwards, while existing
     * holders keep their label visibility.
     */
    private boolean showBrandLabel;

    /**
     * Defaults to 0 until setViewType is called. setViewHolder builds a small holder only for 104
     * and a large one for any other value, and onBindData fills content only for 104 and 103.
     */
    private int viewType;

    public PointActivityAdapter(Context context) {
        super(context);
    }

    /**
     * Calls cancel on every timer this adapter has started, including ones a rebind has already
     * cancelled. Otherwise a running CountDownTimer keeps ticking and writing into its holder's
     * countdownText until it finishes. The list is not cleared afterwards.
     */
    public void cancelCountdownTimers() {
        ListStream.of(countdownTimers).forEach(CountDownTimer::cancel);
    }

    /**
     * Every content row reports the same type, the mode chosen with setViewType, so switching
     * modes changes the layout of all rows at once; an empty data list reports 0.
     */
    @Override
    protected int getContentItemViewType(int position) {
        if (getDataList().isEmpty()) {
            return 0;
        }

        return viewType;
    }

    /**
     * Each branch fills the holder in the same order: images, brand and title texts, duration
     * key-values, footer text, countdown, status mask and click listeners. Only the widgets differ
     * between the two branches, and a type other than 104 or 103 binds nothing.
     */
    @Override
    public void onBindData(final RecyclerView.ViewHolder holder, final PointActivityData data, int viewType) {
        if (viewType == 104) {
            SmallTicketViewHolder ticketViewHolder = (SmallTicketViewHolder) holder;

            // Small tickets round the activity image with the helper's default corners, while
            // large ones round only the top edge.
            ImageHelper.loadImageWithCorner(mContext, ticketViewHolder.imageView.getImageView(), data.getActivityImageUrl());

            ImageHelper.loadImage(mContext, ticketViewHolder.descriptionView.getIcon(), data.getBrandImageUrl());

            ticketViewHolder.descriptionView.setLabelText(data.getBrandTitle());
            ticketViewHolder.descriptionView.setTitleText(data.getActivityTitle());
            // The old rows are cleared, the duration rows set, and buildKeyValue run, in that
            // order, because a recycled holder arrives still showing its previous item's rows.
            ticketViewHolder.descriptionView.getKeyValueView().clear();
            ticketViewHolder.descriptionView.setKeyValueDataList(data.getDurationKeyValue(mContext));
            ticketViewHolder.descriptionView.buildKeyValue();
            ticketViewHolder.footerText.setText(data.getListItemFooterText(mContext));

            // A recycled holder may still have a timer ticking for its previous item. Stopping it
            // keeps that timer from overwriting countdownText for this item and from firing
            // countdownListener later.
            if (ticketViewHolder.countDownTimer != null) {
                ticketViewHolder.countDownTimer.cancel();
                ticketViewHolder.countDownTimer = null;
            }

            if (data.isNeedCountdownTimer(mContext)) {
                ticketViewHolder.countdownText.setVisibility(View.VISIBLE);

                // The value from getCountdownTimerSecond is passed as the total duration, and the
                // 1000 interval makes onTick fire about once per second.
                CountDownTimer countDownTimer = new CountDownTimer(data.getCountdownTimerSecond(mContext), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Truncates to whole seconds; for example, 4999 ms left is shown as 4.
                        int seconds = (int) (millisUntilFinished / 1000);

                        ticketViewHolder.countdownText.setText(PointActivityCountdownTimeParser.getTime(mContext, seconds));
                    }

                    @Override
                    public void onFinish() {
                        // The last onTick can still show 1 or more, so onFinish writes the zero
                        // state explicitly before notifying the listener.
                        ticketViewHolder.countdownText.setText(PointActivityCountdownTimeParser.getTime(mContext, 0));

                        // Notifies once for each item whose timer runs to the end; a cancelled
                        // timer never reaches onFinish.
                        if (countdownListener != null) {
                            countdownListener.onCountdownFinished();
                        }
                    }
                };
                // A rebind of the same holder cancels the timer it held before starting this one.
                countDownTimer.start();
                // The shared list lets cancelCountdownTimers reach this timer even after the
                // holder drops it on a later rebind.
                countdownTimers.add(countDownTimer);
                // The holder keeps the timer so that its next bind can cancel it.
                ticketViewHolder.countDownTimer = countDownTimer;
            } else {
                // GONE frees the space in the layout; any earlier timer on this holder was already
                // cancelled above.
                ticketViewHolder.countdownText.setVisibility(View.GONE);
            }

            // A masked ticket is tinted with the mask background color and labelled with the
            // status name. Otherwise both are reset, so a recycled holder does not keep the
            // previous item's mask.
            if (data.isNeedTicketImageMask()) {
                ticketViewHolder.imageView.setMaskColor(ContextCompat.getColor(mContext, MaskColorIds.maskBackgroundColor));
                ticketViewHolder.imageView.setMaskText(data.getStatusName(mContext));
            } else {
                ticketViewHolder.imageView.clearMaskColor();
                ticketViewHolder.imageView.setMaskText("");
            }

            // Listeners are set again on every bind so that they capture this item's data rather
            // than the item the holder showed before.
            ticketViewHolder.cardContainer.setOnClickListener(v -> onSmallItemUse(data, v));
            ticketViewHolder.footerText.setOnClickListener(v -> onSmallItemDetail(data, v));
        }

        // Large-ticket branch; it mirrors the small one, except that the status mask is applied
        // before the countdown, and the two steps do not depend on each other.
        if (viewType == 103) {
            LargeTicketViewHolder ticketViewHolder = (LargeTicketViewHolder) holder;

            ImageHelper.loadImageWithCorner(mContext, ticketViewHolder.imageView.getImageView(), data.getActivityImageUrl(), RoundedCornersTransformation.CornerType.TOP);

            // The brand image goes into the separate round brandIcon instead of the description
            // view's icon, which large holders hide.
            ImageHelper.loadRoundImage(mContext, ticketViewHolder.brandIcon, data.getBrandImageUrl(), true);

            ticketViewHolder.descriptionView.setLabelText(data.getBrandTitle());
            ticketViewHolder.descriptionView.setTitleText(data.getActivityTitle());
            ticketViewHolder.descriptionView.getKeyValueView().clear();
            ticketViewHolder.descriptionView.setKeyValueDataList(data.getDurationKeyValue(mContext));
            ticketViewHolder.descriptionView.buildKeyValue();
            ticketViewHolder.footerText.setText(data.getListItemFooterText(mContext));

            if (data.isNeedTicketImageMask()) {
                ticketViewHolder.imageView.setMaskColor(ContextCompat.getColor(mContext, MaskColorIds.maskBackgroundColor));
                ticketViewHolder.imageView.setMaskText(data.getStatusName(mContext));
            } else {
                ticketViewHolder.imageView.clearMaskColor();
                ticketViewHolder.imageView.setMaskText("");
            }

            // Cancels the timer left from the holder's previous item, for the same reason as in
            // the small branch.
            if (ticketViewHolder.countDownTimer != null) {
                ticketViewHolder.countDownTimer.cancel();
                ticketViewHolder.countDownTimer = null;
            }

            if (data.isNeedCountdownTimer(mContext)) {
                ticketViewHolder.countdownText.setVisibility(View.VISIBLE);

                // Same countdown as for small tickets: one-second ticks, a zero display on finish,
                // then the listener is notified.
                CountDownTimer countDownTimer = new CountDownTimer(data.getCountdownTimerSecond(mContext), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int seconds = (int) (millisUntilFinished / 1000);

                        ticketViewHolder.countdownText.setText(PointActivityCountdownTimeParser.getTime(mContext, seconds));
                    }

                    @Override
                    public void onFinish() {
                        ticketViewHolder.countdownText.setText(PointActivityCountdownTimeParser.getTime(mContext, 0));

                        if (countdownListener != null) {
                            countdownListener.onCountdownFinished();
                        }
                    }
                };
                countDownTimer.start();
                // Tracked in the shared list as well as on the holder, so cancelCountdownTimers
                // can still stop it after a rebind.
                countdownTimers.add(countDownTimer);
                ticketViewHolder.countDownTimer = countDownTimer;
            } else {
                ticketViewHolder.countdownText.setVisibility(View.GONE);
            }

            // Taps on the whole ticket report a use action, and taps on the footer text report a
            // detail action.
            ticketViewHolder.ticketContainer.setOnClickListener(v -> onLargeItemUse(data, v));
            ticketViewHolder.footerText.setOnClickListener(v -> onLargeItemDetail(data, v));
        }
    }

    /**
     * Does not refresh existing rows; only holders created after this call use the new value.
     */
    public void setShowBrandLabel(boolean showBrandLabel) {
        this.showBrandLabel = showBrandLabel;
    }

    /**
     * Does not notify the adapter, so the footer's progress bar changes only when the footer is
     * rebound.
     */
    public void setFooterLoading(boolean footerLoading) {
        this.footerLoading = footerLoading;
    }

    /**
     * Replaces any previous listener; passing null turns off click forwarding.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Depends on the base adapter creating a FooterViewHolder, the same cast that
     * onCreateFooterItemViewHolder makes.
     */
    @Override
    protected void onBindFooterItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FooterViewHolder footerHolder = (FooterViewHolder) holder;
        footerHolder.mProgressBar.setVisibility(footerLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Reuses the base footer holder but hides its text, so the footer shows only its progress
        // bar.
        FooterViewHolder holder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        holder.mFooterText.setVisibility(View.GONE);
        return holder;
    }

    /**
     * notifyDataSetChanged rebinds every row, and because the reported item type changes,
     * RecyclerView asks setViewHolder for holders of the new kind.
     */
    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Runs once for each holder created, so all styling that does not depend on the item is done
     * here, leaving onBindData to set only item content.
     */
    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 104) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_small_ticket, parent, false);
            holder = new SmallTicketViewHolder(v);
            SmallTicketViewHolder ticketHolder = (SmallTicketViewHolder) holder;
            // Each card gets a rounded background from DrawableFactory, and the separator gets its
            // color from the app theme.
            ticketHolder.cardContainer.setBackground(DrawableFactory.getInstance().roundedBox());
            ticketHolder.separator.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

            // The countdown pill takes its text color, background and leading icon from the theme;
            // the large layout uses a different pill background.
            ticketHolder.countdownText.setTextColor(AppConfig.getInstance().getColor("common_countdown_text"));
            ticketHolder.countdownText.setBackgroundResource(AppConfig.getInstance().getDrawableRes("img_activity_countdown_time_n"));
            ticketHolder.countdownText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableRes("img_activity_countdown_list_n"), 0, 0, 0);

            ticketHolder.footerText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

            ticketHolder.descriptionView.setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_brand_small_text")));
            ticketHolder.descriptionView.setLabelTextSize(R.dimen.contentTextSize);
            ticketHolder.descriptionView.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_main_text")));
            ticketHolder.descriptionView.setTitleTextSize(R.dimen.contentTextSize);
            ticketHolder.descriptionView.getKeyValueView().setSeparator(AppConfig.getInstance().getString("g_colon"));
            ticketHolder.descriptionView.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_second_text")));
            ticketHolder.descriptionView.setKeyValueTextSize(R.dimen.smallKeyValueTextSize);
            // Titles stay on one line and are cut with an ellipsis at the end.
            ticketHolder.descriptionView.getTitle().setMaxLines(1);
            ticketHolder.descriptionView.getTitle().setEllipsize(TextUtils.TruncateAt.END);
            ticketHolder.descriptionView.getKeyValueView().setKeyTextWidthByTextLength(0);
            ticketHolder.descriptionView.getKeyValueView().setIsItemSingleLine(true);

            // INVISIBLE, unlike GONE, keeps the brand label and icon's space, so the title sits in
            // the same place whether or not brands are shown.
            if (showBrandLabel) {
                ticketHolder.descriptionView.getLabel().setVisibility(View.VISIBLE);
                ticketHolder.descriptionView.getIcon().setVisibility(View.VISIBLE);
            } else {
                ticketHolder.descriptionView.getLabel().setVisibility(View.INVISIBLE);
                ticketHolder.descriptionView.getIcon().setVisibility(View.INVISIBLE);
            }

            // Small holders pass corner mode 1 and large ones pass 2, both with the
            // maskCornerRadius dimension, and both use the same mask text color and size.
            ticketHolder.imageView.setMaskCorner(1, mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
            ticketHolder.imageView.setMaskTextColor(ContextCompat.getColor(mContext, MaskColorIds.maskTextColor));
            ticketHolder.imageView.setMaskTextSize(R.dimen.maskTextSize);

            ticketHolder.imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Reached for any view type other than 104, which includes 103 and the default 0.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_large_ticket, parent, false);
            holder = new LargeTicketViewHolder(v);
            LargeTicketViewHolder ticketHolder = (LargeTicketViewHolder) holder;
            ticketHolder.ticketContainer.setBackground(DrawableFactory.getInstance().roundedBox());
            ticketHolder.brandIcon.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));

            ticketHolder.countdownText.setTextColor(AppConfig.getInstance().getColor("common_countdown_text"));
            ticketHolder.countdownText.setBackgroundResource(AppConfig.getInstance().getDrawableRes("img_activity_countdown_big_n"));
            ticketHolder.countdownText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableRes("img_activity_countdown_time_n"), 0, 0, 0);

            ticketHolder.separator.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
            ticketHolder.footerText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
            // Large tickets hide the description view's own icon and label row; the brand is shown
            // instead through maskFrame, whose visibility follows showBrandLabel.
            ticketHolder.descriptionView.getIconLabelContainer().setVisibility(View.GONE);
            ticketHolder.descriptionView.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_main_text")));
            ticketHolder.descriptionView.setTitleTextSize(R.dimen.titleTextSize);
            ticketHolder.descriptionView.getKeyValueView().setSeparator(AppConfig.getInstance().getString("g_colon"));
            ticketHolder.descriptionView.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_second_text")));
            ticketHolder.descriptionView.setKeyValueTextSize(R.dimen.keyValueTextSize);
            ticketHolder.descriptionView.getKeyValueView().setKeyTextWidthByTextLength(0);
            ticketHolder.descriptionView.getKeyValueView().setIsItemSingleLine(true);
            ticketHolder.descriptionView.getTitle().setMaxLines(1);
            ticketHolder.descriptionView.getTitle().setEllipsize(TextUtils.TruncateAt.END);

            if (showBrandLabel) {
                // The title width is fixed only when the brand frame is shown. For example, with a
                // 1080 px screen, a 120 px brand frame, 24 px content spacing, 32 px margins on
                // each side and a 16 px end margin, the width is 1080 - 120 - 24 - 64 - 16 = 856.
                // The cast requires mContext to be an Activity, and any other Context throws
                // ClassCastException.
                ticketHolder.maskFrame.setVisibility(View.VISIBLE);

                // Title width is the screen width minus the brand frame, spacing and margins
                ticketHolder.descriptionView.getTitle().getLayoutParams().width = ScreenUtils.getScreenWidth((Activity) mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.brandFrameSize)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.contentSpacing)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.horizontalMargin) * 2
                        - mContext.getResources().getDimensionPixelSize(R.dimen.titleEndMargin);
            } else {
                // With the brand frame gone, the title keeps the width set in the layout.
                ticketHolder.maskFrame.setVisibility(View.GONE);
            }

            ticketHolder.imageView.setMaskCorner(2, mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
            ticketHolder.imageView.setMaskTextColor(ContextCompat.getColor(mContext, MaskColorIds.maskTextColor));
            ticketHolder.imageView.setMaskTextSize(R.dimen.maskTextSize);

            ticketHolder.imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return holder;
    }

    /**
     * Card taps forward a use action for this item; nothing happens while no ActionListener is
     * set.
     */
    private void onSmallItemUse(PointActivityData data, View view) {
        if (actionListener != null) {
            actionListener.onItemUseClick(data);
        }
    }

    /**
     * Footer-text taps forward a detail action for this item.
     */
    private void onSmallItemDetail(PointActivityData data, View view) {
        if (actionListener != null) {
            actionListener.onItemDetailClick(data);
        }
    }

    /**
     * Same as the small-card use handler, kept separate for large cards.
     */
    private void onLargeItemUse(PointActivityData data, View view) {
        if (actionListener != null) {
            actionListener.onItemUseClick(data);
        }
    }

    /**
     * Same as the small-card detail handler, kept separate for large cards.
     */
    private void onLargeItemDetail(PointActivityData data, View view) {
        if (actionListener != null) {
            actionListener.onItemDetailClick(data);
        }
    }

    /**
     * Looks up the small ticket's views once, when the holder is created. countDownTimer holds
     * whichever timer is currently driving countdownText, which is how onBindData finds a stale
     * countdown to cancel on rebind.
     */
    public static class SmallTicketViewHolder extends RecyclerView.ViewHolder {
        private TicketImageView imageView;

        private TicketDescriptionView descriptionView;

        private TextView countdownText;

        private TextView footerText;

        private RelativeLayout cardContainer;

        private View separator;

        private CountDownTimer countDownTimer;

        public SmallTicketViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ticketImage);
            descriptionView = itemView.findViewById(R.id.ticketDescription);
            footerText = itemView.findViewById(R.id.footerText);
            cardContainer = itemView.findViewById(R.id.container);
            countdownText = itemView.findViewById(R.id.countdownText);
            separator = itemView.findViewById(R.id.separator);
        }
    }

    /**
     * Like the small holder, but adds maskFrame and brandIcon, and its container is a
     * ConstraintLayout. countDownTimer serves the same role of cancelling on rebind.
     */
    public static class LargeTicketViewHolder extends RecyclerView.ViewHolder {
        private MaskableFrameLayout maskFrame;

        private TicketImageView imageView;

        private ImageView brandIcon;

        private TicketDescriptionView descriptionView;

        private TextView countdownText;

        private TextView footerText;

        private ConstraintLayout ticketContainer;

        private View separator;

        private CountDownTimer countDownTimer;

        public LargeTicketViewHolder(View itemView) {
            super(itemView);

            maskFrame = itemView.findViewById(R.id.maskFrame);
            imageView = itemView.findViewById(R.id.ticketImage);
            descriptionView = itemView.findViewById(R.id.ticketDescription);
            brandIcon = itemView.findViewById(R.id.brandIcon);
            footerText = itemView.findViewById(R.id.footerText);
            ticketContainer = itemView.findViewById(R.id.container);
            countdownText = itemView.findViewById(R.id.countdownText);
            separator = itemView.findViewById(R.id.separator);
        }
    }

    /**
     * Use and detail are reported separately for each item; both card sizes send the same two
     * callbacks.
     */
    public interface ActionListener {
        void onItemUseClick(PointActivityData data);

        void onItemDetailClick(PointActivityData data);
    }

    /**
     * Fired once for each item whose countdown completes without being cancelled by a rebind or by
     * cancelCountdownTimers.
     */
    public interface CountdownListener {
        void onCountdownFinished();
    }
}
