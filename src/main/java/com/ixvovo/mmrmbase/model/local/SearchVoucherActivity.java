/*
 * Empty SearchModel subclass; it inherits every field and accessor unchanged.
 */
package com.ixvovo.mmrmbase.model.local;

public class SearchVoucherActivity extends SearchModel {

}
