/*
 * A check popup body laid out with RelativeLayout, showing a title, content and description. The
 * content takes the emphasize color, while the title and description use the second-level color.
 * The constructor first finds the views and then colors them, and the chainable setters fill in
 * the text afterwards.
 */
package app.popup.check;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.adapter.FormField;

public class RelativeCheckPopupView extends FormField {

    private RelativeLayout container;
    private TextView contentText, titleText, descriptionText;

    private Context context;

    public RelativeCheckPopupView(Context context) {
        super(context);

        // defineView has to run before initView, which reads the text fields that defineView sets;
        // reversing them would color null views.
        this.context = context;

        /** 1.定義 */
        defineView();

        /** 2.初始化 */
        initView();
    }


    private void defineView() {
        container = getView().findViewById(R.id.container);

        titleText = getView().findViewById(R.id.titleText);
        contentText = getView().findViewById(R.id.contentText);
        // The description is found by an id specific to this layout.
        descriptionText = getView().findViewById(R.id.relativeDescriptionText);

    }

    private void initView() {
        // The title and description share the second-level color, and the content is set apart by
        // the emphasize color.
        titleText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_second_text"));
        contentText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_emphasize_text"));
        descriptionText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_second_text"));
    }

    /**
     * 設定描述
     */
    public RelativeCheckPopupView setDescription(String description) {
        descriptionText.setText(description);
        return this;
    }

    /**
     * 設定內容
     */
    public RelativeCheckPopupView setContent(String content) {
        // Each setter returns this, so the title, content and description can be set in one chain.
        contentText.setText(content);
        return this;
    }

    /**
     * 設定標題
     */
    public RelativeCheckPopupView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    @Override
    public String getErrorMsg() {
        // Returns no error message for this popup.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.relative_check_popup;
    }

}
