/*
 * Holds one cached value of any type together with a flag telling whether it is the full form;
 * both can be replaced after construction.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * 暫存資料封裝類別.
 */
public class BaseCacheData<T> {

	private T cacheInformationBean;
	private boolean fullInfo;

	public BaseCacheData(boolean fullInfo, T cacheInformationBean) {
		this.fullInfo = fullInfo;
		this.cacheInformationBean = cacheInformationBean;
	}

	public T getCacheInformationBean() {
		return cacheInformationBean;
	}

	public boolean isFullInfo() {
		return fullInfo;
	}

	public void setCacheInformationBean(T cacheInformationBean) {
		this.cacheInformationBean = cacheInformationBean;
	}

	public void setFullInfo(boolean fullInfo) {
		this.fullInfo = fullInfo;
	}
}
