/*
 * Feeds coupon activity records into a RecyclerView as large or small ticket cards, with the card
 * type set from outside through setViewType. setViewHolder inflates and styles each card once per
 * created holder, reading theme colors, drawables and strings from AppConfig. onBindData then
 * fills the card for one record with images, texts, an optional status mask and an optional live
 * countdown. Point information merged in through putPointInfo and putRedeemedPointInfo feeds each
 * card's footer text at bind time. Each holder has at most one running timer, replaced on rebind,
 * while a separate list keeps every started timer so cancelCountdowns can stop them all; card and
 * footer taps reach an OnCouponClickListener as detail or use events.
 */
package com.ixvovo.mmrmcouponactivity;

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

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityCountdownTimeParser;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import appconfig.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.ScreenUtils;

import stream.ListStream;

public class CouponActivityAdapter extends RecyclerViewBaseAdapter<CouponActivityData> {

    /**
     * Read only by the footer binding to decide the progress bar's visibility; changing it takes
     * effect when the footer is next bound.
     */
    private boolean loading;
    /**
     * Point information keyed by integer, merged across calls to putPointInfo and passed to each
     * record's getFooterText together with the redeemed map.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    private Map<Integer, PointInformationResponseBean> redeemedPointInfoMap = new HashMap<>();
    /**
     * Returned as the content view type whenever the list has data, and compared to 104 in
     * setViewHolder to choose the small layout.
     */
    private int viewType;
    /**
     * Read only while a holder is created, so changing it affects only holders made afterwards
     * unless they are recreated.
     */
    private boolean showLabel;
    /**
     * Every timer ever started by binding is appended here and never removed, so this list holds
     * finished and already-cancelled timers as well as running ones.
     */
    private List<CountDownTimer> countdownTimers = new ArrayList<>();
    /**
     * Maps a holder to the timer currently updating its countdown text, so a rebind can stop that
     * timer before the holder shows another record.
     */
    private Map<RecyclerView.ViewHolder, CountDownTimer> holderTimers = new HashMap<>();
    private OnCountdownFinishListener countdownFinishListener;
    private OnCouponClickListener clickListener;

    public CouponActivityAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Cancels every timer in countdownTimers, including ones that were replaced on rebind;
     * cancelling a timer that has already finished has no effect.
     */
    public void cancelCountdowns() {
        ListStream.of(countdownTimers)
                .forEach(CountDownTimer::cancel);
    }

    /**
     * Removes and cancels the holder's current timer; without this, a recycled holder would keep
     * receiving ticks from the timer of the record it showed before.
     */
    private void cancelHolderTimer(RecyclerView.ViewHolder holder) {
        CountDownTimer old = holderTimers.remove(holder);
        if (old != null) {
            old.cancel();
        }
    }

    /**
     * An empty data list reports type 0 rather than the configured viewType; otherwise every
     * content row shares the same type.
     */
    @Override
    protected int getContentItemViewType(int position) {
        if (getDataList().isEmpty()) {
            return 0;
        } else {
            return viewType;
        }
    }

    /**
     * The view argument is ignored; the tap is forwarded as a detail event only if a click
     * listener has been set.
     */
    private void onCouponClick(final CouponActivityData data, View v) {
        if (clickListener != null) {
            clickListener.onDetail(data);
        }
    }

    /**
     * Forwards a use event for the record; nothing happens when no click listener is set.
     */
    private void onUseClick(final CouponActivityData data, View v) {
        if (clickListener != null) {
            clickListener.onUse(data);
        }
    }

    private void onFooterClick(final CouponActivityData data, View v) {
        if (clickListener != null) {
            clickListener.onDetail(data);
        }
    }

    private void onFooterUseClick(final CouponActivityData data, View v) {
        if (clickListener != null) {
            clickListener.onUse(data);
        }
    }

