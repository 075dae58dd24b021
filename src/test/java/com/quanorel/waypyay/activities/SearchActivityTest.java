/*
 * Checks SearchActivity for "Bagan" in three passes: offline with only a stored travel and agent,
 * online where the server's search answer fills the rentals and services sections and updates the
 * stored travel, and with the server failing, where the stored rows stay. section() reads each
 * section through the paired TITLES and ROWS ids, and open() clicks a view and reports the screen
 * it started with its extras. The activity is cycled through pause, stop and restart to make it
 * load again, and the finally blocks destroy it and stop the servers.
 */
package com.quanorel.waypyay.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.data.Agent2;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Landmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** SearchActivity as the home screen's cities dialog opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class SearchActivityTest {

    /**
     * TITLES[i] and ROWS[i] belong to the same section: travels, rentals, bus services and agents,
     * in that index order.
     */
    private static final int[] TITLES = {R.id.packages, R.id.rentals, R.id.bus_services, R.id.agents};
    private static final int[] ROWS = {R.id.images_horizontal_container, R.id.rental_horizontal_container,
            R.id.bus_horizontal_container, R.id.agent_horizontal_container};

    /** The texts of a section's items, or "hidden" when its title is not shown. */
    private static String section(SearchActivity a, int i) {
        // A section whose title is not visible reads "hidden" whatever its row holds.
        if (a.findViewById(TITLES[i]).getVisibility() != View.VISIBLE) return "hidden";
        ViewGroup row = a.findViewById(ROWS[i]);
        StringBuilder texts = new StringBuilder();
        for (int j = 0; j < row.getChildCount(); j++)
            texts.append(j > 0 ? "," : "").append(((TextView) row.getChildAt(j).findViewById(R.id.text_locations)).getText());
        return texts.toString();
    }

    /** Clicks the view and says which screen it opened, with its extras. */
    private static String open(SearchActivity a, View view) {
        view.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // getExtras() is null for an intent without extras, which prints as "null" in the expected
        // titles.
        return started.getComponent().getShortClassName() + " " + started.getExtras();
    }

    @Test
    public void sectionsFromStoredThenServerDataOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server answers with one travel (id 1), one rental (id 4) and one service (id 3),
        // each matching Bagan.
        StandInServer server = TestHost.startServer("{\"travels\":[{\"id\":1,\"name\":\"Bagan trip\",\"contacts\":\"09\",\"description\":\"d\","
                + "\"image1_url\":\"a.png\",\"image2_url\":\"\",\"from_place\":\"Yangon\",\"to_place\":\"Bagan\",\"online_enquiry\":\"available\","
                + "\"expired_date\":\"2030-12-31\",\"travel_start_date\":\"2030-01-01\",\"travel_end_date\":\"2030-01-02\",\"rank\":1,\"popularity\":1,\"tag\":\"Bagan\"}],"
                + "\"car_rentals\":[{\"id\":4,\"name\":\"Bagan Van Rental\",\"contacts\":\"09\",\"description\":\"d\",\"image1_url\":\"c.png\",\"image2_url\":\"c2.png\","
                + "\"car_status\":\"available\",\"region\":\"Bagan\",\"package_price\":100,\"online_enquiry\":\"available\",\"start_date\":\"2026-01-01\","
                + "\"end_date\":\"2030-12-31\",\"popularity\":1,\"tag\":\"van\",\"rank\":1,\"square_url\":\"s.png\"}],"
                + "\"services\":[{\"_id\":3,\"name\":\"Bagan Express\",\"sequence_no\":1,\"rank\":5,\"first_character\":\"B\",\"routes\":\"Yangon - Bagan\","
                + "\"contacts\":\"[]\",\"extra\":\"\",\"URL1\":\"b.png\",\"URL2\":\"b.png\",\"ticket_delivery\":\"\"}]}");
        ActivityController<SearchActivity> controller = null;
        try {
            // Stored bookmarked travel with id 1 under an older name; the server's row for id 1
            // later replaces the name.
            new Landmark(1, "09", "d", "2030-12-31", "Yangon", 1, "w.png", "", "Bagan trip old", "available", 1, 1, "Bagan", "Bagan", "", "").save();
            // A stored agent that the server never sends; it shows in every pass.
            new Agent2(2, "Shwe Agent", "09 1", "addr", "Yangon", "ag.png", "ag.png", 1).save();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Kept so the same network can be restored for the online pass.
            NetworkInfo network = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            controller = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                    .putExtra(Intent.EXTRA_TEXT, "Bagan").putExtra("tag", "Bagan")).setup();
            SearchActivity a = controller.get();
            assertEquals("Bagan", ((TextView) a.findViewById(R.id.actionBar_title_)).getText().toString());
            // Offline, only stored rows show; no stored rental or service matches, so those
            // sections are hidden.
            assertEquals(Arrays.asList("Bagan trip old", "hidden", "hidden", "Shwe Agent"),
                    Arrays.asList(section(a, 0), section(a, 1), section(a, 2), section(a, 3)));

            shadowOf(cm).setActiveNetworkInfo(network);
            controller.pause().stop().restart().start().resume(); // back on the screen, online
            // Waits until the server's service is both stored and on screen.
            TestHost.waitFor(() -> DbQueries.loadService(3) != null && section(a, 2).equals("Bagan Express"));
            // The travel now shows the server's name, and the rental card shows a shortened name
            // while its extra below carries the full one.
            assertEquals(Arrays.asList("Bagan trip", "Bagan Van ...", "Bagan Express", "Shwe Agent"),
                    Arrays.asList(section(a, 0), section(a, 1), section(a, 2), section(a, 3)));
            // The stored bookmark on travel 1 outlives the server's row replacing it.
            assertEquals(1, DbQueries.loadHoliday(1).getBookmark());

            String[] titles = {".activities.TravelActivity null", ".activities.RentalActivity null", ".activities.BusActivity null",
                    ".activities.AboutActivity null"};
            // Travel and rental items pass their name as search, the service item its routes, the
            // agent item its id.
            String[] items = {".activities.TravelActivity Bundle[{search=Bagan trip}]", ".activities.RentalActivity Bundle[{search=Bagan Van Rental}]",
                    ".activities.BusActivity Bundle[{search=Yangon - Bagan}]", ".activities.AgentActivity Bundle[{agent_id=2}]"};
            for (int i = 0; i < 4; i++) {
                assertEquals(titles[i], open(a, a.findViewById(TITLES[i])));
                assertEquals(items[i], open(a, ((ViewGroup) a.findViewById(ROWS[i])).getChildAt(0)));
            }
            shadowOf(a).clickMenuItem(R.id.about);
            assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            server.stop(); // back again, the server answers the search with an error: what is stored shows
            List<String> asked = new CopyOnWriteArrayList<>();
            // The list collects the paths asked of this server, which the wait below checks for
            // the search call.
            ServerSocket failing = TestHost.answerAll(500, "{\"message\":\"down\"}", asked);
            try {
                controller.pause().stop().restart().start().resume();
                TestHost.waitFor(() -> asked.contains("/api/v1/search"));
                TestHost.settle(300);
                // After the failed search the rows from the online pass are still shown.
                assertEquals(Arrays.asList("Bagan trip", "Bagan Van ...", "Bagan Express", "Shwe Agent"),
                        Arrays.asList(section(a, 0), section(a, 1), section(a, 2), section(a, 3)));
            } finally {
                failing.close();
            }
        } finally {
            if (controller != null) controller.pause().stop().destroy();
            server.stop();
        }
    }
}
