/*
 * Describes one configurable button: its id, title, image, colours, link targets, nested
 * sub-buttons and a hidden condition. Object getters return a new default instance when a field is
 * null, so callers can chain calls without null checks. isButtonHidden combines hidden_condition
 * with the current login state from LoginChecker.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ButtonBean {

    /**
     * 狀態
     *      1.未登入隱藏
     *      2.登入成功後隱藏
     */
    private int hidden_condition;

    private int button_id;
    private String enabled_config_key;
    private ImageBean image;
    private String title;
    private com.ixvovo.mmrmbase.model.local.ColorSettingBean title_color;
    private com.ixvovo.mmrmbase.model.local.ColorSettingBean background_color;
    private com.ixvovo.mmrmbase.model.local.UrlBean url;
    private com.ixvovo.mmrmbase.model.local.WebViewBean web_view;
    /**
     * Buttons of the same type, so the nesting can go to any depth; a null list reads as a new
     * empty list that is not stored.
     */
    private List<ButtonBean> sub_buttons;

    public ColorSettingBean getBackground_color() {
        return background_color == null ? new ColorSettingBean() : background_color;
    }

    public int getButton_id() {
        return button_id;
    }

    public String getEnabled_config_key() {
        return enabled_config_key == null?"":enabled_config_key;
    }

    /**
     * Returns the raw code; only 1 and 2 change the answer of isButtonHidden.
     */
    public int getHidden_condition() {
        return hidden_condition;
    }

    public ImageBean getImage() {
        return image == null ? new ImageBean() : image;
    }

    public List<ButtonBean> getSub_buttons() {
        return sub_buttons == null ? new ArrayList<>() : sub_buttons;
    }

    public String getTitle(Context context) {
        // The stored title is handed with the context to ResourceHelper.getString on every call
        // rather than cached, so this getter needs a Context.
        return ResourceHelper.getString(context, title);
    }

    public ColorSettingBean getTitle_color() {
        return title_color == null?new ColorSettingBean():title_color;
    }

    public com.ixvovo.mmrmbase.model.local.UrlBean getUrl() {
        return url == null?new com.ixvovo.mmrmbase.model.local.UrlBean():url;
    }

    public com.ixvovo.mmrmbase.model.local.WebViewBean getWeb_view() {
        return web_view == null ? new com.ixvovo.mmrmbase.model.local.WebViewBean() : web_view;
    }

    /**
     *
     * @param context
     * @return
     * true:隱藏按鈕改不顯示
     */
    public boolean isButtonHidden(Context context) {
        // Starts false, so hidden_condition 0 or any unknown code falls through the switch and
        // leaves the button shown.
        boolean result = false;
        // Login state is read on every call, so the same button can switch between shown and
        // hidden as the user logs in or out.
        boolean isLogin = LoginChecker.isLogin(context);
        switch (this.hidden_condition) {
            // 狀態未登入隱藏
            case ButtonHiddenConditionEnum.HIDDEN_CONDITION_LOGOUT_HIDDEN:
                // Code 1 gives the negation of isLogin.
                result = isLogin ?false:true;
                break;
            // 狀態登入成功後隱藏
            case ButtonHiddenConditionEnum.HIDDEN_CONDITION_LOGIN_HIDDEN:
                result = isLogin;
                break;
        }
        return result;
    }

    public void setBackground_color(ColorSettingBean background_color) {
        this.background_color = background_color;
    }

    public void setButton_id(int button_id) {
        this.button_id = button_id;
    }

    public void setEnabled_config_key(String enabled_config_key) {
        this.enabled_config_key = enabled_config_key;
    }

    public void setHidden_condition(int hidden_condition) {
        this.hidden_condition = hidden_condition;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setSub_buttons(List<ButtonBean> sub_buttons) {
        this.sub_buttons = sub_buttons;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_color(ColorSettingBean title_color) {
        this.title_color = title_color;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public void setWeb_view(WebViewBean web_view) {
        this.web_view = web_view;
    }
}
