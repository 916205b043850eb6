/*
 * Start-up hook that AppCreateObserveManager creates by class name, so every subclass needs a
 * public no-argument constructor.
 */
package com.ixvovo.mmrmbase.helper;

public abstract class BaseAppCreateObserver {
    public abstract void onAppCreate();
}
