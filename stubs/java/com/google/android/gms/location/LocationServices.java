// Stands in for: play-services-location's com.google.android.gms.location.LocationServices (the registry does
// not serve play-services-location).
package com.google.android.gms.location;

import android.content.Context;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /**
     * The activity is ignored here, although the library binds the settings client to it.
     */
    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }
}
