/*
 * Reuses ButtonModel's bottom and main button lists as they are, adding no fields or methods.
 */
package com.ixvovo.mmrmbase.model.local;

public class BrandHome extends com.ixvovo.mmrmbase.model.local.ButtonModel {
}
