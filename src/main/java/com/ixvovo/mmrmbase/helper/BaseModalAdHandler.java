/*
 * Contract for showing a modal ad from a Context, with load start and finish reported through
 * ModalAdListener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

public abstract class BaseModalAdHandler {
    public interface ModalAdListener {
        void onStartLoad();
        void onLoadFinished();
    }

    public abstract void showModalAd(Context context, ModalAdListener emptyResultCallback);
}
