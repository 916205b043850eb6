/*
 * Holds the options a PickerView reads when its dialog is shown. All fields are public and set
 * directly; only type is fixed at construction.
 */
package pickerconfig;

import android.content.Context;
import android.view.View;

import pickerlistener.PickerResultListener;

/**
 * The settings a PickerDialogBuilder collects for a PickerView. Colors without alpha and sizes of 0 keep
 * the picker's defaults.
 */
public class PickerConfig {

    public final int type;

    public Context context;
    public PickerResultListener resultListener;

    public String title;
    /**
     * Color fields hold ARGB values. PickerView treats any value whose top byte is 0, including 0
     * itself, as unset.
     */
    public int titleColor;
    public int titleBackgroundColor;
    /**
     * Sizes are in pixels, and PickerView applies them only when they are above 0.
     */
    public float titleSize;

    /** Color and line spacing of the option text. */
    public int messageColor;
    public float messageSize;
    public float contentTextSize;

    public String positiveText;
    public int positiveColor;
    public View.OnClickListener positiveListener;

    public String negativeText;
    public int negativeColor;
    public int negativeRes;
    public View.OnClickListener cancelListener;

    public float buttonTextSize;
    public int neutralColor;
    public int iconRes;

    public PickerConfig(int type) {
        this.type = type;
    }
}
