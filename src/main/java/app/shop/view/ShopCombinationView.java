/*
 * Shows one combination block as a titled card that lists the block's items. Each item is a
 * ShopSpecItemView held in a FormAdapter, with DividerField entries between them, and the view
 * tracks which items are selected. The constructor runs in a fixed order: find the views, copy the
 * block limits, style the texts, build the rows, then pre-select default in-stock items. Every
 * item selection change goes through a row callback, which enforces the block maximum, rebuilds
 * the joined spec text and recomputes the add-on price sum before it tells the SelectionListener.
 * Most public methods walk the adapter, skip DividerField entries and cast every other entry, so
 * the adapter must hold only those two kinds.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.form.FormAdapter;
import stream.IntRange;
import stream.ListStream;

import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseItemBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopCombinationBlock;
import com.ixvovo.mmrmshopapi.model.shop.ShopItemBean;
import com.ixvovo.mmrmshop.model.local.ShopSelectedCombinationData;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Combination block view
 * Displays a combination with title, selection note, and its selectable items with spec selection
 */
public class ShopCombinationView extends FormField {

    private Context context;
    private TextView titleText; // Title text view
    private TextView noteText; // Selection note text view
    private RelativeLayout titleLayout; // Title container
    /**
     * Its background switches between the highlighted box in showHighlight and the normal rounded
     * box in clearError.
     */
    private RelativeLayout contentLayout; // Container whose background shows the error state
    private FormView formView; // FormView for items
    private FormAdapter adapter;
    private ShopCombinationBlock combinationBlock; // Combination data
    private SelectionListener selectionListener; // Selection change listener
    
    private int combinationId; // Combination ID
    private String title; // Title
    /**
     * Copied from the block and exposed through getMinSelection; this class itself checks only the
     * maximum.
     */
    private int minSelection; // Min selection count
    /**
     * Decides whether rows are built radio-style or checkbox-style. enforceSelectionLimit rereads
     * the maximum from the block instead of using this copy.
     */
    private int maxSelection; // Max selection count
    /**
     * Recomputed from scratch by resetSelection, and it stays 0 until that runs.
     */
    private int totalAddPrice; // Sum of the items' add-on prices
    /**
     * Rebuilt by clearSpecText from the selected titles of the rows.
     */
    private String specText; // Text of the currently selected specs
    private View separateLine; // Separator line

    /**
     * Interface for selection change callbacks
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * selectionListener must not be null, because resetSelection calls it without a check.
     */
    public ShopCombinationView(Context context, ShopCombinationBlock combinationData, SelectionListener selectionListener) {
        super(context);
        this.context = context;
        combinationBlock = combinationData;
        this.selectionListener = selectionListener;

        // initData must precede initView and setupAdapter, which read the copied title and
        // maximum. selectDefaultItems needs the adapter that setupAdapter fills.
        defineView();
        initData();
        initView();
        setupAdapter();
        selectDefaultItems();
    }

    /**
     * Initialize view references
     */
    private void defineView() {
        titleText = (TextView) getView().findViewById(R.id.title_text);
        noteText = (TextView) getView().findViewById(R.id.note_text);
        titleLayout = (RelativeLayout) getView().findViewById(R.id.title_layout);
        contentLayout = (RelativeLayout) getView().findViewById(R.id.content_layout);
        formView = (FormView) getView().findViewById(R.id.form_view);
        separateLine = getView().findViewById(R.id.separate_line);
    }

    /**
     * Initialize data from combination
     */
    private void initData() {
        combinationId = combinationBlock.getId();
        title = combinationBlock.getTitle();
        minSelection = combinationBlock.getSelection_min();
        maxSelection = combinationBlock.getSelection_max();
    }

    /**
     * Initialize view styling
     */
    private void initView() {
        // Uses the title copied in initData.
        setTitle(title);
        setNote(combinationBlock.getSelection_note());

        // The card background goes on the root view, while contentLayout's background is changed
        // separately by the highlight methods.
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        titleText.setTextColor(AppConfig.theme().color("common_list_main_text").intValue());
        noteText.setTextColor(AppConfig.theme().color("common_list_second_text").intValue());
        separateLine.setBackgroundColor(AppConfig.theme().color("common_list_separate_line"));
    }

    /**
     * Setup FormAdapter and populate item rows
     */
    private void setupAdapter() {
        adapter = new FormAdapter();
        // Read from resources as the start inset for each divider line.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.divider_padding_start);
        // forEachIndexed passes each item's position in the block, which becomes that row's index.
        ListStream.of(combinationBlock.getItem())
                .forEachIndexed((index, product) -> addItemRow(spacing, index, product));

        formView.setAdapter(adapter);
    }

