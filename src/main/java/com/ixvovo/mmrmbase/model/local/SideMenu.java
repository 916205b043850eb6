/*
 * Empty ButtonModel subclass; it adds no members and overrides nothing.
 */
package com.ixvovo.mmrmbase.model.local;

public class SideMenu extends ButtonModel {

}
