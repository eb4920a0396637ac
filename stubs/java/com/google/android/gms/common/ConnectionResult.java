/*
 * Stand-in for Google Play services' ConnectionResult (play-services-basement, not on Maven Central):
 * the codes of GoogleApiAvailabilityLight.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
