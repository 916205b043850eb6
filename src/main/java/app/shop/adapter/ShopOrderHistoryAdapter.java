/*
 * Renders a user's shop order history as cards showing brand, order type, time, store, delivery
 * address when relevant, amount, and order, payment and delivery statuses. A card can also show a
 * payment countdown or an out-of-stock notice, and a rating summary. Holder creation applies theme
 * colors, text styles, icons and star drawables once. onBindData switches labels between takeaway
 * and delivery layouts and starts a per-row CountDownTimer when the item's data reports a pay
 * button. Each timer is kept both on its holder, so a rebind cancels it, and in countdownTimers,
 * which cancelCountdowns walks. Taps go to the three OrderActionListener callbacks, and a finished
 * countdown notifies CountdownFinishListener.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appconfig.AppConfig;
import app.shop.ShopStarIcons;
import app.shop.strings.ShopTextKeys;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshop.widget.ShopRatingBar;
import textstyle.TextStyler;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class ShopOrderHistoryAdapter extends RecyclerViewBaseAdapter<MyShopOrderHistoryData>
{
	/**
	 * Both listeners are optional; when one is null its events are dropped.
	 */
	private OrderActionListener actionListener;
	private CountdownFinishListener countdownListener;

	/**
	 * Every timer started in onBindData is added, including ones later cancelled on rebind or
	 * already finished, so cancelCountdowns reaches each of them.
	 */
	private List<CountDownTimer> countdownTimers = new ArrayList<>();

	public interface OrderActionListener
	{
		void onDetailClick(MyShopOrderHistoryData itemData);
		void onCommentClick(MyShopOrderHistoryData itemData);
		void onPayClick(MyShopOrderHistoryData itemData);
	}

	public interface CountdownFinishListener
	{
		void onCountdownFinished();
	}

	public static class OrderHistoryViewHolder extends RecyclerView.ViewHolder
	{
		private CardView cardView;
		private ConstraintLayout contentLayout;
		private TextView typeNameText;
		private ImageView brandImage;
		private TextView brandNameText;
		private TextView estimateTimeText;
		private TextView timeLabelText;
		private TextView addressText;
		private TextView addressLabelText;
		private TextView storeNameText;
		private TextView storeLabelText;
		private TextView priceText;
		private TextView orderStatusText;
		private TextView paymentStatusText;
		private TextView deliveryStatusText;
		private RelativeLayout countdownLayout;
		private TextView countdownText;
		private TextView payButton;
		private View divider;
		private ImageView arrowImage;
		private RelativeLayout ratingLayout;
		private TextView pointsText;
		private View bottomDivider;
		private ShopRatingBar ratingBar;
		/**
		 * The timer currently writing this row's countdown text, or null when the row shows no pay
		 * countdown.
		 */
		private CountDownTimer countdownTimer;

		public OrderHistoryViewHolder(View parent)
		{
			super(parent);
			cardView = parent.findViewById(R.id.itemLayout);
			contentLayout = parent.findViewById(R.id.contentLayout);
			typeNameText = parent.findViewById(R.id.typeName);
			brandImage = parent.findViewById(R.id.brandImage);
			brandNameText = parent.findViewById(R.id.brandName);
			timeLabelText = parent.findViewById(R.id.timeLabel);
			estimateTimeText = parent.findViewById(R.id.estimateTime);
			addressLabelText = parent.findViewById(R.id.addressLabel);
			addressText = parent.findViewById(R.id.address);
			storeLabelText = parent.findViewById(R.id.storeLabel);
			storeNameText = parent.findViewById(R.id.storeName);
			priceText = parent.findViewById(R.id.price);
			orderStatusText = parent.findViewById(R.id.orderStatus);
			paymentStatusText = parent.findViewById(R.id.paymentStatus);
			deliveryStatusText = parent.findViewById(R.id.deliveryStatus);
			countdownLayout = parent.findViewById(R.id.countdownLayout);
			countdownText = parent.findViewById(R.id.countdownText);
			payButton = parent.findViewById(R.id.payButton);
			divider = parent.findViewById(R.id.divider);
			arrowImage = parent.findViewById(R.id.arrowImage);
			ratingLayout = parent.findViewById(R.id.ratingLayout);
			pointsText = parent.findViewById(R.id.rateText);
			bottomDivider = parent.findViewById(R.id.bottomDivider);
			ratingBar = parent.findViewById(R.id.ratingBar);
		}
	}

	public ShopOrderHistoryAdapter(Context context)
	{
		super(context);
	}

	/**
	 * The view argument is ignored by all three click helpers; only the bound order is reported.
	 */
	private void onDetailClicked(MyShopOrderHistoryData itemData, View view)
	{
		if (actionListener != null)
		{
			actionListener.onDetailClick(itemData);
		}
	}

	private void onPayClicked(MyShopOrderHistoryData itemData, View view)
	{
		if (actionListener != null)
		{
			actionListener.onPayClick(itemData);
		}
	}

	private void onCommentClicked(MyShopOrderHistoryData itemData, View view)
	{
		if (actionListener != null)
		{
			actionListener.onCommentClick(itemData);
		}
	}

	// Stops every countdown that was started while binding items
	public void cancelCountdowns()
	{
		// Calls cancel on each stored timer through ListStream; the list itself is left as is.
		ListStream.of(countdownTimers)
.forEach(CountDownTimer::cancel);
	}

	public void setActionListener(OrderActionListener actionListener)
	{
		this.actionListener = actionListener;
	}

	public void setCountdownFinishListener(CountdownFinishListener countdownListener)
	{
		this.countdownListener = countdownListener;
	}

	@Override
	public RecyclerView.ViewHolder setViewHolder(ViewGroup viewGroup, int type)
	{
		// Inflated with attachToRoot false; RecyclerView attaches the row.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_item, viewGroup, false);
		OrderHistoryViewHolder holder = new OrderHistoryViewHolder(view);

		// The brand name is kept to one line with a trailing ellipsis, so long names do not change
		// the card height.
		holder.brandImage.setVisibility(View.VISIBLE);
		holder.brandNameText.setTextColor(ContextCompat.getColor(mContext,
																	 AppConfig.getInstance()
																					  .getColorRes("common_brand_small_text")));
		holder.brandNameText.setMaxLines(1);
		holder.brandNameText.setEllipsize(TextUtils.TruncateAt.END);

		holder.cardView.setCardBackgroundColor(AppConfig.getInstance()
																										.getColor("common_list_background"));
		holder.typeNameText.setTextColor(AppConfig.getInstance()
																						.getColor("common_list_main_text"));
		holder.timeLabelText.setTextColor(AppConfig.getInstance()
																					 .getColor("common_list_second_text"));
		holder.estimateTimeText.setTextColor(AppConfig.getInstance()
																								 .getColor("common_list_main_text"));
		holder.addressLabelText.setTextColor(AppConfig.getInstance()
																								.getColor("common_list_second_text"));
		holder.addressText.setTextColor(AppConfig.getInstance()
																						.getColor("common_list_main_text"));
		holder.storeLabelText.setTextColor(AppConfig.getInstance()
																							.getColor("common_list_second_text"));
		holder.storeNameText.setTextColor(AppConfig.getInstance()
																						 .getColor("common_list_main_text"));
		holder.priceText.setTextColor(AppConfig.getInstance()
																					.getColor("common_list_emphasize_text"));
		holder.orderStatusText.setTextColor(AppConfig.getInstance()
																								.getColor("common_list_second_text"));
		holder.paymentStatusText.setTextColor(AppConfig.getInstance()
																									.getColor("common_list_second_text"));
		holder.deliveryStatusText.setTextColor(AppConfig.getInstance()
																									 .getColor("common_list_second_text"));

		// TextStyler is applied to the countdown area and pay button once, because their style
		// does not vary per order.
		TextStyler.applyStyle(holder.countdownLayout);
		TextStyler.applyStyle(holder.countdownText);
		TextStyler.applyStyle(holder.payButton);
		holder.payButton.setText(AppConfig.getInstance().getStringRes("shoporderhistory_b_pay"));

		holder.arrowImage.setImageResource(AppConfig.getInstance()
																								.getDrawableRes("btn_listcore_indicatorright_white_n"));

		holder.divider.setBackgroundColor(AppConfig.getInstance()
																							 .getColor("common_list_separate_line"));
		holder.pointsText.setTextColor(AppConfig.getInstance()
																						.getColor("common_list_emphasize_text"));
		// The rating area's label comes from ShopTextKeys and is the same for all rows.
		holder.pointsText.setText(ShopTextKeys.getInstance()
																					.getOrderHistoryButtonRate());
		holder.bottomDivider.setBackgroundColor(AppConfig.getInstance()
																									 .getColor("common_list_separate_line"));

		// The rating bar draws selected stars with the pressed icon and unselected stars with the
		// normal icon.
		holder.ratingBar.setSelectedDrawable(ContextCompat.getDrawable(mContext,
																									ShopStarIcons.getInstance()
																															 .getStarReviewImagePressed()));
		holder.ratingBar.setUnselectDrawable(ContextCompat.getDrawable(mContext,
																									ShopStarIcons.getInstance()
																															 .getStarReviewImageNormal()));
		return holder;
	}

	@Override
	public void onBindData(RecyclerView.ViewHolder viewHolder, MyShopOrderHistoryData data, int position)
	{
		// The cast holds because setViewHolder only returns OrderHistoryViewHolder.
		OrderHistoryViewHolder holder = (OrderHistoryViewHolder) viewHolder;
		// A recycled holder may still own a running timer from its previous order. Without
		// cancelling it, that timer would keep writing the old countdown into this row, and its
		// onFinish could hide this row's countdown area.
		if (holder.countdownTimer != null)
		{
			holder.countdownTimer.cancel();
			holder.countdownTimer = null;
		}
		// The countdown area starts hidden, and the pay and out-of-stock branches below decide
		// whether to show it.
		holder.countdownLayout.setVisibility(View.GONE);

		ImageHelper.loadImage(mContext, holder.brandImage, data.getBrandImageUrl());
		holder.typeNameText.setText(data.getTypeName(mContext));

		// Only the exact setting type "takeaway" uses the takeaway labels; any other value, null
		// included, takes the delivery branch.
		if (TextUtils.equals(data.getSettingType(), "takeaway"))
		{
			holder.timeLabelText.setText(AppConfig.getInstance()
																				.getStringRes("g_shoporder_estimatedtime"));
			holder.storeLabelText.setText(AppConfig.getInstance()
																						.getStringRes("g_shoporder_store"));
			// The address and delivery status are hidden for takeaway and made visible again in
			// the other branch, so recycled rows switch correctly both ways.
			holder.addressLabelText.setVisibility(View.GONE);
			holder.addressText.setVisibility(View.GONE);
			holder.deliveryStatusText.setVisibility(View.GONE);
		}
		else
		{
			holder.timeLabelText.setText(AppConfig.getInstance()
																				.getStringRes("g_shoporder_deliverytime"));
			holder.storeLabelText.setText(AppConfig.getInstance()
																						.getStringRes("g_shoporder_deliverystore"));
			// The data object fills in the delivery status text and its color on the view itself.
			data.setDeliveryStatusNameColor(mContext, holder.deliveryStatusText);
			holder.addressLabelText.setText(AppConfig.getInstance()
																							 .getStringRes("g_shoporder_deliveryaddr"));
			holder.addressText.setText(data.getDeliveryAddress());
			holder.addressLabelText.setVisibility(View.VISIBLE);
			holder.addressText.setVisibility(View.VISIBLE);
			holder.deliveryStatusText.setVisibility(View.VISIBLE);
		}

		holder.estimateTimeText.setText(data.getEstimateTime(mContext));
		holder.storeNameText.setText(data.getStoreName());
		holder.brandNameText.setText(data.getBrandName());
		// The amount is thousand-formatted and placed into the shared g_shop_price format.
		holder.priceText.setText(mContext.getString(AppConfig.getInstance()
																							 .getStringRes("g_shop_price"),
																								Utility.getThousandFormat(data.getIntAmount())));
		data.setPaymentStatusNameColor(mContext, holder.paymentStatusText);
		data.setOrderStatusNameColor(mContext, holder.orderStatusText);

		// Pay path: the countdown ticks once a second from the remaining milliseconds. For
		// example, 90500 ms left gives 90500 / 1000 = 90 by integer division, so 90 seconds are
		// shown. A non-positive start time makes the Android timer call onFinish right away.
		if (data.isShowPayButton(mContext))
		{
			holder.payButton.setVisibility(View.VISIBLE);
			holder.countdownLayout.setVisibility(View.VISIBLE);
			long originTime = data.getCountdownTimeMillSecond(mContext);
			CountDownTimer timer = new CountDownTimer(originTime, 1000L)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					int sec = (int) (millisUntilFinished / 1000);
					holder.countdownText.setText(data.getCountdownTimeText(mContext, sec));
				}

				@Override
				public void onFinish()
				{
					// When the time runs out the countdown area is hidden here, and the owner is
					// told so it can respond, for example by updating the list.
					holder.countdownLayout.setVisibility(View.GONE);
					if (countdownListener != null)
					{
						countdownListener.onCountdownFinished();
					}
				}
			};
			timer.start();
			// The timer is stored twice: on the holder so the next bind can cancel it, and in the
			// shared list for cancelCountdowns.
			holder.countdownTimer = timer;
			countdownTimers.add(timer);
		}
		else
		{
			// Out-of-stock orders reuse the countdown area to show text from the data object, with
			// the pay button hidden.
			if (TextUtils.equals(data.getOrderStatus(), "exception_out_of_stock"))
			{
				holder.countdownLayout.setVisibility(View.VISIBLE);
				holder.payButton.setVisibility(View.GONE);
				holder.countdownText.setText(data.getOutOfStockTimeMillSecond(mContext));
			}
			else
			{
				holder.countdownLayout.setVisibility(View.GONE);
			}
		}

		// The rating area shows when either the rating data or the comment data reports
		// isUpdateVisibility.
		if (data.getRatingData()
						.isUpdateVisibility() || data.getCommentData()
																										 .isUpdateVisibility())
		{
			holder.ratingLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ratingLayout.setVisibility(View.GONE);
		}

		// A rank of 0 means no rating yet, so the star bar is hidden; any other rank is shown as
		// stars.
		if (data.getRatingData()
						.getRank() != 0)
		{
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setCurrentRatingValue(data.getRatingData()
																								 .getRank());
		}
		else
		{
			holder.ratingBar.setVisibility(View.GONE);
		}

		// There are three tap targets: the content opens details, the countdown area triggers
		// payment and the rating area opens comments. Each handler is rebound per bind to capture
		// the current order.
		holder.contentLayout.setOnClickListener(view -> onDetailClicked(data, view));
		holder.countdownLayout.setOnClickListener(view -> onPayClicked(data, view));
		holder.ratingLayout.setOnClickListener(view -> onCommentClicked(data, view));
	}

	/**
	 * Stores the listener through setActionListener.
	 */
	public void setOrderActionListener(OrderActionListener actionListener)
	{
		setActionListener(actionListener);
	}
}
