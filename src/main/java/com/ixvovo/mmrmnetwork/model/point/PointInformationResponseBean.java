/*
 * Read-only model of one point type's details, the point counterpart of CouponInformationBean; it
 * has getters only, so callers read but never change it.
 */
package com.ixvovo.mmrmnetwork.model.point;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import java.util.List;

/**
 * One point type as the point information request returns it.
 */
public class PointInformationResponseBean {

    private int point_id;
    private String title;
    private String content;
    private FeatureImage feature_image;
    /**
     * The circulation start and end stay strings; any date parsing happens in the caller.
     */
    private String point_circulate_start_datetime;
    private String point_circulate_end_datetime;
    /**
     * Only carried here; this class does not act on the flag.
     */
    private boolean hide_duration;
    /**
     * Returned as is, so it is null when the list was never set.
     */
    private List<KeyValueBean> meta;

    public int getPoint_id() {
        return point_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public FeatureImage getFeature_image() {
        return feature_image;
    }

    public String getPoint_circulate_start_datetime() {
        return point_circulate_start_datetime;
    }

    public String getPoint_circulate_end_datetime() {
        return point_circulate_end_datetime;
    }

    public boolean isHide_duration() {
        return hide_duration;
    }

    public List<KeyValueBean> getMeta() {
        return meta;
    }
}
