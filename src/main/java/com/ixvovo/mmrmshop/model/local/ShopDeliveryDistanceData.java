/*
 * Pairs a distance value with a store id, with no checks and no defaults beyond int zero.
 */
package com.ixvovo.mmrmshop.model.local;

public class ShopDeliveryDistanceData {

    private int distance;
    private int store_id;

    public int getDistance() {
        return distance;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
