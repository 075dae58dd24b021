/*
 * Checks two helpers: NetworkUtils.isConnected against the active network that the shadowed
 * ConnectivityManager reports, and SearchQueryUtils' detection and conversion of Myanmar text
 * encodings. Each network case sets the active network and then asserts at once, so the three
 * cases run in order on one manager.
 */
package com.quanorel.waypyay.util;

import static org.junit.Assert.assertEquals;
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
public class OwnUtilsTest {

    @Test
    public void networkUtilsFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A connected Wi-Fi network must count as connected, while the same network disconnected,
        // and no active network at all, must not.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isConnected(context));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isConnected(context));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnected(context));
    }

    @Test
    public void searchQueryUtilsTellsAndNormalisesTheEncoding() {
        String unicode = "\u101b\u1014\u103a\u1000\u102f\u1014\u103a"; // Yangon in Unicode
        String zawgyi = "\u101b\u1014\u1039\u1000\u102f\u1014\u1039";  // the same word in Zawgyi

        // getQueryType returns 1 for Unicode text and also for Latin text, and 2 for Zawgyi text.
        assertEquals(1, SearchQueryUtils.getQueryType(unicode));
        assertEquals(2, SearchQueryUtils.getQueryType(zawgyi));
        assertEquals(1, SearchQueryUtils.getQueryType("Bagan"));

        // normalizeQuery converts Zawgyi words to their Unicode form and leaves text that is
        // already Unicode, or Latin, as it is.
        assertEquals(unicode, SearchQueryUtils.normalizeQuery(zawgyi));
        assertEquals("\u1019\u103c\u1014\u103a\u1019\u102c", SearchQueryUtils.normalizeQuery("\u103b\u1019\u1014\u1039\u1019\u102c"));
        assertEquals(unicode, SearchQueryUtils.normalizeQuery(unicode));
        assertEquals("Bagan", SearchQueryUtils.normalizeQuery("Bagan"));
    }
}
