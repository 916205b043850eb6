/*
 * Holds at most one pending launch request for each of three screens (bundle detail, checkout and
 * order record) in a lazily created process-wide singleton. A caller stores launch data with a
 * setter. The target screen later reads it with the matching consume method, which delegates to
 * the stored SingleEvent's getContentIfNotHandled.
 */
package app.regular.launch;

import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailLaunchData;
import com.ixvovo.mmrmregular.model.local.RegularCheckoutLaunchData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordLaunchData;

public class RegularLaunchEvents {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile RegularLaunchEvents instance = null;

    public static RegularLaunchEvents getInstance() {
        if (instance == null) {
            synchronized (RegularLaunchEvents.class) {
                if (instance == null) {
                    instance = new RegularLaunchEvents();
                }
            }
        }
        return instance;
    }

    private SingleEvent<RegularBundleDetailLaunchData> bundleDetailEvent;
    private SingleEvent<RegularCheckoutLaunchData> checkoutEvent;
    private SingleEvent<RegularOrderRecordLaunchData> orderRecordEvent;

    /**
     * Returns null when no launch was ever set for this screen.
     */
    public RegularBundleDetailLaunchData consumeBundleDetailLaunch() {
        return bundleDetailEvent != null ? bundleDetailEvent.getContentIfNotHandled() : null;
    }

    public RegularCheckoutLaunchData consumeCheckoutLaunch() {
        return checkoutEvent != null ? checkoutEvent.getContentIfNotHandled() : null;
    }

    public RegularOrderRecordLaunchData consumeOrderRecordLaunch() {
        return orderRecordEvent != null ? orderRecordEvent.getContentIfNotHandled() : null;
    }

    public void setBundleDetailLaunch(RegularBundleDetailLaunchData launchData) {
        // Each call replaces any earlier event with a new wrapper around the given data.
        this.bundleDetailEvent = new SingleEvent<>(launchData);
    }

    public void setCheckoutLaunch(RegularCheckoutLaunchData launchData) {
        this.checkoutEvent = new SingleEvent<>(launchData);
    }

    public void setOrderRecordLaunch(RegularOrderRecordLaunchData launchData) {
        this.orderRecordEvent = new SingleEvent<>(launchData);
    }
}
