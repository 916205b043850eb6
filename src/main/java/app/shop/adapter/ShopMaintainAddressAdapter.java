/*
 * Lists saved delivery addresses, one row per address, with a title, a subtitle and update and
 * delete buttons. Backgrounds, text colors and button labels come from DrawableFactory and
 * AppConfig. They are applied once when a holder is created, since they are the same for every
 * item. Binding only sets the two texts and reattaches click handlers for the current address.
 * Button taps go to separate optional update and delete listeners; each has two setters that write
 * the same field.
 */
package app.shop.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmshop.model.local.ShopMaintainAddressListData;

public class ShopMaintainAddressAdapter extends RecyclerViewBaseAdapter<ShopMaintainAddressListData>
{
	/**
	 * Either listener may be null; a tap on its button then does nothing.
	 */
	private AddressUpdateListener updateListener;
	private AddressDeleteListener deleteListener;

	public interface AddressUpdateListener
	{
		void onUpdate(ShopMaintainAddressListData addressData);
	}

	public interface AddressDeleteListener
	{
		void onDelete(ShopMaintainAddressListData addressData);
	}

	public static class ShopMaintainAddressViewHolder extends RecyclerView.ViewHolder
	{
		private RelativeLayout container;
		private TextView titleText;
		private TextView subtitleText;
		private TextView updateButton;
		private TextView deleteButton;

		public ShopMaintainAddressViewHolder(View view)
		{
			super(view);
			container = (RelativeLayout) view.findViewById(R.id.addressContainer);
			titleText = view.findViewById(R.id.title);
			subtitleText = view.findViewById(R.id.subtitle);
			updateButton = view.findViewById(R.id.updateButton);
			deleteButton = view.findViewById(R.id.deleteButton);
		}
	}

	public ShopMaintainAddressAdapter(Context context)
	{
		super(context);
	}

	/**
	 * The view argument is ignored; the listener gets only the address captured at bind time.
	 */
	private void onUpdateClicked(ShopMaintainAddressListData addressData, View view)
	{
		if (updateListener != null)
		{
			updateListener.onUpdate(addressData);
		}
	}

	private void onDeleteClicked(ShopMaintainAddressListData addressData, View view)
	{
		if (deleteListener != null)
		{
			deleteListener.onDelete(addressData);
		}
	}

	/**
	 * Can be called before or after binding, because the click lambdas read the field when tapped.
	 */
	public void setDeleteListener(AddressDeleteListener deleteListener)
	{
		this.deleteListener = deleteListener;
	}

	public void setUpdateListener(AddressUpdateListener updateListener)
	{
		this.updateListener = updateListener;
	}

	@Override
	public RecyclerView.ViewHolder setViewHolder(ViewGroup viewGroup, int type)
	{
		// Inflated with attachToRoot false, because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(viewGroup.getContext())
															.inflate(R.layout.maintain_address_item, viewGroup, false);
		ShopMaintainAddressViewHolder holder = new ShopMaintainAddressViewHolder(view);

		// The update and delete buttons use different stroked box styles and text colors so the
		// two actions look distinct.
		holder.container.setBackground(DrawableFactory.getInstance()
																									.roundedBox());
		holder.updateButton.setBackground(DrawableFactory.getInstance()
																										 .strokedBoxO());
		holder.updateButton.setTextColor(AppConfig.getInstance()
																							.getColor("common_btn_foreground_inside_filled_main_background"));
		// Button labels are resolved through AppConfig string resource lookups rather than direct
		// R references.
		holder.updateButton.setText(AppConfig.getInstance()
																				 .getStringRes("shopdeliveryaddrmaintain_update"));
		holder.deleteButton.setBackground(DrawableFactory.getInstance()
																										 .strokedBoxT());
		holder.deleteButton.setTextColor(AppConfig.getInstance()
																							.getColor("common_btn_foreground_inside_unfilled_third_text"));
		holder.deleteButton.setText(AppConfig.getInstance()
																				 .getStringRes("shopdeliveryaddrmaintain_delete"));
		holder.titleText.setTextColor(AppConfig.getInstance()
																					 .getColor("common_list_main_text"));
		holder.subtitleText.setTextColor(AppConfig.getInstance()
																							.getColor("common_list_second_text"));

		return holder;
	}

	@Override
	public void onBindData(RecyclerView.ViewHolder vh, ShopMaintainAddressListData addressData, int position)
	{
		// The cast holds because setViewHolder only returns ShopMaintainAddressViewHolder.
		ShopMaintainAddressViewHolder holder = (ShopMaintainAddressViewHolder) vh;
		holder.titleText.setText(addressData.getTitle());
		holder.subtitleText.setText(addressData.getSubTitle());
		// Both handlers are replaced on each bind so a recycled holder reports the address it
		// shows now, not the one it showed before.
		holder.updateButton.setOnClickListener(view -> onUpdateClicked(addressData, view));
		holder.deleteButton.setOnClickListener(view -> onDeleteClicked(addressData, view));
	}

	/**
	 * Stores the listener through setUpdateListener.
	 */
	public void setOnEditClickListener(AddressUpdateListener updateListener)
	{
		setUpdateListener(updateListener);
	}

	/**
	 * Stores the listener through setDeleteListener.
	 */
	public void setOnDeleteClickListener(AddressDeleteListener deleteListener)
	{
		setDeleteListener(deleteListener);
	}
}
