/*
 * Carries a quantity and a path together; qty defaults to 0 and a null path reads back as an empty
 * string.
 */
package com.ixvovo.mmrmregular.model.local;

public class RegularCheckoutLaunchData {

    private int qty;
    private String path;

    public String getPath() {
        return path != null ? path : "";
    }

    public int getQty() {
        return qty;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