    /**
     * Add a divider and spec selection view for a single product
     */
    private void addItemRow(int spacing, int index, ShopItemBean product) {
        // A divider goes before every item except the first. For three items the adapter holds
        // item, divider, item, divider, item, five entries in all, so adapter positions differ
        // from item indices.
        if (index != 0) {
            DividerField dividerField = new DividerField(context)
                    .setBackgroundColor2(androidx.core.content.ContextCompat.getColor(context, AppConfig.getInstance().colorResId("common_list_background")))
                    .setDividerColor(androidx.core.content.ContextCompat.getColor(context, AppConfig.getInstance().colorResId("common_list_separate_line")))
                    .setDividerVisible(true)
                    .setPadding3(spacing, 0, 0, 0);
            adapter.add(dividerField);
        }

        // A block that allows more than one pick gets checkbox-style rows. A maximum of 1 or less
        // gets radio style.
        String selectionType = maxSelection > 1 ? "checkbox" : "radio";
        ShopSpecItemView specItemView = new ShopSpecItemView(context, combinationId, index, product, new ShopSpecItemView.SpecSelectionListener() {
            @Override
            public void onSelectionChanged(boolean isSelected) {
                // The limit is checked only when a row becomes selected, since deselecting cannot
                // push the count over the maximum.
                if (isSelected) {
                    enforceSelectionLimit(product);
                }
                // Spec text and the price sum are rebuilt after the limit check, so they reflect
                // any selection it undid.
                clearSpecText();
                resetSelection();
            }
        }, selectionType);
        adapter.add(specItemView);
    }

    /**
     * Select the items marked as default that are in stock
     */
    private void selectDefaultItems() {
        // For each item row, this scans the block's default, in-stock items and selects the row
        // whose getId equals the item's id. A default item that is out of stock stays unselected.
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            ListStream.of(combinationBlock.getItem())
                                    .filter(product -> product.isIs_default() && !product.isOut_of_stock())
                                    .forEach(product -> {
                                        if (product.getId() == specView.getId()) {
                                            specView.performSelect();
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Get selection minimum count
     */
    public int getMinSelection() {
        return minSelection;
    }

    /**
     * Set title text
     */
    public ShopCombinationView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * Set note/selection description
     */
    public ShopCombinationView setNote(String note) {
        noteText.setText(note);
        return this;
    }

    /**
     * Get title text
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get combination ID
     */
    public int getId() {
        return combinationId;
    }

    /**
     * Get layout ID for this view
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_shop_combination;
    }

    /**
     * Get error message (if validation fails)
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Returns true when no selected item is missing its required specs
     */
    public boolean hasNoSelection() {
        // Collects the titles of rows that are selected but lack a required spec. The result is
        // true when that list is empty, so it is also true when nothing is selected at all.
        List<String> selectedTitles = new ArrayList<>();
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            if (specView.isSelected() && !specView.hasAllRequiredSpecs()) {
                                selectedTitles.add(specView.getTitle());
                            }
                        }
                    });
        }
        return selectedTitles.isEmpty();
    }

