package com.ixvovo.mmrmshop;

/**
 * Empty marker interface; it declares no methods.
 */
public interface ShopCallbacks {
}
