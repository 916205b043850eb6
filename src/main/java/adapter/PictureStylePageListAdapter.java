/*
 * Adds nothing to CMSPageListAdapter: rows, binding and clicks are all inherited.
 */
package adapter;

import android.content.Context;

/**
 * The CMS page list adapter (adapter.CMSPageListAdapter) as used by the PictureStyle style page list.
 */
public class PictureStylePageListAdapter extends CMSPageListAdapter {

    public PictureStylePageListAdapter(Context context) {
        super(context);
    }
}
