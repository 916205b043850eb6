/*
 * Obtains one location fix for an AppCompatActivity. startCheck requests location permissions, and
 * the permission result runs locationUpdate. If neither permission is granted, the listener gets
 * onPermissionReject. Otherwise the device location settings are checked: success starts fused
 * location updates on the main looper, and a resolvable failure launches the system settings
 * prompt, which runs locationUpdate again if accepted or reports failure if not. The callback
 * passes on the first result it receives and then removes its own updates.
 */
package com.ixvovo.mmrmbase.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import timber.log.Timber;

public class LocationPermissionHelper {
    /**
     * Passes on the last location of the first result, then unregisters itself, so each started
     * request ends after one delivered fix.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationListener != null) {
                locationListener.onRequestLocationSuccess(locationResult.getLastLocation());
            }
            LocationServices.getFusedLocationProviderClient(activity)
                    .removeLocationUpdates(this);
        }
    };

    private ActivityResultLauncher<String[]> launcher;
    private ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;
    private AppCompatActivity activity;
    private LocationPermissionListener locationListener;

    /**
     * Both launchers are registered here. AndroidX requires registerForActivityResult before the
     * activity reaches STARTED, so registerHelper has to be called during activity creation.
     */
    private LocationPermissionHelper(AppCompatActivity activity, LocationPermissionListener locationListener) {
        this.activity = activity;
        this.locationListener = locationListener;
        // Runs for any outcome of the permission dialog; locationUpdate checks the granted state
        // again itself.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            locationUpdate();
        });
        intentSenderLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            // RESULT_OK means the user accepted the settings change, so the location request is
            // retried; any other code reports failure.
            if (result.getResultCode() == Activity.RESULT_OK) {
                locationUpdate();
            } else {
                if (locationListener != null) {
                    locationListener.onRequestLocationFailure();
                }
            }
        });
    }

    public static LocationPermissionHelper registerHelper(AppCompatActivity activity, LocationPermissionListener locationListener) {
        return new LocationPermissionHelper(activity, locationListener);
    }

    public void startCheck() {
        // Both precise and approximate permissions are requested; being granted either one is
        // enough to continue.
        launcher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @SuppressLint("MissingPermission")
    private void locationUpdate() {
        // The request is rejected only when both permissions are denied; a grant of coarse
        // location alone still proceeds.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d("onPermissionReject");
            if (locationListener != null) {
                locationListener.onPermissionReject();
            }
        } else {
            Timber.d("locationUpdate");
            // getLocationRequest is called twice, once for the settings check and once for the
            // updates; each call builds a new request with the same intervals.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(getLocationRequest());
            LocationServices.getSettingsClient(activity)
                    .checkLocationSettings(builder.build())
                    .addOnSuccessListener(task -> LocationServices.getFusedLocationProviderClient(activity)
                            .requestLocationUpdates(
                                    getLocationRequest(),
                                    mLocationCallback,
                                    Looper.getMainLooper()
                            )
                    ).addOnFailureListener(e -> {
                        if (e instanceof ResolvableApiException) {
                            // Location settings are not satisfied, and have a solution to fix it
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            intentSenderLauncher.launch(new IntentSenderRequest.Builder(resolvable.getResolution()).build());
                        } else {
                            Timber.d("onRequestLocationFailure");
                            if (locationListener != null) {
                                locationListener.onRequestLocationFailure();
                            }
                        }
                    });
        }
    }


    public LocationRequest getLocationRequest() {
        // Intervals are in milliseconds: updates every 10 s, and no faster than every 5 s.
        return LocationRequest.create()
                .setInterval(10 * 1000)
                .setFastestInterval(5 * 1000);
    }


    public interface LocationPermissionListener {
        void onRequestLocationSuccess(Location location);

        void onRequestLocationFailure();

        void onPermissionReject();
    }
}
