/*
 * Shows missions in a RecyclerView using one card layout for every view type. setViewHolder
 * inflates the card and applies fixed styling once per holder, taken from AppConfig,
 * DrawableFactory and resources. onBindData fills the image, mask, title, duration and optional
 * description for each item. Taps on the card container reach the listener set through
 * setOnMissionClickListener.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmmission.model.local.MissionListData;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;

public class MissionListAdapter2 extends RecyclerViewBaseAdapter<MissionListData> {

    /**
     * Stays null until it is set; taps are ignored while it is null.
     */
    private OnMissionClickListener listener;

    public interface OnMissionClickListener {
        void onMissionClick(MissionListData data);
    }

    public static class MissionViewHolder extends RecyclerView.ViewHolder {

        public TicketImageView image;
        public TextView title;
        public TextView duration;
        public TextView description;
        public ConstraintLayout container;


        public MissionViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.missionImage);
            title = itemView.findViewById(R.id.missionTitle);
            duration = itemView.findViewById(R.id.missionDuration);
            description = itemView.findViewById(R.id.missionDescription);
            container = itemView.findViewById(R.id.itemContainer);
        }
    }

    public MissionListAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. The view is inflated against the parent without being attached, so
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.mission_item, parent, false);
        MissionViewHolder missionViewHolder = new MissionViewHolder(v);
        missionViewHolder.container.setBackground(DrawableFactory.getInstance().roundedBox());
        missionViewHolder.title.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        missionViewHolder.duration.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        missionViewHolder.description.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // Receives the resource id R.dimen.maskTextSize itself, while the corner radius below is
        // converted to pixels first.
        missionViewHolder.image.setMaskTextSize(R.dimen.maskTextSize);
        missionViewHolder.image.setMaskTextColor(ContextCompat.getColor(mContext, R.color.maskTextColor));
        missionViewHolder.image.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        missionViewHolder.image.setMaskCorner(2, mContext.getResources().getDimensionPixelSize(R.dimen.maskCornerRadius));
        return missionViewHolder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final MissionListData data, int position) {
        // Holders created by setViewHolder are always MissionViewHolder, so this holds for them.
        if (holder instanceof MissionViewHolder) {
            MissionViewHolder missionViewHolder = (MissionViewHolder) holder;
            // Only the top corners of the image are rounded.
            ImageHelper.loadImageWithCorner(mContext, missionViewHolder.image.getImageView(), data.getImageUrl(), RoundedCornersTransformation.CornerType.TOP);
                // Unopened missions get a mask color, and the color is cleared otherwise so a
                // recycled holder does not keep it. The status text is set in both cases.
                if (data.isUnopened()) {
                    missionViewHolder.image.setMaskColor(ContextCompat.getColor(mContext, R.color.maskColor));
                } else {
                    missionViewHolder.image.clearMaskColor();
                }
            missionViewHolder.image.setMaskText(data.getStatusName(mContext));

            missionViewHolder.title.setText(data.getMissionTitle());
            missionViewHolder.duration.setText(data.getMissionDuration());

            // A null or empty description hides the view; VISIBLE is restored for recycled
            // holders.
            if (TextUtils.isEmpty(data.getMissionDescription())) {
                missionViewHolder.description.setVisibility(View.GONE);
            } else {
                missionViewHolder.description.setVisibility(View.VISIBLE);
                missionViewHolder.description.setText(data.getMissionDescription());
            }

            // The listener is attached to the container rather than to itemView, and is set again
            // on each bind with the current item.
            missionViewHolder.container.setOnClickListener(view -> onMissionClicked(data, view));

        }
    }


    private void onMissionClicked(MissionListData data, View view) {
        if (listener != null) {
            listener.onMissionClick(data);
        }
    }


    public void setOnMissionClickListener(OnMissionClickListener listener) {
        this.listener = listener;
    }

}
