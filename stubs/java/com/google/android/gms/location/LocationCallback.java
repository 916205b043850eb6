// Stands in for: play-services-location's com.google.android.gms.location.LocationCallback (the registry does
// not serve play-services-location).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
