/*
 * Checks CheckNetwork.isInternetAvailable against Robolectric's shadow ConnectivityManager: online
 * with the default active network, and offline when the active network info is null or reports
 * DISCONNECTED.
 */
package com.beldalia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CheckNetworkTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void connectedActiveNetworkIsOnline() {
        // No shadow setup here: this relies on Robolectric's default active network being
        // connected.
        assertTrue(CheckNetwork.isInternetAvailable(context));
    }

    @Test
    public void noActiveNetworkIsOffline() {
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(CheckNetwork.isInternetAvailable(context));
    }

    @Test
    public void unconnectedActiveNetworkIsOffline() {
        // A network that exists but is DISCONNECTED must still count as offline, so having a
        // non-null active network is not enough.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.DISCONNECTED));
        assertFalse(CheckNetwork.isInternetAvailable(context));
    }
}
