/*
 * Base for every form row: the constructors inflate the subclass's layout with no parent and keep
 * the resulting view. Subclasses supply the layout id and an error check. Tag, clickable flag,
 * regex pattern and type are held here for callers to read back.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class FormField {

    private View view;
    /**
     * Stored only; it does not change the view's own clickability.
     */
    private boolean clickable = true;
    private String type = ""; // default
    private String regexPattern;

    public FormField(Context context) {
        // getLayoutId runs inside this constructor, before subclass fields are assigned, so it
        // must return a constant and not rely on subclass state.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    public FormField(Context context, String type) {
        this.view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        this.type = type;
    }

    public abstract int getLayoutId();

    public void refresh() {

    }

    public abstract String getErrorMsg();

    public View getView() {
        return view;
    }


    public void setTag(String tag) {
        view.setTag(tag);
    }

    public String getTag() {
        // Throws NullPointerException if setTag was never called, since getTag then returns null.
        return view.getTag().toString();
    }

    public boolean isClickable() {
        return clickable;
    }

    public FormField setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * 默认返回true，子类可自行实现验证
     *
     * @return 正则表达式主体是否有效
     */
    public boolean validateRegexPattern() {
        return true;
    }

    public String getRegexPattern() {
        // An unset pattern reads as the empty string, which EditTextField treats as no pattern.
        return regexPattern== null ? "": regexPattern;
    }

    public void setRegexPattern(String regexPattern) {
        this.regexPattern = regexPattern;
    }

    public String getType() {
        return type;
    }

}
