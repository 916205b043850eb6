/*
 * Names the two service type strings, takeaway and delivery, with a marker annotation for them.
 */
package com.ixvovo.mmrmshopapi.model.shop;

public class StoreServiceType {

    public static final String TYPE_TAKEAWAY = "takeaway";
    public static final String TYPE_DELIVERY = "delivery";

    public @interface StoreServiceTypeDef {
    }
}
