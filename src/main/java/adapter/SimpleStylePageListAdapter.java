/*
 * A subclass with only a constructor: all row building, binding and click handling are
 * CMSPageListAdapter's.
 */
package adapter;

import android.content.Context;

/**
 * The CMS page list adapter (adapter.CMSPageListAdapter) as used by the SimpleStyle style page list.
 */
public class SimpleStylePageListAdapter extends CMSPageListAdapter {

    public SimpleStylePageListAdapter(Context context) {
        super(context);
    }
}
