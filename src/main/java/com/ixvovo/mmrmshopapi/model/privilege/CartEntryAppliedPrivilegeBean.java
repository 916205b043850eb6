/*
 * Holds one privilege applied to a cart entry, as the member's privilege id and an amount, and is
 * sent in lists by UpdateCartEntryAppliedPrivilegeBody.Params.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

public class CartEntryAppliedPrivilegeBean {
    private int my_privilege_id;
    private int amount;

    public int getAmount() {
        return amount;
    }

    public int getMy_privilege_id() {
        return my_privilege_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMy_privilege_id(int my_privilege_id) {
        this.my_privilege_id = my_privilege_id;
    }
}
