/*
 * Describes an applied privilege by title, amount and member privilege id. Unlike
 * CartEntryAppliedPrivilegeBean it also carries a title, and getTitle returns an empty string in
 * place of null.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

public class PrivilegeAppliedBean {
    private String title;
    private int amount;
    private int my_privilege_id;

    public int getAmount() {
        return amount;
    }

    public int getMy_privilege_id() {
        return my_privilege_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMy_privilege_id(int my_privilege_id) {
        this.my_privilege_id = my_privilege_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
