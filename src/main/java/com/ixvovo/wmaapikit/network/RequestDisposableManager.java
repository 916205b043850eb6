/*
 * Registry of RxJava Disposables keyed by any tag object, reached through a lazily created shared
 * instance. ApiObserver adds each subscription's Disposable under its hashCode. remove disposes a
 * still-live Disposable for a tag and then drops its entry.
 */
package com.ixvovo.wmaapikit.network;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

public class RequestDisposableManager {

    private ConcurrentHashMap<Object, Disposable> disposables = new ConcurrentHashMap<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RequestDisposableManager instance;

    public RequestDisposableManager() {
    }

    public static RequestDisposableManager getInstance() {
        if (instance == null) {
            synchronized (RequestDisposableManager.class) {
                if (instance == null) {
                    instance = new RequestDisposableManager();
                }
            }
        }
        return instance;
    }

    public void add(Object tag, Disposable disposable) {
        disposables.put(tag, disposable);
    }

    public void remove(Object tag) {
        if (disposables.isEmpty()) return;
        if (disposables.get(tag) == null) return;
        if (!disposables.get(tag).isDisposed()) {
            disposables.get(tag).dispose();
            disposables.remove(tag);
        }
    }
}
