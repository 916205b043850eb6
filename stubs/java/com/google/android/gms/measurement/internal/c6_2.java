// Stands in for: the measurement event listener interface of play-services-measurement (in
// com.google.android.gms.measurement.internal, called here by its shrunk name c6_2), which the
// registry does not serve with firebase-analytics. The stand-in SDK never calls it.
package com.google.android.gms.measurement.internal;

public interface c6_2 {
}
