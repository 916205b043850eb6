/*
 * Gives BaseResourceChecker this module's settings for its checks: the tag, the StringIds fields
 * to scan, which field names belong to this module, and the layout ids returned as the image and
 * string array ids.
 */
package com.ixvovo.mmrmtransaction.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;

import appres.LayoutIds;
import appres.StringIds;

public class TransactionResourceChecker extends BaseResourceChecker{
    @Override
    protected String getTag() {
        return "Transaction";
    }

    @Override
    protected Field[] getStringResourceFields() {
        return StringIds.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String stringIdName) {
        // A name counts only with one of the four prefixes, underscore included; e.g.
        // txnrecord_title passes, while txntitle fails because its fourth character is not an
        // underscore.
        return stringIdName.startsWith("txn_")
                || stringIdName.startsWith("txnhistory_")
                || stringIdName.startsWith("txnrecord_")
                || stringIdName.startsWith("txnhistorysearchresult_");
    }

    @Override
    protected int getImageResourceArrayId() {
        return LayoutIds.contentLayoutId;
    }

    @Override
    protected int getStringResourceArrayId() {
        return LayoutIds.headerLayoutId;
    }
}
