/*
 * Shows one achievement as a popup: a themed header with a title, an icon loaded from a URL, and a
 * form holding one key-value view of label and value rows. The constructor wires the layout,
 * applies theme backgrounds and text, then attaches the form. Callers then pass an achievement to
 * setAchievement, which queues the mission title and completion time rows, and finally call show,
 * which builds those rows before the base popup displays. keyValueView is the state these steps
 * share.
 */
package app.achievement;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmmission.model.backend.MyAchievementBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.style.ThemeDrawables;
import app.form.FormAdapter;

public class AchievementPopupView extends PointPopupRootView {

    private TextView titleView;
    private ImageView iconView;
    private FormView formView;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private KeyValueView keyValueView;

    public AchievementPopupView(Context context) {
        super(context);

        // Binding must come first, because initView and setupFormView both dereference the fields
        // it fills and would throw NullPointerException before it.
        bindViews();
        initView();
        setupFormView();
    }

    private void bindViews() {
        titleView = (TextView) getRootLayout().findViewById(R.id.popupTitle);
        iconView = (ImageView) getRootLayout().findViewById(R.id.popupImage);
        formView = (FormView) getRootLayout().findViewById(R.id.popupForm);
        headerLayout = (RelativeLayout) getRootLayout().findViewById(R.id.popupHeader);
        footerLayout = (RelativeLayout) getRootLayout().findViewById(R.id.popupFooter);
    }

    private void setupFormView() {
        FormAdapter formAdapter = new FormAdapter();
        // One value goes to the key, separator and value size setters, so the three parts of each
        // row share a size.
        int height = R.dimen.keyValueTextSize;
        keyValueView = new KeyValueView(getContext())
                .setKeyValueTextColor(ContextCompat.getColor(getContext(), AppConfig.getInstance().getColorResId("common_popup_check_content_foreground_second_text")))
                .setKeyTextSize(height)
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                .setSeparatorTextSize(height)
                .setValueTextSize(height);
        // The form holds a single item, and every row of the popup lives inside this one
        // keyValueView.
        formAdapter.addItem(keyValueView);
        formView.setAdapter(formAdapter);
    }

    private void initView() {
        ThemeDrawables drawables = ThemeDrawables.getInstance();
        headerLayout.setBackground(drawables.getBottomRoundedAltDrawable());
        footerLayout.setBackground(drawables.getTopRoundedDrawable());

        titleView.setText(AppConfig.getInstance().getStringId("missionachievement_title"));
        titleView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
    }

    /**
     * Returns this so the call can chain into show. The achievement and its detail image are
     * dereferenced directly, so neither may be null. Set the achievement before show, because show
     * is the only place in this class that builds the rows.
     */
    public AchievementPopupView setAchievement(MyAchievementBean achievement) {
        // icon image
        ImageHelper.loadImage(getContext(), iconView, achievement.getDetail_image().getUrl());

        List<KeyValueBean> beans = new ArrayList<>();

        KeyValueBean missionTitle = new KeyValueBean();
        missionTitle.setKey(getContext().getString(AppConfig.getInstance().getStringId("missionachievement_missiontitle")));
        missionTitle.setValue(achievement.getTitle());

        // The date pattern comes from a string resource rather than being fixed in code, and is
        // passed along with the raw completion time to be turned into display text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getContext().getString(AppConfig.getInstance().getStringId("missionachievement_datetimeformat")));
        KeyValueBean completedDate = new KeyValueBean();
        completedDate.setKey(getContext().getString(AppConfig.getInstance().getStringId("missionachievement_completeddatetime")));
        completedDate.setValue(Utility.getDisplayDateFromResponse(getContext(), achievement.getComplete_datetime(), simpleDateFormat));

        // The order of adding sets the row order: title first, completion time second.
        beans.add(missionTitle);
        beans.add(completedDate);

        // Only the list returned by the filter reaches the view, so it may receive fewer than
        // these two rows.
        List<KeyValueBean> filterEmptyKeyValueBeans = Utility.filterEmptyValueMeta(beans);
        keyValueView.addKeyValueDataList(filterEmptyKeyValueBeans);

        return this;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.popup_header;
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.popup_content;
    }

    @Override
    public void show() {
        keyValueView.build(); // Build the key-value rows before showing.
        super.show();
    }
}
