/*
 * Shows a modal ad. When it is clicked, the clicked item's link block goes to LinkBlockHelper,
 * whose start and finish load events are forwarded to the caller's ModalAdListener.
 */
package com.ixvovo.mmrmcms.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseModalAdHandler;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmcms.formitem.ModalAd;

public class CMSModalAdHandler extends BaseModalAdHandler {

    @Override
    public void showModalAd(Context context, ModalAdListener listener) {
        // The listener is used only inside the click callback, so it must be non-null by the time
        // the ad is clicked.
        ModalAd.newInstance(context)
                .setAdClickListener((bean) -> LinkBlockHelper.linkBlock(context, bean.getLink_block(), new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onFinishLoad() {
                        listener.onLoadFinished();
                    }

                    @Override
                    public void onStartLoad() {
                        listener.onStartLoad();
                    }
                }))
                .showModalAd();
    }
}