    /**
     * Each branch first stops the holder's previous timer, then overwrites every view the card
     * shows, so no state from a recycled record is left behind.
     */
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final CouponActivityData data, int position) {
        // The large-card branch runs when position equals 103, and casts the holder to
        // BigCouponViewHolder.
        if (position == 103) {
            BigCouponViewHolder viewHolder = (BigCouponViewHolder) holder;
            cancelHolderTimer(viewHolder);
            ImageHelper.loadImageWithCorner(mContext, viewHolder.ticketImage.getImageView(), data.getActivityImageUrl(), RoundedCornersTransformation.CornerType.TOP);
            ImageHelper.loadRoundImage(mContext, viewHolder.brandImage, data.getBrandImageUrl(), true);
            viewHolder.ticketDescription.setLabelText(data.getBrandTitle());
            viewHolder.ticketDescription.setTitleText(data.getActivityTitle());
            // Cleared before the new list is set and built so that a recycled holder starts from
            // an empty key-value view.
            viewHolder.ticketDescription.getKeyValueView().clear();
            viewHolder.ticketDescription.setKeyValueDataList(data.getDurationKeyValue(mContext));
            viewHolder.ticketDescription.buildKeyValue();
            viewHolder.footerText.setText(data.getFooterText(mContext, pointInfoMap, redeemedPointInfoMap));
            // Both branches set mask color and text explicitly, because a recycled holder would
            // otherwise keep the mask of the record it last showed.
            if (data.isNeedTicketImageMask()) {
                viewHolder.ticketImage.setMaskColor(ContextCompat.getColor(mContext, ColorRes.colorMask));
                viewHolder.ticketImage.setMaskText(data.getStatusName(mContext));
            } else {
                viewHolder.ticketImage.clearMaskColor();
                viewHolder.ticketImage.setMaskText("");
            }
            // A new timer is created on every bind that needs one; the old one was already
            // cancelled above, so at most one timer updates this holder's text.
            if (data.isNeedCountdownTimer(mContext)) {
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                // The value from getCountdownTimerSecond is passed as the timer's total duration,
                // with a tick every 1000 ms.
                final CountDownTimer timer = new CountDownTimer(data.getCountdownTimerSecond(mContext) , 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining milliseconds are truncated to whole seconds before formatting,
                        // for example 65500 ms gives 65.
                        int duration = (int) (millisUntilFinished / 1000);
                        viewHolder.countdownText.setText(CouponActivityCountdownTimeParser.getTime(mContext, duration));
                    }

                    @Override
                    public void onFinish() {
                        // The text is forced to the zero time at the end, since the last tick may
                        // not reach exactly zero, and the finish listener is called only if one is
                        // set.
                        viewHolder.countdownText.setText(CouponActivityCountdownTimeParser.getTime(mContext, 0));
                        if (countdownFinishListener != null) {
                            countdownFinishListener.onCountdownFinish();
                        }
                    }
                };
                timer.start();
                // Kept in both collections: the list lets cancelCountdowns stop it later, and the
                // map lets the next bind of this holder stop it.
                countdownTimers.add(timer);
                holderTimers.put(viewHolder, timer);
            } else {
                // Hidden when no countdown is needed; the holder's earlier timer was already
                // cancelled, so nothing writes to the hidden view.
                viewHolder.countdownText.setVisibility(View.GONE);
            }

            // A tap on the whole card opens detail, and a tap on the footer text triggers use.
            viewHolder.container.setOnClickListener(v -> onFooterClick(data, v));
            viewHolder.footerText.setOnClickListener(v -> onFooterUseClick(data, v));
        }

        // The small-card branch runs when position equals 104; it mirrors the large branch but
        // loads the brand image into the description icon instead of a separate view.
        if (position == 104) {
            SmallCouponViewHolder viewHolder = (SmallCouponViewHolder) holder;
            cancelHolderTimer(viewHolder);
            ImageHelper.loadImageWithCorner(mContext, viewHolder.ticketImage.getImageView(), data.getActivityImageUrl());
            ImageHelper.loadImage(mContext, viewHolder.ticketDescription.getIcon(), data.getBrandImageUrl());
            viewHolder.ticketDescription.setLabelText(data.getBrandTitle());
            viewHolder.ticketDescription.setTitleText(data.getActivityTitle());
            viewHolder.ticketDescription.getKeyValueView().clear();
            viewHolder.ticketDescription.setKeyValueDataList(data.getDurationKeyValue(mContext));
            viewHolder.ticketDescription.buildKeyValue();
            viewHolder.footerText.setText(data.getFooterText(mContext, pointInfoMap, redeemedPointInfoMap));
            if (data.isNeedCountdownTimer(mContext)) {
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                CountDownTimer timer = new CountDownTimer(data.getCountdownTimerSecond(mContext), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int duration = (int) (millisUntilFinished / 1000);
                        viewHolder.countdownText.setText(CouponActivityCountdownTimeParser.getTime(mContext, duration));
                    }

                    @Override
                    public void onFinish() {
                        viewHolder.countdownText.setText(CouponActivityCountdownTimeParser.getTime(mContext, 0));
                        if (countdownFinishListener != null) {
                            countdownFinishListener.onCountdownFinish();
                        }
                    }
                };
                timer.start();
                countdownTimers.add(timer);
                holderTimers.put(viewHolder, timer);
            } else {
                viewHolder.countdownText.setVisibility(View.GONE);
            }

            if (data.isNeedTicketImageMask()) {
                viewHolder.ticketImage.setMaskColor(ContextCompat.getColor(mContext, ColorRes.colorMask));
                viewHolder.ticketImage.setMaskText(data.getStatusName(mContext));
            } else {
                viewHolder.ticketImage.clearMaskColor();
                viewHolder.ticketImage.setMaskText("");
            }
            // The card body and the footer text report detail and use events respectively, the
            // same split as the large card.
            viewHolder.container.setOnClickListener(v -> onCouponClick(data, v));
            viewHolder.footerText.setOnClickListener(v -> onUseClick(data, v));
        }
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    /**
     * Merges into the existing map, so an entry with an existing key replaces the old value;
     * nothing is ever removed.
     */
    public void putRedeemedPointInfo(Map<Integer, PointInformationResponseBean> pointInfo) {
        this.redeemedPointInfoMap.putAll(pointInfo);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The holder from the base adapter is cast to FooterViewHolder, so the base class must create
     * that type.
     */
    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.mProgressBar.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer's own text view is hidden, leaving only the progress bar visible or gone.
        FooterViewHolder viewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        viewHolder.mFooterText.setVisibility(View.GONE);
        return viewHolder;
    }

    public void setClickListener(OnCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void putPointInfo(Map<Integer, PointInformationResponseBean> pointInfo) {
        this.pointInfoMap.putAll(pointInfo);
    }

    /**
     * The full refresh makes the RecyclerView request holders again, so cards are recreated with
     * the new layout type.
     */
    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Creates the small layout when viewType is 104 and the large layout for any other value,
     * including 0.
     */
    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        TicketImageView ticketImage;
        if (viewType == 104) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.small_coupon_item, parent, false);
            SmallCouponViewHolder viewHolder = new SmallCouponViewHolder(v);

            viewHolder.container.setBackground(DrawableFactory.getInstance().roundedBox());
            viewHolder.divider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

            viewHolder.countdownText.setBackgroundResource(AppConfig.getInstance().getDrawableRes("img_activity_countdown_list_n"));
            viewHolder.countdownText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableRes("img_activity_countdown_time_n"), 0, 0, 0);
            viewHolder.countdownText.setTextColor(AppConfig.getInstance().getColor("common_countdown_text"));

            viewHolder.ticketDescription.setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_brand_small_text")));
            viewHolder.ticketDescription.setLabelTextSize(R.dimen.smallItemTextSize);

            viewHolder.ticketDescription.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_main_text")));
            viewHolder.ticketDescription.setTitleTextSize(R.dimen.smallItemTextSize);
            viewHolder.ticketDescription.getTitle().setMaxLines(1);
            viewHolder.ticketDescription.getTitle().setEllipsize(TextUtils.TruncateAt.END);

            // Key width is set from a text length of 0 and each key-value item is kept to one
            // line.
            viewHolder.ticketDescription.getKeyValueView().setKeyTextWidthByTextLength(0);
            viewHolder.ticketDescription.getKeyValueView().setIsItemSingleLine(true);
            viewHolder.ticketDescription.getKeyValueView().setSeparator(AppConfig.getInstance().getString("g_colon"));
            viewHolder.ticketDescription.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_second_text")));
            viewHolder.ticketDescription.setKeyValueTextSize(R.dimen.smallItemKeyValueTextSize);

            viewHolder.footerText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

            // Label and icon become INVISIBLE rather than GONE, so they still take up their space
            // in the small card.
            if (showLabel) {
                viewHolder.ticketDescription.getLabel().setVisibility(View.VISIBLE);
                viewHolder.ticketDescription.getIcon().setVisibility(View.VISIBLE);
            } else {
                viewHolder.ticketDescription.getLabel().setVisibility(View.INVISIBLE);
                viewHolder.ticketDescription.getIcon().setVisibility(View.INVISIBLE);
            }

            // Mask corner settings differ between the two layouts: the small card passes 1 and the
            // large card passes 2, with the same radius.
            viewHolder.ticketImage.setMaskCorner(1, mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
            viewHolder.ticketImage.setMaskTextColor(ContextCompat.getColor(mContext, ColorRes.colorMaskText));
            viewHolder.ticketImage.setMaskTextSize(R.dimen.maskTextSize);

            ticketImage = viewHolder.ticketImage;
            holder = viewHolder;
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.big_coupon_item, parent, false);
            BigCouponViewHolder viewHolder = new BigCouponViewHolder(v);

            viewHolder.container.setBackground(DrawableFactory.getInstance().roundedBox());
            // The description's own icon and label row is hidden, because the large card shows the
            // brand in its own image and label container.
            viewHolder.ticketDescription.getIconLabelContainer().setVisibility(View.GONE);
            viewHolder.ticketDescription.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_main_text")));
            viewHolder.ticketDescription.setTitleTextSize(R.dimen.bigItemTitleTextSize);

            viewHolder.ticketDescription.getKeyValueView().setSeparator(AppConfig.getInstance().getString("g_colon"));
            viewHolder.ticketDescription.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_list_second_text")));
            viewHolder.ticketDescription.setKeyValueTextSize(R.dimen.bigItemKeyValueTextSize);
            viewHolder.ticketDescription.getKeyValueView().setKeyTextWidthByTextLength(0);
            viewHolder.ticketDescription.getKeyValueView().setIsItemSingleLine(true);

            viewHolder.ticketDescription.getTitle().setMaxLines(1);
            viewHolder.ticketDescription.getTitle().setEllipsize(TextUtils.TruncateAt.END);

            // The placeholder color shows behind the brand image until the round image loads at
            // bind time.
            viewHolder.brandImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));

            viewHolder.countdownText.setBackgroundResource(AppConfig.getInstance().getDrawableRes("img_activity_countdown_big_n"));
            viewHolder.countdownText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableRes("img_activity_countdown_time_n"), 0, 0, 0);
            viewHolder.countdownText.setTextColor(AppConfig.getInstance().getColor("common_countdown_text"));

            viewHolder.divider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

            viewHolder.footerText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));

            // With the label shown, the title gets a fixed pixel width that leaves room for the
            // label container beside it.
            if (showLabel) {
                viewHolder.labelContainer.setVisibility(View.VISIBLE);
                // Narrow the title so it fits beside the brand label
                ViewGroup.LayoutParams lp = viewHolder.ticketDescription.getTitle().getLayoutParams();
                // Requires mContext to be an Activity, or the cast throws; example: 1080 screen
                // minus label 200, start padding 20, two side margins of 30 and end padding 20
                // gives a title width of 780.
                int viewWidth = ScreenUtils.getScreenWidth((Activity) mContext);
                viewWidth -= mContext.getResources().getDimensionPixelSize(R.dimen.labelContainerWidth);
                viewWidth -= mContext.getResources().getDimensionPixelSize(R.dimen.titleStartPadding);
                viewWidth -= mContext.getResources().getDimensionPixelSize(R.dimen.itemSideMargin) * 2;
                viewWidth -= mContext.getResources().getDimensionPixelSize(R.dimen.titleEndPadding);
                lp.width = viewWidth;
            } else {
                // GONE removes the label container from layout, so the title keeps its width from
                // the layout file.
                viewHolder.labelContainer.setVisibility(View.GONE);
            }

            viewHolder.ticketImage.setMaskCorner(2, mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
            viewHolder.ticketImage.setMaskTextColor(ContextCompat.getColor(mContext, ColorRes.colorMaskText));
            viewHolder.ticketImage.setMaskTextSize(R.dimen.maskTextSize);

            ticketImage = viewHolder.ticketImage;
            holder = viewHolder;
        }

        // Applied to both layouts through the shared ticketImage variable, so ticket images are
        // cropped to fill their bounds.
        ticketImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        return holder;
    }

    /**
     * Taps on the card body arrive as onDetail and taps on the footer text as onUse, in both
     * layouts.
     */
    public interface OnCouponClickListener {
        void onUse(CouponActivityData data);

        void onDetail(CouponActivityData data);
    }

    /**
     * Called from a timer's onFinish, once for each countdown that runs to the end without being
     * cancelled.
     */
    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }

    /**
     * Looks up the small card's views by ID once, so binding can reuse them without searching the
     * view tree again.
     */
    public class SmallCouponViewHolder extends RecyclerView.ViewHolder {
        TicketImageView ticketImage;
        TicketDescriptionView ticketDescription;
        TextView countdownText;
        TextView footerText;
        RelativeLayout container;
        View divider;

        public SmallCouponViewHolder(View itemView) {
            super(itemView);
            ticketImage = (TicketImageView) itemView.findViewById(R.id.ticketImage);
            ticketDescription = (TicketDescriptionView) itemView.findViewById(R.id.ticketDescription);
            footerText = (TextView) itemView.findViewById(R.id.footerText);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            countdownText = (TextView) itemView.findViewById(R.id.countdownText);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Looks up the large card's views by ID; unlike the small card it also holds the label
     * container and a separate brand image.
     */
    public static class BigCouponViewHolder extends RecyclerView.ViewHolder {
        TicketImageView ticketImage;
        TicketDescriptionView ticketDescription;
        MaskableFrameLayout labelContainer;
        ImageView brandImage;
        TextView countdownText;
        View divider;
        TextView footerText;
        ConstraintLayout container;

        public BigCouponViewHolder(View itemView) {
            super(itemView);

            ticketImage = (TicketImageView) itemView.findViewById(R.id.ticketImage);
            ticketDescription = (TicketDescriptionView) itemView.findViewById(R.id.ticketDescription);
            labelContainer = (MaskableFrameLayout) itemView.findViewById(R.id.labelContainer);
            brandImage = (ImageView) itemView.findViewById(R.id.brandImage);
            footerText = (TextView) itemView.findViewById(R.id.footerText);
            container = (ConstraintLayout) itemView.findViewById(R.id.container);
            countdownText = (TextView) itemView.findViewById(R.id.countdownText);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
