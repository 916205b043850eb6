/*
 * A package-private mutable holder whose state is 0 and savedState null until assigned.
 */
package gms.api;

import android.os.Bundle;

/**
 * The lifecycle position of a fragment that hosts lifecycle callbacks (0 none, 1 created,
 * 2 started, 3 resumed, 4 stopped, 5 destroyed) and its saved state, replayed to callbacks added
 * late by LifecycleStateUpdaterAlt.
 */
final class LifecycleStateAlt {
    int state;
    Bundle savedState;
}
