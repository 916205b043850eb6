/*
 * Empty SearchModel subclass; it inherits every field and accessor unchanged.
 */
package com.ixvovo.mmrmbase.model.local;

public class SearchVoucherAvailableStore extends SearchModel {

}
