/*
 * Builds the receiver section of an order record as label/value rows taken from the order's
 * receiver info, with labels from RegularOrderColumnIndex resolved through the Context. The empty
 * constructor leaves the list null, and the getter then returns a new empty list on every call.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;

import app.regularorder.RegularOrderColumnIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiver name and mobile, as key/value rows in a fixed order: name first, then mobile.
 */
public class RegularOrderRecordProfileData {

    /**
     * After the context constructor, holds exactly two rows; a setter call can replace them with
     * any list.
     */
    private List<KeyValueBean> mProfileList;

    public RegularOrderRecordProfileData() {
    }

    /**
     * Requires getReceiver_info() to be non-null; null values for the name or mobile are stored as
     * they are.
     */
    public RegularOrderRecordProfileData(Context context, RegularOrderBean data) {

        // Name is always added first, so it sits at index 0 and mobile at index 1. Callers that
        // read the rows by position depend on this order.
        mProfileList = new ArrayList<>();

        KeyValueBean name = new KeyValueBean();
        name.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordName()));
        name.setValue(data.getOrder().getReceiver_info().getReceiver_name());
        mProfileList.add(name);

        KeyValueBean mobile = new KeyValueBean();
        mobile.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordMobile()));
        mobile.setValue(data.getOrder().getReceiver_info().getReceiver_mobile());
        mProfileList.add(mobile);
    }

    public List<KeyValueBean> getProfileList() {
        return mProfileList == null ? new ArrayList<>() : mProfileList;
    }

    /**
     * Stores the given list as is, not a copy, replacing the two rows the constructor built.
     */
    public void setProfileList(List<KeyValueBean> mProfileList) {
        this.mProfileList = mProfileList;
    }
}
