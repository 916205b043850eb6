/*
 * A check popup body laid out with ConstraintLayout, showing a title, content and description that
 * all use the same main text color. The constructor first finds the views and then colors them,
 * and the setters fill in the text and return this so they can be chained.
 */
package app.popup.check;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import app.adapter.FormField;

public class ConstraintCheckPopupView extends FormField {

    private ConstraintLayout container;
    private TextView contentText, titleText, descriptionText;

    private Context context;

    public ConstraintCheckPopupView(Context context) {
        super(context);

        // The views must be found before they are colored, because initView uses the fields set by
        // defineView.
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
        // The description uses its own id in this layout, unlike the title and content ids shared
        // with the relative variant.
        descriptionText = getView().findViewById(R.id.constraintDescriptionText);

    }

    private void initView() {
        // All three texts take the same main text color, unlike the relative variant.
        titleText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));
        contentText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));
        descriptionText.setTextColor(AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));

    }

    /**
     * 設定描述
     */
    public ConstraintCheckPopupView setDescription(String description) {
        // Like the other setters, this returns the same view so the calls can be chained on one
        // line.
        descriptionText.setText(description);
        return this;
    }

    /**
     * 設定內容
     */
    public ConstraintCheckPopupView setContent(String content) {
        contentText.setText(content);
        return this;
    }

    /**
     * 設定標題
     */
    public ConstraintCheckPopupView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    @Override
    public String getErrorMsg() {
        // This popup returns no error message.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constraint_check_popup;
    }

}
