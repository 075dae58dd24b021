/*
 * Runs SyncTask against a local server and checks its broadcasts and what it stores. The sync
 * helper clears the recorded broadcasts, starts the task, and waits until the latest broadcast is
 * something other than start_update, which it takes as the end of the run. One test makes three
 * runs in order: first with progress and two bus lines, then without progress and with no bus
 * lines, and last after the server has stopped.
 */
package com.quanorel.waypyay.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Location2;
import com.quanorel.waypyay.data.RentalBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs a SyncTask and returns what it broadcast, once its end broadcast has come. */
    private List<Intent> sync(boolean showProgress) throws Exception {
        shadowOf(app).clearBroadcastIntents();
        new SyncTask(app, showProgress).execute();
        // A run with progress sends start_update first; the wait keeps going while that is still
        // the last broadcast seen.
        TestHost.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty()
                && !shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction().equals("start_update"));
        return new ArrayList<>(shadowOf(app).getBroadcastIntents());
    }

    private static List<String> actions(List<Intent> intents) {
        List<String> actions = new ArrayList<>();
        for (Intent intent : intents) actions.add(intent.getAction());
        return actions;
    }

    @Test
    public void storesTheBusLinesAndReportsTheCounts() throws Exception {
        new RentalBase(2, "old", null, null, 1, null, null, null, null, 0, null, 0).save();
        StandInServer server = TestHost.startServer("{'locations': [{'_id': 7, 'first_character': 'A', 'name': 'Yangon'},"
                + " {'_id': 8, 'first_character': 'B', 'name': 'Bago'}, {'_id': 9, 'first_character': 'C', 'name': 'Hpa-an'}],"
                + " 'services': [{'_id': 1, 'name': 'One', 'rank': 5, 'sequence_no': 1}, {'_id': 2, 'name': 'Two', 'rank': 1, 'sequence_no': 2}]}");
        List<Intent> sent, noLines;
        try {
            // With progress shown the run sends start_update and then update_finish; without it,
            // only update_finish is sent.
            sent = sync(true);
            // The second run gets new data: one new location and an empty list of bus lines.
            server.setData("{'locations': [{'_id': 10, 'first_character': 'D', 'name': 'Dawei'}], 'services': []}");
            noLines = sync(false);
        } finally {
            server.stop();
        }
        assertEquals(Arrays.asList("start_update", "update_finish"), actions(sent));
        // The counts match the first payload, 2 bus lines and 3 locations; -1 is the default
        // returned if an extra is missing.
        assertEquals(2, sent.get(1).getIntExtra("update_service_size", -1));
        assertEquals(3, sent.get(1).getIntExtra("update_location_size", -1));
        List<RentalBase> services = DbQueries.loadServices();
        assertEquals(Arrays.asList(1, 2), Arrays.asList(services.get(0).getId(), services.get(1).getId()));
        assertEquals("Two", services.get(1).getName());
        assertEquals(1, services.get(1).getBookmark()); // the bookmark of a stored line is kept
        List<Integer> locations = new ArrayList<>();
        for (Location2 location : DbQueries.loadLocations()) locations.add(location.getId());
        // The second run added location 10 without removing 7, 8 and 9.
        assertEquals(Arrays.asList(7, 8, 9, 10), locations);
        assertEquals(Arrays.asList("update_finish"), actions(noLines)); // no bus lines: the locations are still stored
        assertEquals(0, noLines.get(0).getIntExtra("update_service_size", -1));
        assertEquals(1, noLines.get(0).getIntExtra("update_location_size", -1));

        assertEquals(Arrays.asList("error_updating"), actions(sync(false))); // the server is down now
    }
}
