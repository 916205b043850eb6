/*
 * Builds a two-state drawable that shows one configured image while checked and another otherwise,
 * both looked up by name through AppConfig and loaded with the context the base factory supplies;
 * one lazily created shared instance serves every caller.
 */
package app.drawable;

import app.backdrop.BaseDrawableFactory;
import appconfig.AppConfig;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public class CheckableDrawableFactory extends BaseDrawableFactory{

    private static CheckableDrawableFactory instance;

    public static CheckableDrawableFactory getInstance() {
        if (instance == null) {
            synchronized (CheckableDrawableFactory.class) {
                if (instance == null) {
                    instance = new CheckableDrawableFactory();
                }
            }
        }
        return instance;
    }

    private CheckableDrawableFactory() {
        super();
    }

    public Drawable createStateDrawable() {

        // The minus sign negates the attribute, so the second spec matches any state that is not
        // checked; together the two specs cover every state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked
        }};
        StateListDrawable stateDrawable = new StateListDrawable();

        stateDrawable.addState(states[0], ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_choose_n_h")));
        stateDrawable.addState(states[1], ContextCompat.getDrawable(getContext(), AppConfig.getInstance().getDrawableId("btn_listcore_choose_n_n")));
        return stateDrawable;
    }

}
