/*
 * Renders one product spec as a collapsible card of selectable options, filled into a FormAdapter
 * as ShopSpecOptionViews with DividerFields between them. Each option toggle goes to
 * onOptionChecked, which enforces the selection limit via selectOption, rebuilds the
 * selected-title summary, recomputes the summed add-on price and notifies the listener. When
 * collapsed, the header shows that summary and the signed price in place of the title and note.
 * Every scan of the adapter skips DividerFields and casts the remaining items to
 * ShopSpecOptionView, so the adapter may hold only those two types.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.model.local.ShopSpecOptionData;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecOptionBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.form.FormAdapter;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

/**
 * Selection state lives in the option views; selectedSummary, addPrice and selectedCount are
 * derived from them and refreshed by the methods that scan the adapter.
 */
public class ShopSpecView extends FormField {

    private String selectedSummary,title;
    private Context context;
    private ShopSpecBean spec;
    private RelativeLayout headerLayout,rootLayout;
    private TextView titleLabel,noteText,priceText;
    private FormView optionForm;
    private View divider;
    /**
     * Must be non-null: onOptionChecked calls it on every option change without a check.
     */
    private OnSpecChangeListener listener;
    private FormAdapter adapter;
    /**
     * selectionMax above 1 turns the options into checkboxes; addPrice is a signed sum and may be
     * negative.
     */
    private int specId,selectionMin,selectionMax,addPrice,selectedCount;
    private ExpandableLayout expandableLayout;
    private ImageView indicatorIcon;
    /**
     * A single list reused by getSelectedIds, which clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    private List<Integer> selectedIds=new ArrayList<>();

    /**
     * The order matters: initData fills title and the bounds that initView and addOptionItem read,
     * and setupAdapter runs last so the adapter exists before the summary and price are computed.
     */
    public ShopSpecView(Context context, ShopSpecBean data,OnSpecChangeListener onSpecChangeListener) {
        super(context);
        this.context=context;
        this.spec=data;
        this.listener = onSpecChangeListener;
        defineView();
        initData();
        initView();
        setupAdapter();
    }

    private void defineView(){
        titleLabel=(TextView) getView().findViewById(R.id.specTitle);
        noteText=(TextView) getView().findViewById(R.id.specNote);
        priceText=(TextView) getView().findViewById(R.id.specPrice);
        indicatorIcon=(ImageView)getView().findViewById(R.id.specIndicator);
        headerLayout=(RelativeLayout) getView().findViewById(R.id.specHeader);
        expandableLayout=(ExpandableLayout)getView().findViewById(R.id.specExpandable);
        rootLayout=(RelativeLayout)getView().findViewById(R.id.specRoot);
        optionForm=(FormView)getView().findViewById(R.id.specOptionForm);
        divider=getView().findViewById(R.id.divider);
    }

    private void initData(){
        specId=spec.getId();
        title=spec.getTitle();
        selectionMin=spec.getSelection_min();
        selectionMax=spec.getSelection_max();
    }

    private void initView(){
        rootLayout.setBackground(DrawableFactory.getInstance().roundedBox());
        titleLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        noteText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        priceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        divider.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
        // Starts expanded; this branch reads neither addPrice nor selectedSummary, which are not
        // computed until setupAdapter.
        setExpanded(true);
        setTitleText(title);
        setNoteText(spec.getSelection_note());
        headerLayout.setOnClickListener(this::onHeaderClick);
    }

    /**
     * itemPadding becomes the left inset of every divider between options.
     */
    private void setupAdapter(){
        adapter=new FormAdapter();
        int itemPadding =context.getResources().getDimensionPixelSize(R.dimen.optionDividerInset);
        // The index lets the first option go in without a divider before it; three options give
        // five adapter items: option, divider, option, divider, option.
        Stream.of(spec.getOption())
                .forEachIndexed((index, data) -> addOptionItem(itemPadding, index, data));
        optionForm.setAdapter(adapter);
        // Computes the summary and price from any options that start selected, before the user
        // touches anything.
        resetSummary();
        recomputeAddPrice();
    }

    public interface OnSpecChangeListener {
        void onSpecChanged();
    }

