package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.FormField;


/**
 * Section header view
 * Displays a section title and a subtitle
 */
public class SectionHeaderView extends FormField {

    private Context context;
    private TextView titleText; // Title text view
    private TextView subtitleText; // Subtitle text view
    private RelativeLayout containerLayout; // Container

    public SectionHeaderView(Context context) {
        super(context);
        this.context = context;

        defineView();
    }

    /**
     * Initialize view references
     */
    private void defineView() {
        containerLayout = (RelativeLayout) getView().findViewById(R.id.content_layout);
        titleText = (TextView) getView().findViewById(R.id.title_text);
        subtitleText = (TextView) getView().findViewById(R.id.subtitle_text);
    }

    /**
     * Set title text
     */
    public SectionHeaderView setHeaderTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * Set subtitle text
     */
    public SectionHeaderView setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        return this;
    }

    /**
     * Set background drawable
     */
    public SectionHeaderView setBackgroundDrawable(Drawable backgroundDrawable) {
        containerLayout.setBackground(backgroundDrawable);
        return this;
    }

    /**
     * Set container padding
     */
    public SectionHeaderView setPaddingValues(int left, int top, int right, int bottom) {
        containerLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Get layout ID for this view
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_section_header;
    }

    /**
     * Get error message (if validation fails)
     */
    @Override
    public String getErrorMsg() {
        return null;
    }
}
