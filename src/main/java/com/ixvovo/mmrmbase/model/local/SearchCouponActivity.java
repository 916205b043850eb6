package com.ixvovo.mmrmbase.model.local;

/**
 * Search form for coupon activity; it adds nothing to SearchModel.
 */
public class SearchCouponActivity extends SearchModel {

}