    /**
     * Restores the rounded box from initView, undoing showError's stroked background.
     */
    public void clearError() {
        rootLayout.setBackground(DrawableFactory.getInstance().roundedBox());
    }
    public void showError() {
        rootLayout.setBackground(DrawableFactory.getInstance().strokedSelectedBox());
    }
    private void onHeaderClick(View view) {
        setExpanded(!expandableLayout.isExpanded());
    }
    /**
     * Only a selection triggers the limit check; a deselection just refreshes the summary and
     * price. The listener is called last, so it sees the updated getAddPrice and getSelectedIds.
     */
    private void onOptionChecked(ShopSpecOptionBean option, boolean isSelected) {
        if (isSelected) {
            selectOption(option);
        }
        resetSummary();
        recomputeAddPrice();
        listener.onSpecChanged();
    }

    /**
     * Expanding restores the title and note and clears the price text; collapsing shows the price
     * and the summary in their place.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            setTitleText(title);
            setNoteText(spec.getSelection_note());
            indicatorIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorup_std_n"));
            priceText.setText("");
            expandableLayout.expand();
        }else {
            // For example, addPrice 1500 goes through getThousandFormat, then the g_shop_price
            // template, then g_shop_addprice_add; -200 uses the minus template with 200. At zero,
            // priceText keeps its last text, which is empty after any expand.
            if(addPrice>0){
                priceText.setText(context.getString(AppConfig.getInstance().getStringId("g_shop_addprice_add"),
                        context.getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(addPrice))));
            }else if(addPrice<0){
                priceText.setText(context.getString(AppConfig.getInstance().getStringId("g_shop_addprice_minus"),
                        context.getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(Math.abs(addPrice)))));
            }
            // With nothing selected, the summary is empty and the collapsed header keeps the title
            // and note.
            if (!TextUtils.isEmpty(selectedSummary)){
                titleLabel.setText(selectedSummary);
                noteText.setText("");
            }
            indicatorIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatordown_std_n"));
            expandableLayout.collapse();
        }
    }


    private void addOptionItem(int itemPadding, int index, ShopSpecOptionBean data) {
        if(index!=0){
            DividerField field = new DividerField(context)
                    .setBackgroundColor2(androidx.core.content.ContextCompat.getColor(context,AppConfig.getInstance().getColorId("common_list_background")))
                    .setDividerColor(androidx.core.content.ContextCompat.getColor(context,AppConfig.getInstance().getColorId("common_list_separate_line")))
                    .setDividerVisible(true)
                    .setPadding3(itemPadding, 0, 0, 0);
            adapter.addItem(field);
        }

        // A selectionMax of 1 or less, including 0, gives radio options; anything above 1 gives
        // checkboxes.
        String type = "radio";
        if (selectionMax > 1) {
            type = "checkbox";
        }

        // The callback receives the option's new selected state and passes it to onOptionChecked
        // together with this option's bean.
        adapter.addItem(new ShopSpecOptionView(context, data, v -> onOptionChecked(data, v), type));
    }

    /**
     * Matches option views to selectedList by id and calls toggleAndNotify only when the states
     * differ; options with no entry in the list keep their state.
     */
    public void updateOptionSelection(List<ShopSpecOptionData> selectedList) {
        if (adapter.getItemCount() > 0) {
            IntStream.range(0, adapter.getItemCount()).forEachIndexed((count, child) -> {
                if (!(adapter.getItem(count) instanceof DividerField)) {
                    ShopSpecOptionView f = (ShopSpecOptionView) adapter.getItem(count);
                    Stream.of(selectedList)
                            .filter(d -> d.getId() == f.getId())
                            .findFirst()
                            .ifPresent(d -> {
                                // Keep API state and option view in sync
                                if (d.isSelected() != f.isSelected()) {
                                    f.toggleAndNotify();
                                }
                            });
                }
            });
        }
    }

    public ShopSpecView setNoteText(String text) {
        noteText.setText(text);
        return this;
    }