    /**
     * Get current selection count
     */
    public int getCheckedCount() {
        // An AtomicInteger is used because the lambda can capture only effectively final locals.
        AtomicInteger atomicInteger = new AtomicInteger();
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField) && ((ShopSpecItemView) adapter.getItem(index)).isSelected()) {
                            atomicInteger.getAndIncrement();
                        }
                    });
        }
        return atomicInteger.get();
    }

    /**
     * Enforce the maximum selection count
     */
    public void enforceSelectionLimit(ShopItemBean product) {
        // First counts the selected rows, including the one that just became selected.
        AtomicInteger selectedCount = new AtomicInteger();
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField) && ((ShopSpecItemView) adapter.getItem(index)).isSelected()) {
                            selectedCount.getAndIncrement();
                        }
                    });

            // For example, with a maximum of 1, picking a second item makes the count 2, so every
            // other selected row is toggled off and the new product stays. With a maximum of 3, a
            // fourth pick makes the count 4, so the newly picked product itself is toggled off. A
            // count at or under the maximum changes nothing.
            if (combinationBlock.getSelection_max() == 1 && selectedCount.get() > combinationBlock.getSelection_max()) {
                // Single selection: deselect all others
                IntRange.range(0, adapter.getCount())
                        .forEach((int index, int index2) -> {
                            if (!(adapter.getItem(index) instanceof DividerField)) {
                                ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                                if (specView.getId() != product.getId() && specView.isSelected()) {
                                    specView.toggleSelection();
                                }
                            }
                        });
            } else if (combinationBlock.getSelection_max() > 1 && selectedCount.get() > combinationBlock.getSelection_max()) {
                // Multiple selection: deselect this product
                IntRange.range(0, adapter.getCount())
                        .forEach((int index, int index2) -> {
                            if (!(adapter.getItem(index) instanceof DividerField)) {
                                ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                                if (specView.getId() == product.getId()) {
                                    specView.toggleSelection();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Get the sum of the items' add-on prices
     */
    public int getTotalQuantity() {
        // Returns the add-on price sum computed by resetSelection, not a count of items.
        return totalAddPrice;
    }

    /**
     * Recalculate the add-on price sum and notify the listener
     */
    public void resetSelection() {
        // Starts from 0 so that repeated calls do not add up. The += inside the lambda works
        // because totalAddPrice is a field, not a local.
        totalAddPrice = 0;
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            totalAddPrice += specView.getTotalAddPrice();
                        }
                    });
        }
        // The listener is notified even when the adapter is empty.
        selectionListener.onSelectionChanged();
    }

    /**
     * Apply saved combination data to this view
     */
    public void applyCombination(ShopSelectedCombinationData selectedCombination) {
        // For each row, every saved item with the same id reloads that row's specs. Rows with no
        // matching saved item keep their current state.
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            ListStream.of(selectedCombination.getItemBeans())
                                    .filter(cartItem -> cartItem.getId() == specView.getId())
                                    .forEach(cartItem -> specView.reloadSpecs(cartItem.getSpec()));
                        }
                    });
        }
    }

    /**
     * Build spec text from selected specs
     */
    public void clearSpecText() {
        // Starts empty and joins each row's non-empty selected title with the themed separator,
        // spaced on both sides. For example, titles A and B with separator S give "A S B", and
        // rows with an empty title are skipped.
        specText = "";
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            if (!TextUtils.isEmpty(specView.getSelectedTitle())) {
                                specText = TextUtils.isEmpty(specText)
                                        ? specView.getSelectedTitle()
                                        : String.format("%s %s %s", specText, context.getString(AppConfig.theme().stringResId("g_shop_specseparator")), specView.getSelectedTitle());
                            }
                        }
                    });
        }
    }

    /**
     * Apply cart specs to the items with the given index
     */
    public void applySpecs(ShopSelectedCombinationData selectedCombination, int itemIndex) {
        // Matches rows by the item index given at construction, not by adapter position. It then
        // applies the specs of saved items that share the row's id.
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            if (specView.getIndex() == itemIndex) {
                                ListStream.of(selectedCombination.getItemBeans())
                                        .filter(cartItem -> cartItem.getId() == specView.getId())
                                        .forEach(cartItem -> specView.applyCartSpecs(cartItem.getSpec()));
                            }
                        }
                    });
        }
    }

    /**
     * Convert selections to cart items
     */
    public List<ShopCartMerchandiseItemBean> getCartItems() {
        // Produces one cart entry per selected row, holding the row's id and the spec beans it
        // builds. The list is empty when nothing is selected.
        List<ShopCartMerchandiseItemBean> orderItems = new ArrayList<>();
        if (adapter.getCount() > 0) {
            IntRange.range(0, adapter.getCount())
                    .forEach((int index, int index2) -> {
                        if (!(adapter.getItem(index) instanceof DividerField)) {
                            ShopSpecItemView specView = (ShopSpecItemView) adapter.getItem(index);
                            if (specView.isSelected()) {
                                ShopCartMerchandiseItemBean orderItem = new ShopCartMerchandiseItemBean();
                                orderItem.setId(specView.getId());
                                orderItem.setSpec(specView.buildSpecBeans());
                                orderItems.add(orderItem);
                            }
                        }
                    });
        }
        return orderItems;
    }

    /**
     * Show highlighted background
     */
    public void showHighlight() {
        // Marks the block with a stroked selected box, for example to draw attention to it.
        contentLayout.setBackground(DrawableFactory.getInstance().strokedSelectedBox());
    }

    /**
     * Clear highlighted background (return to normal state)
     */
    public void clearError() {
        // Restores the plain rounded box that showHighlight replaced.
        contentLayout.setBackground(DrawableFactory.getInstance().roundedBox());
    }
}
