package com.ixvovo.mmrmcouponactivity.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmcouponactivity.CouponActivityStringResources;
import com.ixvovo.mmrmcouponactivity.ResourceIds;

import java.lang.reflect.Field;

/**
 * Supplies this module's resource ids, string fields and name prefix to the shared resource
 * checker.
 */
public class CouponActivityResourceChecker extends BaseResourceChecker {

    @Override
    protected int getStringResourceArrayId() {
        return ResourceIds.secondResourceId;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return CouponActivityStringResources.class.getFields();
    }

    @Override
    protected int getImageResourceArrayId() {
        return ResourceIds.firstResourceId;
    }

    @Override
    protected String getTag() {
        return "Coupon Activity";
    }

    @Override
    protected boolean stringResourceCheckRule(String resourceNeedCheckName) {
        // Only string resource names starting with "coupon" are checked.
        return resourceNeedCheckName.startsWith("coupon");
    }
}
