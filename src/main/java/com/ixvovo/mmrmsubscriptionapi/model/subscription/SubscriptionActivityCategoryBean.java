/*
 * Holder for one activity category's id, title and feature image. The getters return an empty
 * string or a new FeatureImage when a value is absent, and id defaults to 0.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

public class SubscriptionActivityCategoryBean {

    private FeatureImage feature_image;
    private int id;
    private String title;

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
