/*
 * Drives SyncAdapter.onPerformSync against a local server and checks both what it stores and which
 * broadcasts it sends. The sync helper clears the application's recorded broadcasts and runs one
 * pass. It then waits until every expected action has arrived and checks that no other action
 * came. The single test makes three passes in order with one BusActivity open: a first full sync,
 * a second whose set of broadcasts differs, and one after the server stops, which must end in the
 * error broadcast and toast.
 */
package com.quanorel.waypyay.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.SyncResult;
import android.os.Bundle;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.activities.BusActivity;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Location2;
import com.quanorel.waypyay.data.Ranking;
import com.quanorel.waypyay.data.RentalBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the sync as the sync manager does and returns the broadcasts, by action, once all expected have come. */
    private Map<String, Intent> sync(String... expected) throws Exception {
        // Clearing first means the map holds only this pass's broadcasts, so a leftover action
        // from an earlier pass cannot satisfy the wait.
        shadowOf(app).clearBroadcastIntents();
        // Called directly on the test thread, as the sync framework would call it; the wait below
        // allows for broadcasts that arrive after it returns.
        new SyncAdapter(app, true).onPerformSync(SyncAdapter.getAccount(app), new Bundle(), app.getString(R.string.content_authority), null, new SyncResult());
        Map<String, Intent> sent = new HashMap<>();
        TestHost.waitFor(() -> {
            // The list is copied before the loop, so a broadcast recorded meanwhile does not
            // disturb it; a later intent with the same action replaces the earlier one in the map.
            for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) sent.put(intent.getAction(), intent);
            return sent.keySet().containsAll(Arrays.asList(expected));
        });
        // Once all expected actions have come, the pause and second collection catch any
        // unexpected action sent late, which the exact set comparison below then rejects.
        TestHost.settle(200);
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) sent.put(intent.getAction(), intent);
        assertEquals(new HashSet<>(Arrays.asList(expected)), sent.keySet());
        return sent;
    }

    @Test
    public void syncStoresTheSectionsAndItsBroadcastsReachTheScreens() throws Exception {
        // the account's first use schedules the daily sync, its period in seconds
        List<PeriodicSync> daily = ContentResolver.getPeriodicSyncs(SyncAdapter.getAccount(app), app.getString(R.string.content_authority));
        assertEquals(1, daily.size());
        // 86400 seconds is 24 × 60 × 60.
        assertEquals(86400, daily.get(0).period);
        new RentalBase(2, "Two", null, null, 1, null, null, null, null, 0, null, 2).save();
        // The server data holds two bus lines, one location, two cities ranked 1 and 2, and one
        // each of agents, car rentals and travels.
        StandInServer server = TestHost.startServer("{'locations': [{'_id': 1, 'first_character': 'Y', 'name': 'Yangon'}],"
                + " 'services': [{'_id': 1, 'name': 'One', 'rank': 5, 'sequence_no': 1}, {'_id': 2, 'name': 'Two', 'rank': 1, 'sequence_no': 2}],"
                + " 'cities': [{'_id': 1, 'name': 'Bagan', 'tag': 'bagan', 'rank': 1}, {'_id': 2, 'name': 'Inle', 'tag': 'inle', 'rank': 2}],"
                + " 'agents': [{'id': 1, 'name': 'Ann', 'agent_type': 1}], 'car_rentals': [{'id': 1, 'name': 'Van'}],"
                + " 'travels': [{'id': 1, 'name': 'Trip'}]}");
        ActivityController<BusActivity> bus = Robolectric.buildActivity(BusActivity.class).setup();
        try {
            Map<String, Intent> first = sync("rd", "ad", "hd", "bd", "sd", "cd");
            // The tc extra of the hd broadcast must equal the bcode extra of bd, so both carry the
            // same value within one pass.
            assertEquals(first.get("hd").getStringExtra("tc"), first.get("bd").getStringExtra("bcode"));
            List<RentalBase> lines = DbQueries.loadServices();
            assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(lines.get(0).getId(), lines.get(1).getId(), lines.get(1).getBookmark()));
            List<Location2> locations = DbQueries.loadLocations();
            assertEquals("Yangon", locations.get(0).getName());
            List<Ranking> cities = DbQueries.loadCitiesByRank();
            // Inle has rank 2 and Bagan rank 1, yet Inle comes first, so loadCitiesByRank orders
            // by descending rank.
            assertEquals(Arrays.asList("Inle", "Bagan"), Arrays.asList(cities.get(0).getName(), cities.get(1).getName()));
            TestHost.waitFor(() -> ShadowToast.showedToast("New Express Buses")); // sd reached the bus lines screen

            // versions stored for bus lines and cities; the others are stored by the screens
            sync("rd", "ad", "hd", "bd", "nd", "cnd");

            server.stop();
            // With the server stopped, the pass must send only ers, and the error toast must
            // follow.
            sync("ers");
            TestHost.waitFor(() -> "Erorr occured please refresh".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even when an assertion fails; on the normal path server.stop is therefore
            // called twice.
            bus.pause().stop().destroy();
            server.stop();
        }
    }
}
