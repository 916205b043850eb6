// Stands in for: play-services-location's com.google.android.gms.location.LocationSettingsResponse (the
// registry does not serve play-services-location). The stand-in settings check always passes.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
