/*
 * Checks how LocationService chooses between fixes. First it tests the isBetterLocation rule on
 * pairs of fixes built by at(). Then, on a started service, it checks that the listener broadcasts
 * only fixes that beat the one before.
 */
package com.lorlelor.sonikdriver.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * This service is never started; isBetterLocation is called on it as a plain method.
     */
    private final LocationService service = new LocationService();

    private static Location at(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void isBetterLocationRules() {
        Location previous = at("gps", 1_000_000, 20);
        assertTrue(service.isBetterLocation(previous, null));
        // 121 000 ms is just over two minutes, so the newer fix wins even at accuracy 500 against
        // 20.
        assertTrue("two minutes newer", service.isBetterLocation(at("gps", 1_000_000 + 121_000, 500), previous));
        // A fix just over two minutes older loses even with accuracy 5 against 20.
        assertFalse("two minutes older", service.isBetterLocation(at("gps", 1_000_000 - 121_000, 5), previous));
        assertTrue("more accurate", service.isBetterLocation(at("network", 999_000, 10), previous));
        assertTrue("newer and as accurate", service.isBetterLocation(at("network", 1_001_000, 20), previous));
        // Accuracy 100 against 20 passes only from the same provider, as the next line shows,
        // while 300 fails even from the same provider.
        assertTrue("newer, a little less accurate, same provider", service.isBetterLocation(at("gps", 1_001_000, 100), previous));
        assertFalse("newer, a little less accurate, other provider", service.isBetterLocation(at("network", 1_001_000, 100), previous));
        assertFalse("newer, far less accurate", service.isBetterLocation(at("gps", 1_001_000, 300), previous));
        assertFalse("older and less accurate", service.isBetterLocation(at("gps", 999_000, 30), previous));
    }

    @Test
    public void onlyAFixBetterThanTheLastBroadcastOneIsBroadcast() {
        // startCommand(0, 1) passes flags 0 and start id 1.
        LocationService started = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        // The first fix has nothing before it, so it is broadcast. The second is 1 s older and
        // less accurate, so it is dropped. The third is newer and more accurate, so it is
        // broadcast, which gives 2.
        started.locationListener.onLocationChanged(at("gps", 1_000_000, 20));
        started.locationListener.onLocationChanged(at("gps", 999_000, 30));
        started.locationListener.onLocationChanged(at("gps", 1_001_000, 10));
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
