/*
 * Shows shop merchandise from API beans as card rows with an image, a title and one or two prices.
 * Card background and price text colors come from AppConfig and are applied once per holder.
 * Binding loads the image, sets the title and picks one of three price layouts. Card taps go to
 * one optional ShopMerchandiseClickListener, which both setters store.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appconfig.AppConfig;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;

public class ShopMerchandiseAdapter extends RecyclerViewBaseAdapter<ShopMerchandiseBean>
{
	/**
	 * Null until set; onItemClicked checks it, so unregistered taps are dropped.
	 */
	private ShopMerchandiseClickListener clickListener;

	public interface ShopMerchandiseClickListener
	{
		void onItemClick(ShopMerchandiseBean shopMerchandise);
	}

	/**
	 * Caches the card's subviews by id so binding does no lookups.
	 */
	public static class ShopMerchandiseViewHolder extends RecyclerView.ViewHolder
	{
		private CardView cardView;
		private ImageView image;
		private TextView titleText;
		private TextView originalPriceText;
		private TextView discountedPriceText;

		public ShopMerchandiseViewHolder(View view)
		{
			super(view);
			cardView = view.findViewById(R.id.itemLayout);
			image = view.findViewById(R.id.merchandiseImage);
			titleText = view.findViewById(R.id.title);
			originalPriceText = view.findViewById(R.id.originalPrice);
			discountedPriceText = view.findViewById(R.id.discountedPrice);
		}
	}

	public ShopMerchandiseAdapter(Context context)
	{
		super(context);
	}

	/**
	 * The tapped view is ignored; only the bean bound to the card is reported.
	 */
	private void onItemClicked(ShopMerchandiseBean shopMerchandise, View view)
	{
		if (clickListener != null)
		{
			clickListener.onItemClick(shopMerchandise);
		}
	}

	public void setClickListener(ShopMerchandiseClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder setViewHolder(ViewGroup viewGroup, int type)
	{
		// Inflated with attachToRoot false; RecyclerView attaches the row.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.merchandise_item, viewGroup, false);
		ShopMerchandiseViewHolder holder = new ShopMerchandiseViewHolder(view);

		// Colors are the same for every item, so they are set here and not on each bind.
		holder.cardView.setCardBackgroundColor(AppConfig.getInstance()
																										.getColor("common_list_background"));
		holder.originalPriceText.setTextColor(AppConfig.getInstance()
																									.getColor("common_list_second_text"));
		holder.discountedPriceText.setTextColor(AppConfig.getInstance()
																										 .getColor("common_list_emphasize_text"));

		return holder;
	}

	@Override
	public void onBindData(RecyclerView.ViewHolder vh, ShopMerchandiseBean shopMerchandiseListData, int position)
	{
		ShopMerchandiseViewHolder holder = (ShopMerchandiseViewHolder) vh;

		// getFeature_image must return non-null, because getUrl is called on it without a check.
		ImageHelper.loadImage(mContext,
													holder.image,
													shopMerchandiseListData.getFeature_image()
																								 .getUrl());
		holder.titleText.setText(shopMerchandiseListData.getTitle());

		// An empty discounted price means there is no discount. Only the original price shows,
		// placed in the emphasized discounted field, for example "800" shown as the
		// thousand-formatted 800 through g_shop_price.
		if (TextUtils.isEmpty(shopMerchandiseListData.getDiscounted_price()))
		{
			holder.originalPriceText.setVisibility(View.GONE);
			holder.originalPriceText.setText("");
			holder.discountedPriceText.setText(mContext.getString(AppConfig.getInstance()
																																	 .getStringRes("g_shop_price"),
																														Utility.getThousandFormat(shopMerchandiseListData.getIntOriginalPrice())));
		}
		else
		{
			// The strings are compared as given, so equal strings such as "650" and "650" show one
			// price, and the struck-through field is hidden.
			if (TextUtils.equals(shopMerchandiseListData.getDiscounted_price(),
													 shopMerchandiseListData.getOriginal_price()))
			{
				holder.originalPriceText.setVisibility(View.GONE);
				holder.originalPriceText.setText("");
			}
			else
			{
				// Different values, for example original "1200" and discounted "990", show 1200
				// struck through beside 990.
				holder.originalPriceText.setVisibility(View.VISIBLE);
				holder.originalPriceText.setText(mContext.getString(AppConfig.getInstance()
																																		 .getStringRes("g_shop_price"),
																															Utility.getThousandFormat(shopMerchandiseListData.getIntOriginalPrice())));
				// OR keeps the view's other paint flags while adding strike-through.
				holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() |
																							 Paint.STRIKE_THRU_TEXT_FLAG);
			}
			holder.discountedPriceText.setText(mContext.getString(AppConfig.getInstance()
																																		.getStringRes("g_shop_price"),
																														 Utility.getThousandFormat(shopMerchandiseListData.getIntDiscountedPrice())));
		}

		// The handler is rebound each time so it captures the current bean.
		holder.cardView.setOnClickListener((v) -> onItemClicked(shopMerchandiseListData, v));
	}

	/**
	 * Stores the listener through setClickListener.
	 */
	public void setOnItemClickListener(ShopMerchandiseClickListener clickListener)
	{
		setClickListener(clickListener);
	}
}
