/*
 * Builds the request body that sets which privileges apply to one cart entry. Params names the
 * cart and entry and carries the list of CartEntryAppliedPrivilegeBean, and the constructor hands
 * the params and token to the base class.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class UpdateCartEntryAppliedPrivilegeBody extends BaseParameterBody<UpdateCartEntryAppliedPrivilegeBody.Params> {
    public UpdateCartEntryAppliedPrivilegeBody(Params params, String memberAccessToken) {
        setMemberAccessToken(memberAccessToken);
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int cart_id;
        private int entry_id;
        private List<CartEntryAppliedPrivilegeBean> applied_privilege;

        /**
         * The list is stored as given, not copied, so later changes by the caller show up in these
         * params; it may be null or empty, as no check is made.
         */
        public Params(int cartId, int entryId, List<CartEntryAppliedPrivilegeBean> applied_privilege) {
            this.cart_id = cartId;
            this.entry_id = entryId;
            this.applied_privilege = applied_privilege;
        }

        public void setApplied_privilege(List<CartEntryAppliedPrivilegeBean> applied_privilege) {
            this.applied_privilege = applied_privilege;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setEntry_id(int entry_id) {
            this.entry_id = entry_id;
        }
    }
}
