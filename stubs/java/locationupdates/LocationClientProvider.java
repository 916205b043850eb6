// Stands in for: the minified name of play-services-location's fused location client
// (LocationServices.getFusedLocationProviderClient, removeLocationUpdates).
package locationupdates;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

public final class LocationClientProvider {

    private final FusedLocationProviderClient client;

    private LocationClientProvider(FusedLocationProviderClient client) {
        this.client = client;
    }

    public static LocationClientProvider getClient(Context context) {
        return new LocationClientProvider(LocationServices.getFusedLocationProviderClient(context));
    }

    public void removeUpdates(LocationCallback callback) {
        client.removeLocationUpdates(callback);
    }
}
