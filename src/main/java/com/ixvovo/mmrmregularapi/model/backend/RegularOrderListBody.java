/*
 * Request body for one page of the order list. The constructor stores the paging Params and the
 * member token through the base-class setters. Params carries the offset and the list type, and
 * the type getter returns an empty string for null.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Order list request. The token is stored, but getMemberAccessToken always returns null.
 */
public class RegularOrderListBody extends BaseParameterBody<RegularOrderListBody.Params> {

    public RegularOrderListBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * Defaults to 0 when never set.
         */
        private int offset;
        private String type;

        public int getOffset() {
            return offset;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        /**
         * Takes an Integer that is unboxed into an int, so passing null throws a
         * NullPointerException.
         */
        public void setOffset(Integer offset) {
            this.offset = offset;
        }

        /**
         * The annotation marks the intended values but does not check them at runtime.
         */
        public void setType(@RegularOrderHistoryTypeEnum.TypeEnumDef String type) {
            this.type = type;
        }
    }

}
