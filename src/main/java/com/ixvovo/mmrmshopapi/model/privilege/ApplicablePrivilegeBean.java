/*
 * Pairs a privilege with the member's own holding of it and the cart entry ids it applies to. Each
 * getter swaps a missing value for an empty list or a new default bean.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

import java.util.ArrayList;
import java.util.List;

public class ApplicablePrivilegeBean {
    private List<Integer> entry_ids;
    private MyPrivilegeBean my_privilege;
    private PrivilegeBean privilege;

    public List<Integer> getEntry_ids() {
        return entry_ids == null ? new ArrayList<>() : entry_ids;
    }

    public MyPrivilegeBean getMy_privilege() {
        // When none is stored, a new bean is returned, so its id reads 0 and its strings read
        // empty; changes made to it are not written back to this object.
        return my_privilege == null ? new MyPrivilegeBean() : my_privilege;
    }

    public PrivilegeBean getPrivilege() {
        return privilege == null ? new PrivilegeBean() : privilege;
    }

    public void setEntry_ids(List<Integer> entry_ids) {
        this.entry_ids = entry_ids;
    }

    public void setMy_privilege(MyPrivilegeBean my_privilege) {
        this.my_privilege = my_privilege;
    }

    public void setPrivilege(PrivilegeBean privilege) {
        this.privilege = privilege;
    }
}
