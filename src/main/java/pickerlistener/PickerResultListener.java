/*
 * Receives the confirmed selection; PickerView always passes 0 as the third index.
 */
package pickerlistener;

import android.view.View;

/**
 * Called when the picker's confirm button is pressed, with the selected index of each column
 * (0 for a column the picker does not have) and the pressed view.
 */
public interface PickerResultListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
