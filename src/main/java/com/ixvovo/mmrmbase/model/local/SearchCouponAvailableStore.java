package com.ixvovo.mmrmbase.model.local;

/**
 * Search form for coupon available store; it adds nothing to SearchModel.
 */
public class SearchCouponAvailableStore extends SearchModel {

}
