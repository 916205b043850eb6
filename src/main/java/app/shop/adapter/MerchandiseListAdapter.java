/*
 * Renders merchandise rows in a RecyclerView, each built around a TicketImageContentView whose
 * root layout is wrapped in a view holder. Binding fills the image, title, summary and prices, a
 * top-left tag badge, an out-of-stock mask and a promotion label. Rows are recycled, so each
 * price, badge, mask and promotion choice sets the view's state in both branches and a row does
 * not keep an earlier item's state. Row taps go to one optional MerchandiseClickListener, which
 * setClickListener and setOnItemClickListener both store.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appconfig.AppConfig;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.view.TicketImageContentView;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmshop.ShopColorIds;
import com.ixvovo.mmrmshop.model.local.MerchandiseListData;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MerchandiseListAdapter extends RecyclerViewBaseAdapter<MerchandiseListData>
{
	/**
	 * Null until a setter runs; onItemClicked checks it, so taps before registration are ignored.
	 */
	private MerchandiseClickListener clickListener;

	public interface MerchandiseClickListener
	{
		void onItemClick(MerchandiseListData merchandise);
	}

	/**
	 * Caches the row's subviews, looked up once by id from the content view's root layout, so
	 * binding does no lookups.
	 */
	public static class MerchandiseListViewHolder extends RecyclerView.ViewHolder
	{
		private ConstraintLayout rootLayout;
		private TicketImageView image;
		private TextView titleText;
		private TextView summaryText;
		private TextView originalPriceText;
		private TextView discountedPriceText;
		private TextView promotionTag;

		public MerchandiseListViewHolder(View parent)
		{
			super(parent);
			// This layout gets the per-item click handler in onBindData, so the whole row is the
			// tap target.
			rootLayout = (ConstraintLayout) parent.findViewById(R.id.itemLayout);
			image = parent.findViewById(R.id.ticketImage);
			titleText = parent.findViewById(R.id.merchandiseTitle);
			summaryText = parent.findViewById(R.id.merchandiseSummary);
			originalPriceText = parent.findViewById(R.id.merchandiseOriginalPrice);
			discountedPriceText = parent.findViewById(R.id.merchandiseDiscountedPrice);
			promotionTag = parent.findViewById(R.id.promotionTag);
		}
	}

	public MerchandiseListAdapter(Context context)
	{
		super(context);
	}

	/**
	 * The tapped view is not passed on; the listener receives only the item captured when the row
	 * was bound.
	 */
	private void onItemClicked(MerchandiseListData merchandise, View view)
	{
		if (clickListener != null)
		{
			clickListener.onItemClick(merchandise);
		}
	}

	public void setClickListener(MerchandiseClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder setViewHolder(ViewGroup viewGroup, int type)
	{
		// Rows are built in code rather than inflated, with the content view's indicator hidden.
		ImageContentView contentView = new TicketImageContentView(mContext);
		contentView.setIndicatorVisibility(false);
		// Full width and wrap-content height, so each row spans the list and sizes to its content.
		ViewGroup.LayoutParams params =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.getRootLayout()
							 .setLayoutParams(params);

		// The mask settings live on the shared views, so they also apply to the holder returned below
		MerchandiseListViewHolder holder = new MerchandiseListViewHolder(contentView.getRootLayout());
		// Mask corners, text color and text size do not depend on the item, so they are set once
		// per holder here; binding only changes mask color and mask text.
		holder.image.setMaskCorner(4,
															 mContext.getResources()
																			 .getDimensionPixelSize(R.dimen.maskCornerRadius));
		holder.image.setMaskTextColor(ContextCompat.getColor(mContext, ShopColorIds.colorIdFirst));
		holder.image.setMaskTextSize(R.dimen.maskTextSize);
		return new MerchandiseListViewHolder(contentView.getRootLayout());
	}

	@Override
	public void onBindData(RecyclerView.ViewHolder vh, MerchandiseListData merchandiseListData, int position)
	{
		// The cast holds because setViewHolder only creates MerchandiseListViewHolder instances.
		MerchandiseListViewHolder holder = (MerchandiseListViewHolder) vh;

		// The placeholder is set first so a recycled row does not show the previous item's picture
		// while the new one loads. The feature image must be non-null, because getUrl is called on
		// it directly.
		holder.image.setImageResource(AppConfig.getInstance()
																					 .getDrawableRes("img_common_placeholder_pic_n"));
		ImageHelper.loadImageWithCorner(mContext,
																		holder.image.getImageView(),
																		merchandiseListData.getFeatureImage()
																											 .getUrl(),
																		RoundedCornersTransformation.CornerType.LEFT);

		holder.titleText.setText(merchandiseListData.getTitle());

		holder.summaryText.setText(merchandiseListData.getSummary());

		// With no discounted price, only the original price is shown, in the discounted slot. For
		// example, original "1200" and empty discount leave the strike-through field gone and show
		// 1200 thousand-formatted through the g_shop_price format.
		if (TextUtils.isEmpty(merchandiseListData.getDiscountedPrice()))
		{
			holder.originalPriceText.setVisibility(View.GONE);
			holder.originalPriceText.setText("");
			holder.discountedPriceText.setText(mContext.getString(AppConfig.getInstance()
																																	 .getStringRes("g_shop_price"),
																														Utility.getThousandFormat(merchandiseListData.getIntOriginalPrice())));
		}
		else
		{
			// This compares the raw strings, so "500" and "500" show a single price, while "500"
			// and "500.0" count as different and show both.
			if (TextUtils.equals(merchandiseListData.getOriginalPrice(), merchandiseListData.getDiscountedPrice()))
			{
				holder.originalPriceText.setVisibility(View.GONE);
				holder.originalPriceText.setText("");
			}
			else
			{
				holder.originalPriceText.setVisibility(View.VISIBLE);
				holder.originalPriceText.setText(mContext.getString(AppConfig.getInstance()
																																		 .getStringRes("g_shop_price"),
																															Utility.getThousandFormat(merchandiseListData.getIntOriginalPrice())));
				// The strike-through flag is OR'ed onto the existing paint flags so other text
				// flags are kept.
				holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() |
																							 Paint.STRIKE_THRU_TEXT_FLAG);
			}
			holder.discountedPriceText.setText(mContext.getString(AppConfig.getInstance()
																																		.getStringRes("g_shop_price"),
																														 Utility.getThousandFormat(merchandiseListData.getIntDiscountedPrice())));
		}

		// Only "new" and "hot" set a badge. Any other tag clears the badge image.
		if (TextUtils.equals(merchandiseListData.getTag(), "new"))
		{
			// The badge drawables are looked up by name through AppConfig.
			holder.image.getTopLeftIconImageView()
									.setImageResource(AppConfig.getInstance()
																							 .getDrawableRes("img_shop_tag_new_n"));
		}
		else if (TextUtils.equals(merchandiseListData.getTag(), "hot"))
		{
			holder.image.getTopLeftIconImageView()
									.setImageResource(AppConfig.getInstance()
																							 .getDrawableRes("img_shop_tag_hot_n"));
		}
		else
		{
			holder.image.getTopLeftIconImageView()
									.setImageDrawable(null);
		}

		// Out-of-stock items get a colored mask and a localized label. Other items clear both, so
		// a recycled row is not left masked.
		if (merchandiseListData.isOutOfStock())
		{
			holder.image.setMaskColor(ContextCompat.getColor(mContext, ShopColorIds.colorIdSecond));
			holder.image.setMaskText(mContext.getString(AppConfig.getInstance()
																													 .getStringRes("g_shop_itemoutofstock")));
		}
		else
		{
			holder.image.clearMaskColor();
			holder.image.setMaskText("");
		}

		// Visibility is set in both branches so a recycled row does not keep the previous item's
		// promotion label.
		if (merchandiseListData.isPromotionExist())
		{
			holder.promotionTag.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.promotionTag.setVisibility(View.GONE);
		}

		// The handler is replaced on every bind so the lambda captures the item now in this row.
		holder.rootLayout.setOnClickListener((v) -> onItemClicked(merchandiseListData, v));
	}

	/**
	 * Stores the listener through setClickListener; both setters write the same field.
	 */
	public void setOnItemClickListener(MerchandiseClickListener clickListener)
	{
		setClickListener(clickListener);
	}
}
