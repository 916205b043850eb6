package geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Geo-related convenience methods.
 */
public class GeoUtils {

    /**
     * Returns the destination point after travelling a specified distance with a given initial bearing from this point.
     *
     * @param p        Start point.
     * @param distance The distance from the start point.
     * @param bearing  The initial bearing (in degrees).
     */
    public static LatLng computeDestination(LatLng p, double distance, double bearing) {
        // Distance is taken in metres and divided by the mean Earth radius of 6371009 m, giving
        // the central angle in radians; 10000 m gives about 0.00157 rad.
        double angularDist = distance / 6371009.0;
        bearing = Math.toRadians(bearing);
        double startLat = Math.toRadians(p.latitude);
        double startLon = Math.toRadians(p.longitude);

        double cosDist = Math.cos(angularDist);
        double sinDist = Math.sin(angularDist);
        double sinStartLat = Math.sin(startLat);
        double sinDistCosStartLat = sinDist * Math.cos(startLat);
        // Spherical law of cosines for the end latitude; a bearing of 0 adds the full angular
        // distance northward.
        double sinEndLat = cosDist * sinStartLat + Math.cos(bearing) * sinDistCosStartLat;
        double dLon = Math.atan2(sinDistCosStartLat * Math.sin(bearing), cosDist - sinStartLat * sinEndLat);

        // Longitude is startLon + dLon with no wrapping, so crossing the antimeridian can give
        // values outside -180..180.
        return new LatLng(Math.toDegrees(Math.asin(sinEndLat)), Math.toDegrees(startLon + dLon));
    }
}
