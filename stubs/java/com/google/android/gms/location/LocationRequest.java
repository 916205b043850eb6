// Stands in for: play-services-location's com.google.android.gms.location.LocationRequest (the registry does
// not serve play-services-location). Keeps the intervals it is given; the stand-in client reads
// none of them.
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3600000L;
    private long fastestInterval = 600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
