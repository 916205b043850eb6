/*
 * Binds a list of achievement items to rows that each show the item's image, and passes taps on a
 * row's container to one optional listener. setViewHolder inflates the achievement row into an
 * AchievementViewHolder. onBindData loads the image URL into that holder and attaches a click
 * handler that goes through onAchievementClicked to the listener. The handler reads the listener
 * field at click time, so the listener set most recently receives taps, even on rows bound before
 * it was set.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmission.model.local.MyAchievementListData;


/**
 * Shows achievement images with a single view type. viewType is not used.
 */
public class LoadMoreAdapter extends RecyclerViewBaseAdapter<MyAchievementListData> {

    /**
     * Receives the item that the tapped row was last bound to.
     */
    public interface OnAchievementClickListener {
        void onAchievementClick(MyAchievementListData data);
    }

    public static class AchievementViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ConstraintLayout container;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in achievement_item, since findViewById returns null otherwise
            // and binding would then fail.
            container = itemView.findViewById(R.id.itemContainer);
            image = itemView.findViewById(R.id.achievementImage);
        }
    }

    /**
     * Null until set. Only one listener is kept, so a later set replaces the earlier one.
     */
    private OnAchievementClickListener listener;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves RecyclerView to add the row, while parent still
        // supplies its layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.achievement_item, parent, false);
        AchievementViewHolder holder = new AchievementViewHolder(v);
        return holder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final MyAchievementListData data, int position) {
        // setViewHolder only creates AchievementViewHolder, so this check just guards the cast.
        if (holder instanceof AchievementViewHolder) {
            AchievementViewHolder achievementViewHolder = (AchievementViewHolder) holder;
            // data.getImage() must be non-null here.
            ImageHelper.loadImage(mContext, achievementViewHolder.image, data.getImage().getUrl());
            // The click target is the container. The lambda captures this bind's data, so a reused
            // view reports its current item.
            achievementViewHolder.container.setOnClickListener(view -> onAchievementClicked(data, view));
        }
    }

    private void onAchievementClicked(MyAchievementListData data, View view) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onAchievementClick(data);
        }
    }

    public void setOnAchievementClickListener(OnAchievementClickListener listener) {
       this.listener = listener;
    }
}
