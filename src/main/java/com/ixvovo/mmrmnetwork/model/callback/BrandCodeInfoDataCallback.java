/*
 * Single-method callback that hands its receiver a map of BrandInformationBean values keyed by
 * String.
 */
package com.ixvovo.mmrmnetwork.model.callback;

import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import java.util.Map;

public interface BrandCodeInfoDataCallback {
    void onDataLoad(Map<String, BrandInformationBean> brand_code_info);
}
