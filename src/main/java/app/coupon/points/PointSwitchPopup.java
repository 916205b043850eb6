/*
 * Builds a themed point balance popup on PointPopupRootView, which owns the root layout and takes
 * the header, content and footer layout ids returned here. The constructor looks up the form, the
 * content layout and the title, and styles them. Callers then chain setPoints and setSubtitle and
 * end with populate, which builds a new FormAdapter holding a row and a divider per point and sets
 * it on the FormView. Every row shows the same subtitle as its title text, and the setters show
 * only after the next populate.
 */
package app.coupon.points;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.coupon.view.CouponRowAltView;
import app.adapter.DividerField;

import butterknife.ButterKnife;

import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;
import com.ixvovo.wmaformview.FormView;

import coupontheme.CouponDrawableProvider;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;

import stream.ListStream;

/**
 * Popup listing point balances as rows; set points and subtitle, then call populate() to build the
 * rows.
 */
public class PointSwitchPopup extends PointPopupRootView {

    /**
     * Gets a new FormAdapter on every populate.
     */
    private FormView formView;

    private RelativeLayout layout;

    private TextView title;
    /**
     * Kept as the caller's list and read only in populate.
     */
    private List<PointSwitchDataBean> points;
    private String subtitle;

    public PointSwitchPopup(Context context) {
        super(context);
        // Defaults keep populate() from failing or showing "null" when the setters are never
        // called.
        points = new ArrayList<>();
        subtitle = "";
        // Binding and lookups run after super(context), which must already have inflated the root
        // layout.
        ButterKnife.bind(this, getRootLayout());
        formView = getRootLayout().findViewById(R.id.formView);
        layout = getRootLayout().findViewById(R.id.contentLayout);
        title = getRootLayout().findViewById(R.id.titleText);
        // The form gets a plain fill while the content layout gets rounded bottom corners.
        formView.setBackground(CouponDrawableProvider.getInstance().createSolidDrawable());
        layout.setBackground(CouponDrawableProvider.getInstance().createBottomRoundedDrawable());
        // The title's text and color both come from AppConfig keys, so the theme controls them.
        title.setText(AppConfig.getInstance().getString("currentpoint_title"));
        title.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
    }

    /**
     * Each point adds two adapter entries, a row followed by a divider, so the last row also has a
     * divider under it.
     */
    private void addPointRow(FormAdapter adapter, int dividerHeight, PointSwitchDataBean bean) {
        // Each row shows the point name as its detail and the point text as its subtitle, using
        // the emphasize color. It takes the shared subtitle as its title. Detail and title use the
        // second text color.
        adapter.add(new CouponRowAltView(getContext())
                .setDetailColor(ContextCompat.getColor(getContext()
                        , AppConfig.getInstance().getColorResId("common_popup_check_content_foreground_second_text")))
                .setTitleColor(ContextCompat.getColor(getContext()
                        , AppConfig.getInstance().getColorResId("common_popup_check_content_foreground_second_text")))
                .setSubtitleColor(ContextCompat.getColor(getContext()
                        , AppConfig.getInstance().getColorResId("common_popup_check_content_foreground_emphasize_text")))
                .setDetailText(bean.getPointName())
                .setSubtitleText(bean.getPointText())
                .setTitleText(subtitle)
        );
        adapter.add(new DividerField(getContext()).setHeight(dividerHeight));
    }

    /**
     * Rebuilds the adapter from scratch on each call; an empty list leaves the form with no rows.
     * A null list set through setPoints is not guarded here.
     */
    public PointSwitchPopup populate() {
        // Read once per populate and used for every divider. For example, three points give six
        // entries: row, divider, row, divider, row, divider.
        int dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dividerHeight);
        FormAdapter adapter = new FormAdapter();

        ListStream.of(points).forEach(bean -> {
            addPointRow(adapter, dividerHeight, bean);
        });
        // Setting a new adapter replaces the last one, so calling populate twice does not
        // duplicate rows.
        formView.setAdapter(adapter);
        return this;
    }

    /**
     * The list is kept as given, not copied, so later changes to it show up on the next
     * populate().
     */
    public PointSwitchPopup setPoints(List<PointSwitchDataBean> points) {
        this.points = points;
        return this;
    }

    public PointSwitchPopup setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public int getContentLayoutId() {
        // Returned to PointPopupRootView, which owns the popup frame, along with the header id
        // below.
        return R.layout.point_switch_content;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.point_switch_header;
    }

    /**
     * Zero means no footer layout.
     */
    @Override
    public int getFooterLayoutId() {
        return 0;
    }
}