    /**
     * First counts the selected option views, with the new choice already counted.
     */
    public void selectOption(ShopSpecOptionBean option) {
        selectedCount = 0;
        if (adapter.getItemCount() > 0) {
            IntStream.range(0, adapter.getItemCount()).forEachIndexed((i, item) -> {
                if (!(adapter.getItem(i) instanceof DividerField)) {
                    ShopSpecOptionView view = (ShopSpecOptionView) adapter.getItem(i);
                    if (view.isSelected()) {
                        selectedCount++;
                    }
                }
            });

            // Single choice: when more than one option is selected, every other selected option is
            // turned off. If A is selected and the user picks B, the count is 2, so A is toggled
            // off.
            if (spec.getSelection_max() == 1 && selectedCount > spec.getSelection_max()) {
                IntStream.range(0, adapter.getItemCount()).forEachIndexed((i, item) -> {
                    if (!(adapter.getItem(i) instanceof DividerField)) {
                        ShopSpecOptionView view = (ShopSpecOptionView) adapter.getItem(i);
                        if (view.getId() == option.getId()) {
                            // Do nothing
                        } else if (view.isSelected()) {
                            view.toggleSelection();
                        }
                    }
                });
            } else if (spec.getSelection_max() > 1 && selectedCount > spec.getSelection_max()) {
                IntStream.range(0, adapter.getItemCount()).forEachIndexed((i, item) -> {
                    if (!(adapter.getItem(i) instanceof DividerField)) {
                        ShopSpecOptionView view = (ShopSpecOptionView) adapter.getItem(i);
                        if (view.getId() == option.getId()) {
                            view.toggleSelection();
                        }
                    }
                });
            }
        }
    }

    /**
     * Joins the non-empty selected titles in adapter order with the g_shop_specseparator string
     * between spaces; for example, titles Large and Ice give "Large <separator> Ice".
     */
    public void resetSummary() {
        selectedSummary="";
        if (adapter.getItemCount() > 0) {
            IntStream.range(0, adapter.getItemCount()).forEachIndexed((i, item) -> {
                if (!(adapter.getItem(i) instanceof DividerField)) {
                    ShopSpecOptionView view = (ShopSpecOptionView) adapter.getItem(i);
                    if (!TextUtils.isEmpty(view.getSelectedTitle())) {
                        selectedSummary = TextUtils.isEmpty(selectedSummary) ? view.getSelectedTitle() : String.format("%s %s %s", selectedSummary, context.getString(AppConfig.getInstance().getStringId("g_shop_specseparator")), view.getSelectedTitle());
                    }
                }
            });
        }
    }

    public ShopSpecView setTitleText(String text) {
        this.titleLabel.setText(text);
        return this;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public int getId() {
        return specId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_spec_view;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Within this class selectionMin is read only here; nothing here checks the selection against
     * it.
     */
    public int getSelectionMin() {
        return selectionMin;
    }

    /**
     * Counts live from the option views; the local AtomicInteger shadows the selectedCount field
     * and lets the lambda increment a counter.
     */
    public int getSelectedCount() {
        AtomicInteger selectedCount = new AtomicInteger();
        if (adapter.getItemCount() > 0) {
            IntStream.range(0, adapter.getItemCount()).forEachIndexed((count, child) -> {
                if (!(adapter.getItem(count) instanceof DividerField)) {
                    ShopSpecOptionView f = (ShopSpecOptionView) adapter.getItem(count);
                    if (f.isSelected()) {
                        selectedCount.getAndIncrement();
                    }
                }
            });
        }
        return selectedCount.get();
    }

    public int getAddPrice() {
        return addPrice;
    }

    /**
     * Ids come in adapter order; each call rebuilds the shared selectedIds list.
     */
    public List<Integer> getSelectedIds() {
        selectedIds.clear();
        if (adapter.getItemCount() > 0) {
            IntStream.range(0, adapter.getItemCount()).forEachIndexed((count, child) -> {
                if (!(adapter.getItem(count) instanceof DividerField)) {
                    ShopSpecOptionView f = (ShopSpecOptionView) adapter.getItem(count);
                    if (f.isSelected()) {
                        selectedIds.add(f.getId());
                    }
                }
            });
        }
        return selectedIds;
    }



    /**
     * Sums getSelectedPrice over all option views; for example, +30 and -10 give 20. The lambda
     * can assign addPrice because it is a field, not a local variable.
     */
    public void recomputeAddPrice() {
        addPrice=0;
        if (adapter.getItemCount() > 0) {
            IntStream.range(0, adapter.getItemCount()).forEachIndexed((count, child) -> {
                if (!(adapter.getItem(count) instanceof DividerField)) {
                    ShopSpecOptionView f = (ShopSpecOptionView) adapter.getItem(count);
                    addPrice = addPrice + f.getSelectedPrice();
                }
            });
        }
    }
}
