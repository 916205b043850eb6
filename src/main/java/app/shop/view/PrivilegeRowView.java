/*
 * Builds one privilege row with a checkbox, texts, a detail link, an info icon, an arrow icon, and
 * an expandable area made of a divider and a detail container. The constructor looks up the views,
 * styles them, and starts with the expandable area hidden and the info icon disabled. Content, the
 * listener and enabled states are set through chained setters that return this. The checkbox
 * drives the expandable area: both a user click and setChecked show it when checked and hide it
 * otherwise. Only the click path reports to the PrivilegeListener, and every dispatch skips a null
 * listener.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;


/**
 * 優惠列表的row
 */

public class PrivilegeRowView extends FormField {
    /**
     * Callbacks for the four tappable parts. onCheckedChanged receives the checkbox state after
     * the tap has applied it.
     */
    public interface PrivilegeListener{
        void onArrowClicked();
        void onInfoClicked();
        void onCheckedChanged(boolean isChecked);
        void onDetailClicked();
    }

    private Context context;
    private AppCompatCheckBox checkBox;
    private TextView titleText;
    private TextView subtitleText;
    private TextView noteText;
    private TextView detailLink;
    private View divider;
    private ConstraintLayout detailContainer;
    private TextView valueText;
    private ImageView infoIcon;
    private ImageView arrowIcon;

    private int privilegeIndex;
    private PrivilegeListener listener;

    public PrivilegeRowView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView(){
        checkBox = getView().findViewById(R.id.cb_privilege);
        titleText = getView().findViewById(R.id.tv_privilege_title);
        subtitleText = getView().findViewById(R.id.tv_privilege_subtitle);
        noteText = getView().findViewById(R.id.tv_privilege_note);
        detailLink = getView().findViewById(R.id.tv_privilege_detail);
        divider = getView().findViewById(R.id.v_privilege_divider);
        detailContainer = getView().findViewById(R.id.cl_privilege_expand);
        valueText = getView().findViewById(R.id.tv_privilege_value);
        infoIcon = getView().findViewById(R.id.iv_privilege_info);
        arrowIcon = getView().findViewById(R.id.iv_privilege_arrow);
    }
    /**
     * Runs once from the constructor, after defineView. Every colour comes from an AppConfig key,
     * and the detail label comes from the string resource id that AppConfig resolves.
     */
    private void initView(){
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        checkBox.setButtonDrawable(ShopDrawableFactory.getInstance().createCheckboxDrawable());
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        subtitleText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        noteText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        detailLink.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
        valueText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        divider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        // The info icon takes the minus-button drawable and the arrow icon the add-button drawable
        // from the shop drawable factory.
        infoIcon.setImageDrawable(ShopDrawableFactory.getInstance().createUseCouponMinusButton());
        arrowIcon.setImageDrawable(ShopDrawableFactory.getInstance().createUseCouponAddButton());

        checkBox.setOnClickListener(this::onCheckClick);
        detailLink.setOnClickListener(this::onDetailClick);
        infoIcon.setOnClickListener(this::onInfoClick);
        arrowIcon.setOnClickListener(this::onArrowClick);

        SpannableString detailContent = new SpannableString(context.getString(AppConfig.getInstance().getStringResId("shopentryprivilege_b_detail")));
        detailContent.setSpan(new UnderlineSpan(), 0, detailContent.length(), 0);
        detailLink.setText(detailContent);
        // Both views start collapsed; setExpandedVisible is the only place that shows them again.
        divider.setVisibility(View.GONE);
        detailContainer.setVisibility(View.GONE);
        // Stays disabled until setInfoEnabled(true) is called.
        infoIcon.setEnabled(false);
    }

    private void onCheckClick(View v){
        dispatchCheckChange();
    }

    private void onDetailClick(View v){
        dispatchDetailClick();
    }

    private void onInfoClick(View v){
        dispatchInfoClick();
    }

    private void onArrowClick(View v){
        dispatchArrowClick();
    }

    /**
     * checkbox勾選的時候會呼叫此方法喚起callback，將checked的狀態傳遞出去
     */
    protected void dispatchCheckChange(){
        // Android's checkbox flips its own checked state before the click listener runs, so this
        // reads the state the user just chose.
        boolean isChecked = checkBox.isChecked();
        //當checkbox打勾時拿到展開的區域的condition, 判斷要或不要顯示展開的內容
        setExpandedVisible(isChecked);

        // The expandable area is updated before the callback, so a listener that inspects the view
        // sees the new layout.
        if(listener != null){
            listener.onCheckedChanged(isChecked);
        }
    }

    protected void dispatchDetailClick(){
        if(listener != null){
            listener.onDetailClicked();
        }
    }

    protected void dispatchInfoClick(){
        if(listener != null){
            listener.onInfoClicked();
        }
    }

    protected void dispatchArrowClick(){
        if(listener != null){
            listener.onArrowClicked();
        }
    }

    /**
     * Programmatic check that updates the expandable area the same way a click does but calls no
     * listener, so owners restoring state get no callback.
     */
    public PrivilegeRowView setChecked(boolean checked) {
        checkBox.setChecked(checked);
        setExpandedVisible(checked);
        return this;
    }

    public PrivilegeRowView setListener(PrivilegeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Besides blocking taps, a disabled checkbox switches to the simple checkbox drawable;
     * enabling it restores the normal one.
     */
    public PrivilegeRowView setCheckEnabled(boolean checkEnabled) {
        checkBox.setEnabled(checkEnabled);
        if(checkEnabled){
            checkBox.setButtonDrawable(ShopDrawableFactory.getInstance().createCheckboxDrawable());
        } else {
            checkBox.setButtonDrawable(ShopDrawableFactory.getInstance().createCheckboxSimpleDrawable());
        }
        return this;
    }

    public PrivilegeRowView setPrivilegeIndex(int privilegeIndex) {
        this.privilegeIndex = privilegeIndex;
        return this;
    }

    public PrivilegeRowView setTitle(String title){
        titleText.setText(title);
        return this;
    }

    public PrivilegeRowView setSubtitle(String subtitle){
        subtitleText.setText(subtitle);

        return this;
    }

    public PrivilegeRowView setNoteText(String noteText){
        this.noteText.setText(noteText);

        return this;
    }

    public PrivilegeRowView setValueText(String valueText){
        this.valueText.setText(valueText);

        return this;
    }

    public PrivilegeRowView setInfoEnabled(boolean infoEnabled) {
        infoIcon.setEnabled(infoEnabled);
        return this;
    }

    /**
     * A disabled arrow icon ignores taps, so dispatchArrowClick is not reached from it.
     */
    public PrivilegeRowView setArrowEnabled(boolean arrowEnabled) {
        arrowIcon.setEnabled(arrowEnabled);
        return this;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_privilege_row;
    }

    private void setExpandedVisible(boolean isVisible){
        // Example: true maps to VISIBLE for both views. False maps to GONE, so they take no layout
        // space.
        int expandedVisibility = isVisible ? View.VISIBLE : View.GONE;
        divider.setVisibility(expandedVisibility);
        detailContainer.setVisibility(expandedVisibility);
    }
}
