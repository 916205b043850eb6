/*
 * Lists the user's subscribed program packs. Each row shows the program title, the end date of the
 * subscription and a nested FormView of privilege detail views, each followed by a 10dp spacer.
 * The privilege set given to setPrivileges supplies local data matched to each privilege by id, so
 * it should be set before binding; otherwise the empty default set makes every lookup return a
 * blank SubscriptionPrivilegeData. Taps go to two separate listeners: one for a privilege and one
 * for the program detail button.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DividerField;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramPack;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import app.form.FormAdapter;

import stream.ListStream;

public class MyProgramPackAdapter extends RecyclerViewBaseAdapter<SubscriptionMyProgramPack> {

    private PrivilegeClickListener privilegeClickListener;
    private ProgramClickListener programClickListener;
    /**
     * Starts empty. setPrivileges replaces the reference instead of copying the contents.
     */
    private Set<SubscriptionPrivilegeData> privileges = new HashSet<>();
    /**
     * The instance made in the constructor is replaced on the first bind; each bind builds a fresh
     * FormAdapter for its own row.
     */
    private FormAdapter itemAdapter;

    public MyProgramPackAdapter(Context context) {
        super(context);
        itemAdapter = new FormAdapter();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Any non-empty list gives type 1 for every item, otherwise 0; setViewHolder ignores the
        // type either way.
        int viewType = 0;
        if (getDataList() != null && getDataList().size() > 0) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, SubscriptionMyProgramPack item,
            int position) {
        itemAdapter = new FormAdapter();
        ProgramViewHolder h = (ProgramViewHolder) holder;
        // Detaches the previous adapter before the recycled row is refilled.
        h.privilegeList.setAdapter(null);
        h.titleView.setText(item.getProgram().getTitle());

        // The date pattern comes from a string resource; Utility turns the response end datetime
        // into display text with it.
        SimpleDateFormat formatter = new SimpleDateFormat(
                mContext.getString(AppConfig.getInstance()
                        .getStringResId("g_subscription_datetimeformat")));
        String displayDateFromResponse = Utility.getDisplayDateFromResponse(mContext,
                item.getSubscription().getSubscribe_end_datetime(), formatter);
        h.durationView.setText(mContext.getString(AppConfig.getInstance().
                getStringResId("mysubscriptionprogramlist_duration"), displayDateFromResponse));

        int paddingHorizontal = mContext.getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_ITEM_SPACING);

        // One detail view plus one spacer is added per privilege; an empty list leaves the nested
        // list empty.
        for (SubscriptionMyPrivilegeBean myPrivilege : item.getMy_privilege()) {
            SubscriptionPrivilegeData privilege = findPrivilege(myPrivilege.getPrivilege_id());
            PrivilegeDetailView detailView = new PrivilegeDetailView.PrivilegeDetailBuilder(mContext)
                    .setMyPrivilege(myPrivilege)
                    .setPrivilegeData(privilege)
                    .setProgramPack(item)
                    .setMyPrivilegeMode(true)
                    .setRedeemVisible(true)
                    .build();
            String status = detailView.createBottomStatus().getStatus();
            // "monthused" and "dailyused" show a used-up label and disable the action. Any other
            // status enables it with the use label.
            switch (status) {
                case "monthused":
                    detailView.setActionText(mContext.getString(AppConfig.getInstance()
                            .getStringResId("g_subscriptionmyprivilege_b_monthused")));
                    detailView.setActionEnabled(false);
                    break;
                case "dailyused":
                    detailView.setActionText(mContext.getString(AppConfig.getInstance()
                            .getStringResId("g_subscriptionmyprivilege_b_dailyused")));
                    detailView.setActionEnabled(false);
                    break;
                default:
                    detailView.setActionText(mContext.getString(AppConfig.getInstance()
                            .getStringResId("g_subscriptionmyprivilege_b_use")));
                    detailView.setActionEnabled(true);
                    // The click hook is attached only if a listener is already set at bind time;
                    // setting one later affects only rows bound afterwards.
                    if (privilegeClickListener != null) {
                        detailView.setOnPrivilegeClickListener(position1 -> onPrivilegeClick(item, position1));
                    }
                    break;
            }
            detailView.setPrivilegeImageVisible(SubscriptionLocalConfigHelper
                    .getInstance()
                    .isSubscriptionPrivilegeImageHidden());
            itemAdapter.add(detailView);
            itemAdapter.add(new DividerField(mContext)
                    .setHeight(AppUtils.dpToPx(mContext, 10))
                    .setBackgroundColor2(ContextCompat.getColor(mContext,
                            AppConfig.getInstance().getColorResId("background_main")))
                    .setHorizontalPadding(paddingHorizontal, paddingHorizontal));
        }
        h.privilegeList.setAdapter(itemAdapter);
        // Rows other than the last content item get their divider made visible.
        if (holder.getAdapterPosition() != getContentItemCount() - 1) {
            h.divider.setVisibility(View.VISIBLE);
        }
        // onProgramClick calls programClickListener without a null check, so it must be set before
        // the button can be tapped.
        h.detailButton.setOnClickListener(v -> onProgramClick(item, v));
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_program_pack, parent, false);
        ProgramViewHolder programViewHolder = new ProgramViewHolder(view);

        programViewHolder.headerLayout
                .setBackgroundColor(AppConfig.getInstance().getColor("background_main"));
        programViewHolder.titleView
                .setTextColor(AppConfig.getInstance().getColor("background_text_main"));
        programViewHolder.durationView
                .setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        programViewHolder.detailButton
                .setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        programViewHolder.detailButton.setText(AppConfig.getInstance()
                .getStringResId("mysubscriptionprogramlist_b_program"));
        programViewHolder.detailButton
                .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"), 0);
        programViewHolder.divider
                .setBackgroundColor(AppConfig.getInstance().getColor("background_separate_line"));
        return programViewHolder;
    }

    public void setPrivilegeClickListener(
            PrivilegeClickListener listener) {
        this.privilegeClickListener = listener;
    }

    public void setProgramClickListener(ProgramClickListener listener) {
        this.programClickListener = listener;
    }

    public void setPrivileges(Set<SubscriptionPrivilegeData> privileges) {
        this.privileges = privileges;
    }

    /**
     * Returns the first privilege whose id matches, or a new empty object, never null; for
     * example, an id missing from the set gives blank data.
     */
    public SubscriptionPrivilegeData findPrivilege(Integer privilegeId) {
        return ListStream.of(privileges)
                .filter(data -> matchesPrivilegeId(privilegeId, data))
                .findFirst()
                .orElse(new SubscriptionPrivilegeData());
    }

    private static boolean matchesPrivilegeId(Integer id, SubscriptionPrivilegeData data) {
        return data.getPrivilegeId() == id;
    }

    private void onProgramClick(SubscriptionMyProgramPack programPack, View v) {
        programClickListener.onItemClick(programPack.getSubscription().getId());
    }

    /**
     * Passes the position reported by the detail view, the whole pack and the full privilege set.
     */
    private void onPrivilegeClick(SubscriptionMyProgramPack programPack, int position) {
        privilegeClickListener.onPrivilegeSelected(position, programPack, privileges);
    }

    public interface PrivilegeClickListener {

        void onPrivilegeSelected(int privilegePosition, SubscriptionMyProgramPack item,
                Set<SubscriptionPrivilegeData> privileges);
    }

    public interface ProgramClickListener {

        /**
         * Receives the subscription id taken from the pack, not the program's own id.
         */
        void onItemClick(int programId);
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private RelativeLayout headerLayout;
        private TextView titleView;
        private TextView durationView;
        private FormView privilegeList;
        private TextView detailButton;
        private View divider;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ID_ROOT);
            headerLayout = itemView.findViewById(R.id.ID_HEADER);
            titleView = itemView.findViewById(R.id.ID_TITLE);
            durationView = itemView.findViewById(R.id.ID_DURATION);
            detailButton = itemView.findViewById(R.id.ID_DETAIL_BUTTON);
            privilegeList = itemView.findViewById(R.id.ID_PRIVILEGE_LIST);
            divider = itemView.findViewById(R.id.ID_DIVIDER);
        }
    }
}
