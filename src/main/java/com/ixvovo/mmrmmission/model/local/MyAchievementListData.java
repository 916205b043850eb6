/*
 * Keeps a backend achievement's list image together with the bean's hashCode, taken once at
 * construction and stored as an int, so it does not follow later changes to the bean. getImage
 * returns a new FeatureImage when no image is set.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmmission.model.backend.MyAchievementBean;
import com.ixvovo.mmrmnetwork.model.FeatureImage;

public class MyAchievementListData {

    private FeatureImage image;

    private int hashCode;

    public MyAchievementListData(MyAchievementBean myAchievementBean) {
        this.hashCode = myAchievementBean.hashCode();
        this.image = myAchievementBean.getList_image();
    }

    public int getHashCode() {
        return hashCode;
    }

    public FeatureImage getImage() {
        return image == null ? new FeatureImage() : image;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setImage(FeatureImage image) {
        this.image = image;
    }
}
