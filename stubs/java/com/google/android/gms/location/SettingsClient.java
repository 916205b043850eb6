// Stands in for: play-services-location's com.google.android.gms.location.SettingsClient (the registry does
// not serve play-services-location). The settings check always succeeds: there is no settings
// dialog to resolve.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    SettingsClient() {
    }

    /**
     * The request is never read, unlike the library, which checks the device settings against it.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
