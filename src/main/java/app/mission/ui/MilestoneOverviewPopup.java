/*
 * Shows a popup listing mission milestones, one row per milestone, and reports a tap on a row to a
 * single registered listener. The constructor binds the views from the root layout and then styles
 * them, so both steps finish before a caller can add data. setMilestones turns each list entry
 * into a MissionItemView, puts a divider between rows, feeds them all through one FormAdapter and
 * attaches it to the form view. The listener is read only when a row is clicked, so it may be set
 * before or after the milestones.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import app.adapter.DividerField;
import app.mission.widget.MissionItemView;
import app.style.ThemeDrawables;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import milestone.MilestoneCounter;

import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneOverviewData;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.form.FormAdapter;

import stream.IntRange;

public class MilestoneOverviewPopup extends PointPopupRootView {
    private TextView titleView;
    private FormView milestoneList;
    private RelativeLayout container;
    private RelativeLayout footerLayout;
    private OnMilestoneSelectedListener listener;
    /**
     * Created once per popup; addMilestoneItem only ever adds entries to it.
     */
    private FormAdapter adapter = new FormAdapter();
    private Context context;

    public interface OnMilestoneSelectedListener {
        void onMilestoneSelected(MissionDetailMilestoneOverviewData selectedMilestone);
    }

    public MilestoneOverviewPopup(Context context) {
        super(context);
        this.context = context;
        // bindViews must run first, because initView dereferences the fields it fills.
        bindViews();
        initView();
    }

    private void bindViews() {
        container = getRootLayout().findViewById(R.id.popupContainer);
        titleView = getRootLayout().findViewById(R.id.popupTitle);
        footerLayout = getRootLayout().findViewById(R.id.popupFooter);
        milestoneList = getRootLayout().findViewById(R.id.milestoneForm);
    }

    /**
     * A click that comes before any listener is set is dropped rather than failing.
     */
    private void notifyMilestoneSelected(MissionDetailMilestoneOverviewData selectedMilestone) {
        if (listener != null) {
            listener.onMilestoneSelected(selectedMilestone);
        }
    }

    private void addMilestoneItem(List<MissionDetailMilestoneOverviewData> milestones, int spacing, int itemIndex) {
        MissionDetailMilestoneOverviewData milestone = milestones.get(itemIndex);
        MissionItemView itemView = new MissionItemView(getContext());
        itemView.setTitle(milestone.getMilestoneTitle());

        // getStatus must be non-null, since a switch on a null String throws NullPointerException;
        // a status other than the three listed leaves the action text and highlight unset here.
        switch (milestone.getStatus()) {
            case "locked":
                // Only the locked message takes an argument, the title of the preceding milestone,
                // and only locked rows are highlighted.
                itemView.setActionText(context.getString(MilestoneCounter.getMilestoneStrings().getLockedMessageId(), milestone.getPreviousTitle()));
                itemView.setHighlighted(true);
                break;
            case "in_progress":
                itemView.setActionText(context.getString(MilestoneCounter.getMilestoneStrings().getInProgressMessageId()));
                itemView.setHighlighted(false);
                break;
            case "finished":
                itemView.setActionText(context.getString(MilestoneCounter.getMilestoneStrings().getFinishedMessageId()));
                itemView.setHighlighted(false);
                break;
        }

        itemView.setProgress(milestone.getMilestoneTaskProgressCount(), milestone.getMilestoneTaskCompleteAmount());
        // The lambda captures this row's milestone, so each row reports its own entry.
        itemView.setActionListener(() -> {
            notifyMilestoneSelected(milestone);
        });
        // Spacer before every item except the first
        if (itemIndex != 0) adapter.add(new DividerField(getContext()).setHeight(spacing));
        // With three milestones the adapter ends up with five entries: item, divider, item,
        // divider, item.
        adapter.add(itemView);
    }

    private void initView() {
        container.setBackground(ThemeDrawables.getInstance().getTopRoundedAltDrawable());
        titleView.setText(MilestoneCounter.getMilestoneStrings().getTitleId());
        titleView.setTextColor(AppConfig.getInstance().getBackgroundStyle().getTitleColor());
        footerLayout.setBackground(ThemeDrawables.getInstance().getBottomRoundedDrawable());
    }

    public MilestoneOverviewPopup setMilestones(List<MissionDetailMilestoneOverviewData> milestones) {
        // The spacing is resolved once and passed to every row instead of being looked up for each
        // divider.
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.milestoneSpacing);

        IntRange.range(0, milestones.size())
                .forEach(itemIndex -> addMilestoneItem(milestones, spacing, itemIndex));
        milestoneList.setAdapter(adapter);
        // Returns this so it can be chained with setOnMilestoneSelectedListener.
        return this;
    }

    public MilestoneOverviewPopup setOnMilestoneSelectedListener(OnMilestoneSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.popup_milestone_content;
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.popup_milestone_header;
    }
}
