/*
 * Shows ButtonBean items in a RecyclerView as FunctionButton widgets. setViewHolder builds each
 * row in code, using the background color, title color and corner radius given to the constructor,
 * and wraps the button's root layout in a ButtonViewHolder that finds its children by ID.
 * onBindData fills the icon and description from the item and routes taps on the container through
 * onItemClick to the listener set by setClickListener.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.formitem.FunctionButton;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmhome.R;

public class ButtonListAdapter extends RecyclerViewBaseAdapter<ButtonBean> {
	public static class ButtonViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout container;
		private ImageView icon;
		private TextView title;
		private TextView description;

		/**
		 * The child IDs are looked up inside the FunctionButton root layout built in
		 * setViewHolder, so each field depends on that widget containing a view with the matching
		 * ID.
		 */
		public ButtonViewHolder(View ruleView) {
			super(ruleView);
			container = (LinearLayout) ruleView.findViewById(R.id.container);
			icon = (ImageView) ruleView.findViewById(R.id.icon);
			title = (TextView) ruleView.findViewById(R.id.title);
			description = (TextView) ruleView.findViewById(R.id.description);
		}
	}

	private int backgroundColor;
	private int titleColor;
	private int cornerRadius;
	private OnButtonClickListener clickListener;

	public ButtonListAdapter(Context context, int backgroundColor,
			int titleColor, int cornerRadius) {
		super(context);
		this.backgroundColor = backgroundColor;
		this.titleColor = titleColor;
		this.cornerRadius = cornerRadius;
	}

	@Override
	public void onBindData(RecyclerView.ViewHolder holder, final ButtonBean item,
			int position) {
		// Holders of any other type are left untouched.
		if (holder instanceof ButtonViewHolder) {
			ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
			viewHolder.icon.setImageResource(item.getImage().getNormalResId(mContext));
			viewHolder.description.setText(item.getTitle(mContext));
			// The lambda captures this bind's item, so a recycled row reports the item it was last
			// bound to.
			viewHolder.container.setOnClickListener(v -> onItemClick(item, v));
		}
	}

	private void onItemClick(ButtonBean b, View v) {
		// The listener is read at click time, so one set after binding still takes effect, and a
		// null listener makes taps do nothing.
		if (clickListener != null) {
			clickListener.onButtonClick(b);
		}
	}

	public void setClickListener(OnButtonClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder setViewHolder(ViewGroup parent,
			int viewType) {
		// One dimension is used for all four sides of the image padding.
		int padding = mContext.getResources().getDimensionPixelSize(
				R.dimen.home_button_padding);
		FunctionButton button = new FunctionButton(mContext)
				.setTitleTextSize(R.dimen.home_button_title_text_size)
				.setTitleTextNormalColor(titleColor)
				.setImagePadding(padding, padding, padding, padding)
				.setBackgroundColor(backgroundColor)
				.setBackgroundCornerRadius(cornerRadius);

		// Full width with wrap-content height lets each button fill its cell across and size
		// itself vertically.
		ViewGroup.LayoutParams p = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		button.getRootLayout().setLayoutParams(p);

		return new ButtonViewHolder(button.getRootLayout());
	}

	public interface OnButtonClickListener {
		void onButtonClick(ButtonBean b);
	}

}
