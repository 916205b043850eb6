/*
 * Describes a colour, either by a resource name or by a hex string with optional alpha; getColor
 * resolves it to an ARGB int and falls back to black.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ResourceHelper;

public class ColorSettingBean {

    /**************************************************************************
     * Value
     *************************************************************************/
    private Float alpha;
    private String name;
    private String hex;

    public Float getAlpha() {
        return alpha;
    }

    public int getColor(Context context) {
        int resultColor = Color.BLACK;
        // Precedence: with neither field set the result is black, and a non-empty name wins over
        // hex.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(hex)) {
            return resultColor;
        }
        if (!TextUtils.isEmpty(name)) {
            int colorId = ResourceHelper.getId(context, name, "color");
            // An id of 0 means no resource was found, so black is returned without calling
            // ContextCompat.getColor.
            resultColor = colorId == 0 ? Color.BLACK: ContextCompat.getColor(context, colorId);
            return resultColor;
        }
        if (alpha==null) {
            // The default is written back into the field, so getAlpha returns 1.0 rather than null
            // after the first hex-based call.
            alpha = 1.0f;
        }
        try{
            resultColor = Utility.adjustAlpha(Color.parseColor(hex), alpha);
        } catch (IllegalArgumentException e) {
            resultColor = Color.BLACK;
        }
        return resultColor;
    }

    public String getHex() {
        return hex == null ? "" : hex;
    }

    public String getName() {
        return name == null?"":name;
    }
}
