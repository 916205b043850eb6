/*
 * Empty ButtonModel subclass; it adds no members and overrides nothing.
 */
package com.ixvovo.mmrmbase.model.local;

public class StoreDetail extends ButtonModel {

}
