/*
 * Contract for a provider of voucher data, looked up by one voucher id or a list of ids.
 * clearVoucherInfoCache drops cached voucher data.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.voucher.VoucherInformationBean;

import java.util.List;

import provider.BaseProvider;

public interface BaseVoucherInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    /**
     * Every voucher lookup takes the dataCache flag explicitly, with no shorter overload. The
     * longer form only adds a failure callback.
     */
    void getVoucherInformation(int voucherId, boolean dataCache, SingleInformationDataCallback<VoucherInformationBean> dataCallback);

    void getVoucherInformation(int voucherId, boolean dataCache, SingleInformationDataCallback<VoucherInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void getVoucherInformation(List<Integer> voucherIdList, boolean dataCache, InformationDataCallback<VoucherInformationBean> dataCallback);

    void getVoucherInformation(List<Integer> voucherIdList, boolean dataCache, InformationDataCallback<VoucherInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void clearVoucherInfoCache();
}
