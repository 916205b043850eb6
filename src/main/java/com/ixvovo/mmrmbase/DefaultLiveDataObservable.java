/*
 * A single-method contract: implementers receive a BaseViewModel through observeDefaultLiveData.
 */
package com.ixvovo.mmrmbase;

import app.viewmodel.BaseViewModel;

public interface DefaultLiveDataObservable {
    void observeDefaultLiveData(BaseViewModel viewModel);
}
