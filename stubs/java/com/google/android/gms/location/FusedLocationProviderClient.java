// Stands in for: play-services-location's com.google.android.gms.location.FusedLocationProviderClient (the
// registry does not serve play-services-location). No fused provider here: a request hands the
// callback, on the given looper, the platform LocationManager's last known fix (gps, then
// network) if there is one, and nothing otherwise. No further updates follow.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class FusedLocationProviderClient {
    private final Context context;
    private static final Set<LocationCallback> active =
            Collections.newSetFromMap(new WeakHashMap<LocationCallback, Boolean>());

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The request is never read, and the returned task is complete before any fix is posted. The
     * library instead applies the request's intervals and keeps calling back until
     * removeLocationUpdates.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        active.add(callback);
        final Location last = lastKnownLocation();
        if (last != null) {
            new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (active.contains(callback)) {
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(last)));
                    }
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        active.remove(callback);
        return Tasks.forResult(null);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
