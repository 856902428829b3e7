// Stand-in for Google Play services location: the settings states, read from a settings result.
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {
    public static LocationSettingsStates fromIntent(Intent intent) {
        // Reads nothing from the intent, unlike Play services.
        return intent == null ? null : new LocationSettingsStates();
    }
}
