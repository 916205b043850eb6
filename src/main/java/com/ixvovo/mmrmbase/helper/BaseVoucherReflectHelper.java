/*
 * Contract for opening the voucher box distribute and exchange lists, or one voucher by
 * customerVoucherBoxId.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

public abstract class BaseVoucherReflectHelper {
    public abstract void openMyVoucherBoxDistributeListPage(Context context);
    public abstract void openMyVoucherBoxExchangeListPage(Context context);
    public abstract void openVoucherDetailPage(Context context, int customerVoucherBoxId);
}
