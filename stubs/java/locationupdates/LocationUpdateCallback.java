// Stands in for: the minified name of play-services-location's LocationCallback (the shop store
// list's location callback); same members as the LocationCallback stand-in.
package locationupdates;

import com.google.android.gms.location.LocationCallback;

public abstract class LocationUpdateCallback extends LocationCallback {
}
