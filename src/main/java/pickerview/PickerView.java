/*
 * Builds a picker dialog in code each time show() runs, from the options and selections set
 * beforehand and the texts, colors and listeners in its PickerConfig. setPicker stores the option
 * lists and resets both selections, so setSelectOptions must come after it. In linked mode, moving
 * the first wheel refills the second from the matching inner list. Confirm reports the wheel
 * values to the config's result listener. Both buttons dismiss the dialog, which then calls this
 * class's OnDismissListener.
 */
package pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pickerconfig.PickerConfig;

/**
 * A bottom dialog with a cancel button, a title and a confirm button over one column of options,
 * or two linked columns where the second lists the options of the first's selection.
 */
public class PickerView<T> {

    private final PickerConfig config;
    private List<T> firstOptions = new ArrayList<>();
    /**
     * Null means a single column. Otherwise entry i lists the second-column options for first
     * option i.
     */
    private List<List<T>> secondOptions;
    private int firstSelection;
    private int secondSelection;
    private OnDismissListener onDismissListener;
    private Dialog dialog;
    private NumberPicker firstPicker;
    private NumberPicker secondPicker;

    public PickerView(PickerConfig config) {
        this.config = config;
    }

    public void setPicker(List<T> options) {
        setPicker(options, null);
    }

    /**
     * A null first list becomes an empty list, which shows as one blank row.
     */
    public void setPicker(List<T> options, List<List<T>> secondaryOptions) {
        firstOptions = options != null ? options : new ArrayList<>();
        secondOptions = secondaryOptions;
        firstSelection = 0;
        secondSelection = 0;
    }

    public void setSelectOptions(int first) {
        firstSelection = first;
    }

    public void setSelectOptions(int first, int second) {
        firstSelection = first;
        secondSelection = second;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    /**
     * Reads config.context, so that must be set first. Each call creates a new Dialog and new
     * NumberPickers.
     */
    public void show() {
        Context context = config.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The header row gets no background unless titleBackgroundColor carries alpha.
        if (isColor(config.titleBackgroundColor)) header.setBackgroundColor(config.titleBackgroundColor);
        TextView cancel = headerText(context, config.negativeText, config.negativeColor, config.buttonTextSize);
        TextView title = headerText(context, config.title, config.titleColor, config.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = headerText(context, config.positiveText, config.positiveColor, config.buttonTextSize);
        header.addView(cancel);
        // Zero width with weight 1 lets the title fill all the space between the two buttons.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        firstPicker = new NumberPicker(context);
        wheels.addView(firstPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fill(firstPicker, firstOptions, firstSelection);
        if (secondOptions != null) {
            secondPicker = new NumberPicker(context);
            wheels.addView(secondPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The second wheel starts from the inner list for the first wheel's value after
            // clamping, then applies secondSelection.
            fill(secondPicker, secondColumn(firstPicker.getValue()), secondSelection);
            // A change on the first wheel refills the second and moves it back to index 0.
            firstPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fill(secondPicker, secondColumn(newVal), 0));
        }
        root.addView(wheels);

        cancel.setOnClickListener(v -> {
            // On both buttons the dialog is dismissed before any callback runs.
            dialog.dismiss();
            if (config.cancelListener != null) config.cancelListener.onClick(v);
        });
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (config.resultListener != null) {
                // Values are indices into the option lists. With an empty list, index 0 is the
                // blank placeholder row.
                config.resultListener.onOptionsSelect(firstPicker.getValue(),
                        secondPicker != null ? secondPicker.getValue() : 0, 0, v);
            }
            if (config.positiveListener != null) config.positiveListener.onClick(v);
        });
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private List<T> secondColumn(int first) {
        // An out-of-range index, or no second options, yields an empty column, which shows as one
        // blank row.
        if (secondOptions == null || first < 0 || first >= secondOptions.size()) return new ArrayList<>();
        return secondOptions.get(first);
    }

    private void fill(NumberPicker picker, List<T> options, int selection) {
        // Holds at least one slot, because the wheel needs a range; for an empty list the only
        // label is the blank one. Three options give labels 0..2 and a range of 0 to 2.
        String[] labels = new String[Math.max(options.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < options.size(); i++) labels[i] = String.valueOf(options.get(i));
        // Clearing the old labels first stops NumberPicker from checking the new maximum against a
        // shorter label array from an earlier fill.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        // An out-of-range selection falls back to 0; for example, 5 with three labels shows the
        // first.
        picker.setValue(selection >= 0 && selection < labels.length ? selection : 0);
    }

    private static TextView headerText(Context context, String text, int color, float sizePx) {
        TextView view = new TextView(context);
        // 12dp converted to pixels for the current screen density, applied on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        if (isColor(color)) view.setTextColor(color);
        // Sizes are taken as raw pixels, not sp.
        if (sizePx > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        return view;
    }

    /**
     * Only a value with an alpha part is taken as a color; 0 and small numbers keep the default.
     */
    private static boolean isColor(int value) {
        // For example, 0xFF2196F3 gives 0xFF and counts as a color; 0x002196F3 and 0 give 0 and
        // are ignored. Opaque black, 0xFF000000, still counts.
        return (value >>> 24) != 0;
    }

    /**
     * onDismiss receives the PickerView itself as the Object.
     */
    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    /**
     * The methods from here on are aliases with no logic of their own; each forwards to setPicker,
     * setSelectOptions or setOnDismissListener.
     */
    public void setOptions(List<T> options) {
        setPicker(options);
    }

    public void setOptions(List<T> options, List<List<T>> secondaryOptions) {
        setPicker(options, secondaryOptions);
    }

    public void setSelection(int first) {
        setSelectOptions(first);
    }

    public void setSelection(int first, int second) {
        setSelectOptions(first, second);
    }

    public void setSelectedPosition(int first) {
        setSelectOptions(first);
    }

    public void setItems(List<T> options) {
        setPicker(options);
    }

    public void setLinkedPicker(List<T> options, List<List<T>> secondaryOptions) {
        setPicker(options, secondaryOptions);
    }

    /**
     * Registers the dismiss listener, so it fires on any dismissal, cancel included, not only on a
     * selection.
     */
    public void setOnSelectListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setData(List<T> options, List<List<T>> secondaryOptions) {
        setPicker(options, secondaryOptions);
    }

    public void setSelectedIndex(int first) {
        setSelectOptions(first);
    }

    public void setLinkedOptions(List<T> options, List<List<T>> secondaryOptions) {
        setPicker(options, secondaryOptions);
    }
}
