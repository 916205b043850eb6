/*
 * Creates a floating button handler by reflection and mounts its view in the activity's
 * floatingButtonContainer. It then relays show, hide, color, icon and click settings to that
 * handler. Each relay checks for a null handler, so if the class cannot be created, all of the
 * helper's methods do nothing.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvovo.mmrmbase.BaseMyApplication;

import timber.log.Timber;

public class FloatingButtonHelper {
    private BaseFloatingButtonHandler mFloatingButtonHandler;

    public FloatingButtonHelper(Context context) {
        try {
            mFloatingButtonHandler =
                    (BaseFloatingButtonHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.floatingButtonHandlerClass)).newInstance();
            // The view is added only when the context is an Activity whose layout has a
            // FrameLayout with this id. Otherwise the handler is created but its button is not
            // attached here.
            if (context instanceof Activity) {
                FrameLayout frameLayout = (FrameLayout) ((Activity) context).findViewById(R.id.floatingButtonContainer);
                if (frameLayout != null) {
                    frameLayout.addView(mFloatingButtonHandler.initFloatingButtonSetting(context));
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, including one thrown while building or adding the view.
            // The handler field keeps whatever was assigned before the throw.
            Timber.d(e);
        }
    }

    public void hide() {
        if (mFloatingButtonHandler != null)
            mFloatingButtonHandler.hide();
    }

    public void setBackgroundColor(int color) {
        if (mFloatingButtonHandler != null)
            mFloatingButtonHandler.setBackgroundColor(color);
    }

    public void setButtonIcon(int iconResId) {
        // A resource id of 0 is ignored because it names no resource.
        if (mFloatingButtonHandler != null && iconResId != 0)
            mFloatingButtonHandler.setButtonIcon(iconResId);
    }

    public void setButtonIcon(Drawable drawable) {
        if (mFloatingButtonHandler != null)
            mFloatingButtonHandler.setButtonIcon(drawable);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (mFloatingButtonHandler != null)
            mFloatingButtonHandler.setOnClickListener(onClickListener);
    }

    public void show() {
        if (mFloatingButtonHandler != null)
            mFloatingButtonHandler.show();
    }
}
