/*
 * A fluent builder that collects a title, key/value rows and padding, then build creates a
 * RecordView from them and pads its root view. Each setter returns this so calls chain, and each
 * build makes a fresh RecordView from the values current at that moment.
 */
package formsection;

import android.content.Context;

import com.ixvovo.mmrmbase.formitem.RecordView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a titled key/value section (a RecordView without icon or amount) with the given padding.
 */
public class KeyValueSectionBuilder {
    private final Context context;
    /**
     * Padding values are pixels passed straight to View.setPadding, and all four default to 0.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Defaults to an empty title and an empty list, so build works even if neither setter is
     * called.
     */
    private String title = "";
    private List<KeyValueBean> keyValueData = new ArrayList<>();

    public KeyValueSectionBuilder(Context context) {
        this.context = context;
    }

    public KeyValueSectionBuilder setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }

    public KeyValueSectionBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public KeyValueSectionBuilder setKeyValueData(List<KeyValueBean> keyValueData) {
        // Stores the caller's list itself rather than a copy, so changes made to it before build
        // still show up.
        this.keyValueData = keyValueData;
        return this;
    }

    public RecordView build() {
        RecordView recordView = new RecordView(context)
                .setTitleText(title)
                .setKeyValueData(keyValueData)
                .build();
        // Set on the built record's view, replacing whatever padding that view had before.
        recordView.getView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return recordView;
    }
}
