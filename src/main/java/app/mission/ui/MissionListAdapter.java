/*
 * Recycler adapter that shows one card per mission. setViewHolder inflates the card layout and
 * applies the styling that does not depend on the item, using DrawableFactory and AppConfig
 * colours. onBindData then fills in each item's title, duration, progress and optional
 * description. Taps on a card reach the listener set through setOnItemClickListener, if one is
 * set.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmission.model.local.MyMissionListData;
import com.ixvovo.mmrmmission.widget.MissionProgressView;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;

/**
 * 任務列表adapter
 */

public class MissionListAdapter extends RecyclerViewBaseAdapter<MyMissionListData> {

    public interface OnItemClickListener{
        void onItemClick(MyMissionListData data);
    }
    /**
     * Caches the card's child views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    public static class MissionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        MissionProgressView progressView;
        TextView durationView;
        ConstraintLayout container;
        TextView descriptionView;
        public MissionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.mission_title);
            durationView = view.findViewById(R.id.mission_duration);
            descriptionView = view.findViewById(R.id.mission_description);
            progressView=view.findViewById(R.id.mission_progress);
            container = view.findViewById(R.id.mission_container);
        }
    }
    /**
     * Single click target. Setting a new listener replaces the previous one, and setting null
     * turns click reporting off.
     */
    private OnItemClickListener listener;

    public MissionListAdapter(Context context) {
        super(context);
    }

    private void notifyItemClick(MyMissionListData data, View view) {
        // Clicks that arrive before any listener is set are ignored.
        if(listener!=null){
            listener.onItemClick(data);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final MyMissionListData data, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof MissionViewHolder) {
            MissionViewHolder missionViewHolder = (MissionViewHolder) holder;
            missionViewHolder.titleView.setText(data.getMissionTitle());
            missionViewHolder.durationView.setText(data.getMissionDuration());
            missionViewHolder.progressView.setProgress(data.getProgress(), data.getComplete());
            missionViewHolder.progressView.setProgressText(data.getProgressText(mContext));
            // Visibility is set in both branches because a recycled holder keeps the state of the
            // item it showed last. An empty or null description collapses the row with GONE.
            if(TextUtils.isEmpty(data.getMissionDescription())){
                missionViewHolder.descriptionView.setVisibility(View.GONE);

            } else {
                missionViewHolder.descriptionView.setVisibility(View.VISIBLE);
                missionViewHolder.descriptionView.setText(data.getMissionDescription());
            }
            // A new click lambda captures this item on each bind, so a recycled card never reports
            // the item it showed before.
            missionViewHolder.container.setOnClickListener(view -> notifyItemClick(data, view));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mission_list, parent, false);
        MissionViewHolder holder=new MissionViewHolder(view);
        // Background and text colours are applied once at creation because they are the same for
        // every item.
        holder.container.setBackground(DrawableFactory.getInstance().roundedBox());
        holder.titleView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.durationView.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        holder.descriptionView.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        holder.progressView.setTextChangeWithProgress(false);
        return holder;
    }

}
