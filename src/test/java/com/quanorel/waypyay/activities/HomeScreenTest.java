/*
 * Drives Main2Activity under Robolectric on a 1000dp by 2000dp screen against the StandInServer
 * returned by TestHost.startServer, and asserts what the user sees and which screens open. Each
 * test calls start with the server's JSON, which starts the server before the activity is built,
 * and finish tears both down after each test. Checks read the UI through text, which flattens
 * visible TextViews into a "|"-joined string, and through row and item, which find holders in the
 * vertical recycler and in each row's horizontal recycler. click and dialogsSince turn user
 * actions into the started Intent and into the texts of dialogs shown since a given count.
 */
package com.quanorel.waypyay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.HolidayBase;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.sync.SyncAdapter;
import com.quanorel.waypyay.util.SyncTask;
import com.quanorel.waypyay.util.VersionPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** The home screen (Main2Activity) as a user meets it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class HomeScreenTest {

    /**
     * JSON fragment with single-quoted keys and no outer braces, so callers splice it inside
     * "{...}"; its two services and three locations give the "2 Bus Lines Updated" and "3
     * Locations Updated" lines of the expected sync summary.
     */
    private static final String LINES = "'locations': [{'_id': 1, 'first_character': 'Y', 'name': 'Yangon'},"
            + " {'_id': 2, 'first_character': 'M', 'name': 'Mandalay'}, {'_id': 3, 'first_character': 'B', 'name': 'Bagan'}],"
            + " 'services': [{'_id': 1, 'name': 'Bus One', 'rank': 5, 'sequence_no': 1}, {'_id': 2, 'name': 'Bus Two', 'rank': 1, 'sequence_no': 2}]";
    /**
     * Compared whole, with a trailing "|", against the progress and error dialogs a SyncTask
     * shows.
     */
    private static final String PROGRESS = "\u1000\u102c\u1038\u101c\u102d\u102f\u1004\u103a\u1038\u1021\u101e\u1005\u103a\u1019\u103b\u102c\u1038 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a";
    private static final String ERROR = "\u1010\u1005\u103a\u1005\u102f\u1036\u1010\u1005\u103a\u1001\u102f \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<Main2Activity> controller;
    private Main2Activity home;

    /**
     * The server starts first so that requests made while setup runs create, start and resume
     * already find the given data.
     */
    private void start(String json) throws Exception {
        server = TestHost.startServer(json);
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        home = controller.get();
    }

    @After
    public void finish() {
        // Guarded by null because a test can fail before start has run;
        // whatsNewShowsOnTheFirstStartOnly reassigns controller, so this tears down its second
        // activity.
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /** The texts a view shows, each followed by "|". */
    private static String text(View view) {
        // Null, invisible and gone views add nothing, so a missing or hidden row yields "" and
        // waitFor conditions on it stay false.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        // An empty TextView adds nothing, so no "||" appears; a TextView showing "Inle" adds
        // "Inle|".
        if (view instanceof TextView) return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "|" : "";
        StringBuilder all = new StringBuilder();
        // Depth-first in child order, so a row holding the title "Bookmarks" and an item "Bus One"
        // gives "Bookmarks|Bus One|".
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private View row(int position) {
        // The holder is null while that position is not bound, and row then returns null, which
        // text turns into "".
        RecyclerView.ViewHolder holder = ((RecyclerView) home.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private View item(int row, int position) {
        // No null guard here: a missing row or item throws NullPointerException, so it is only
        // called after waitFor has seen the rows filled.
        return ((RecyclerView) row(row).findViewById(R.id.horizontal_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view and returns the activity it started, or null. */
    private Intent click(View view) {
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The loop above empties the queue of started intents, so the returned Intent comes from
        // this click alone; idling the main looper lets posted work run first.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity, for example when it only opened a dialog.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String dialogText(Dialog dialog) {
        // The decor view holds the whole dialog, so title, message and buttons all appear, e.g. a
        // message followed by "OK|".
        return text(dialog.getWindow().getDecorView());
    }

    private static List<String> dialogsSince(int first) {
        List<String> texts = new ArrayList<>();
        // Shown dialogs stay in show order, so passing the size taken before an action returns
        // only the dialogs that action produced.
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(first, ShadowDialog.getShownDialogs().size())) texts.add(dialogText(dialog));
        return texts;
    }

    /**
     * Builds a second activity in the same test and checks that the what's-new dialog does not
     * come back while the rows still show.
     */
    @Test
    public void whatsNewShowsOnTheFirstStartOnly() throws Exception {
        start("{}");
        // Index 0 is the first dialog of the test, and it must be the what's-new dialog.
        assertTrue(dialogText(ShadowDialog.getShownDialogs().get(0)).startsWith("What's new in  3.0.6:|This version brings"));
        controller.pause().stop().destroy();
        // Counted after the first activity is destroyed, so only dialogs from the second setup are
        // checked.
        int shown = ShadowDialog.getShownDialogs().size();
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        home = controller.get();
        // Gives any late dialog time to appear before the check below.
        TestHost.settle(300);
        for (String dialog : dialogsSince(shown)) assertFalse(dialog, dialog.contains("What's new"));
        assertTrue(text(row(1)).contains("\u1005\u1004\u103a\u1038")); // straight to the rows
    }

    @Test
    public void rowsFromTheStoreOpenTheirScreens() throws Exception {
        // Saved before start; it is the Bus One that row 4, titled Bookmarks, later shows.
        new RentalBase(1, "Bus One", null, null, 1, null, null, null, null, 5, null, 1).save();
        start("{" + LINES + ", 'cities': [{'_id': 7, 'name': 'Inle', 'tag': 'inle', 'rank': 3}],"
                + " 'agents': [{'id': 4, 'name': 'Agent Four', 'phone': '09 4', 'region': 'Ygn', 'agent_type': 1}],"
                + " 'car_rentals': [{'id': 3, 'name': 'Van', 'popularity': 1, 'package_price': 9, 'square_url': 'images/van.png'}], 'images': {'images/van.png': '#123456'}}");
        // Runs the sync adapter directly on this thread with empty extras and a fresh SyncResult,
        // filling the store from the server's cities, agents, rentals and services.
        new SyncAdapter(app, true).onPerformSync(SyncAdapter.getAccount(app), new Bundle(), app.getString(R.string.content_authority), null, new SyncResult());
        // Row order checked here: 0 cities, 1 rentals, 2 bus services, 3 agents, 4 bookmarks.
        TestHost.waitFor(() -> text(row(0)).contains("Inle") && text(row(1)).contains("Van")
                && text(row(2)).contains("Bus Two") && text(row(3)).contains("Agent Four"));
        assertEquals("\u1021\u102c\u1038\u101c\u1015\u103a\u101b\u1000\u103a\u1001\u101b\u102e\u1038\u1005\u1009\u103a\u1019\u103b\u102c\u1038|Inle|", text(row(0)));
        assertEquals("Bookmarks|Bus One|", text(row(4)));

        // Index i holds the screen that row i's packages view opens; the agents row opens
        // AboutActivity, and both the services and bookmarks rows open BusActivity.
        Class<?>[] titleScreens = {TravelActivity.class, RentalActivity.class, BusActivity.class, AboutActivity.class, BusActivity.class};
        for (int i = 0; i < 5; i++) {
            assertEquals(titleScreens[i].getName(), click(row(i).findViewById(R.id.packages)).getComponent().getClassName());
        }
        // In rows 0 and 1 the first item is the data entry and the second opens the full list; in
        // row 2 the list opener follows the two services at index 2.
        Intent intent = click(item(0, 0));
        assertEquals("inle", intent.getStringExtra("search"));
        assertEquals(TravelActivity.class.getName(), click(item(0, 1)).getComponent().getClassName());
        // The parcel's extra is the base URL joined to square_url, so "images/van.png" becomes
        // getBaseUrl() + "images/van.png".
        ParcelableModel rental = click(item(1, 0)).getParcelableExtra("parcel");
        assertEquals(Arrays.asList(3, "Van", "ENQ_RENTAL", server.getBaseUrl() + "images/van.png"),
                Arrays.asList(rental.getId(), rental.getName(), rental.getType(), rental.getExtra()));
        assertEquals(RentalActivity.class.getName(), click(item(1, 1)).getComponent().getClassName());
        intent = click(item(2, 1));
        assertEquals(BusDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals(BusActivity.class.getName(), click(item(2, 2)).getComponent().getClassName());
        intent = click(item(3, 0));
        assertEquals(AgentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("agent_id", 0));
        // The bookmark item carries id 1, the id of the rental saved at the start.
        assertEquals(1, click(item(4, 0)).getIntExtra("id", 0));
    }

    @Test
    public void rentalsRefreshKeepsOnlyBookmarksOnAnEmptyAnswer() throws Exception {
        // Car has no square_url; Van's name, contacts and square_url must reach the store
        // unchanged.
        start("{'car_rentals': [{'id': 1, 'name': 'Van', 'contacts': '09 1', 'rank': 1, 'popularity': 1, 'package_price': 9, 'square_url': 'v.png'},"
                + " {'id': 2, 'name': 'Car', 'contacts': '09 2', 'rank': 2, 'popularity': 1, 'package_price': 9}]}");
        TestHost.waitFor(() -> text(row(1)).contains("Van|") && text(row(1)).contains("Car|"));
        assertTrue(text(row(1)), text(row(1)).contains("|Car|Van|")); // highest rank first
        HolidayBase stored = DbQueries.loadRental(1);
        assertEquals(Arrays.asList("Van", "09 1", "v.png"),
                Arrays.asList(stored.getName(), stored.getContacts(), stored.getSquareUrl()));
        // After Car is bookmarked, an empty car_rentals answer must drop Van but keep Car, on
        // screen and in the store, leaving one rental.
        DbQueries.setRentalBookmark(2, 1); // the user bookmarks Car
        server.setData("{'car_rentals': []}");
        // Pausing and resuming is what makes the screen fetch rentals again; the wait below
        // depends on that refresh.
        controller.pause().resume();
        TestHost.waitFor(() -> !text(row(1)).contains("Van"));
        assertTrue(text(row(1)).endsWith("|Car|"));
        assertEquals(1, DbQueries.loadRentals().size());
    }

    @Test
    public void agentsBroadcastRefreshesTheRowAndTheCallDialogDialsTheChosenAgent() throws Exception {
        start("{'agents': [{'id': 1, 'name': 'Ann', 'phone': '09 111,09 112', 'region': 'Ygn', 'agent_type': 1},"
                + " {'id': 2, 'name': 'Bo', 'phone': '09 222', 'region': 'Mdy', 'agent_type': 0},"
                + " {'id': 3, 'name': 'Cy', 'phone': '09 333', 'region': 'Bgn', 'agent_type': 1}]}");
        // The "ad" broadcast with extra "ag" refreshes agents; its value "a1" is what
        // getAgentVersion returns afterwards.
        app.sendBroadcast(new Intent("ad").putExtra("ag", "a1"));
        TestHost.waitFor(() -> text(row(3)).endsWith("|Ann|Bo|Cy|"));
        assertEquals("a1", VersionPrefs.getAgentVersion());
        // The floating_mdy dialog lists only agents with agent_type 1, each as name(region): Ann
        // and Cy, while Bo with type 0 is left out.
        home.findViewById(R.id.floating_mdy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann(Ygn)|Cy(Bgn)|", dialogText(dialog));
        ArrayList<View> cy = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(cy, "Cy(Bgn)", View.FIND_VIEWS_WITH_TEXT);
        // Clicking Cy's entry starts a dial intent whose URI is "tel:" followed by Cy's single
        // phone number.
        Intent dial = click(cy.get(0));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09 333", dial.getData().toString());
    }

    /**
     * Each pass puts one banner type on the server, sends "bd", and waits for a new click listener
     * on the banner as the sign that the banner was rebuilt.
     */
    @Test
    public void bannerIsRefreshedStoredAndActsByType() throws Exception {
        start("{}");
        View banner = home.findViewById(R.id.ad_banner);
        String[][] types = {{"web_url", "http://example.com/offer"}, {"web_page", "<p>Offer</p>"}, {"app_link", "com.example.app"}};
        for (String[] type : types) {
            server.setData("{'banner_ads': [{'id': 1, 'app': 'com.example.app', 'type': '" + type[0] + "', 'click_url': 'images/d.png',"
                    + " 'contents': {'title': 'T', 'description': '" + type[1] + "', 'banner_url': 'images/b.png'}}],"
                    + " 'images': {'images/b.png': '#FF0000', 'images/d.png': '#00FF00'}}");
            // Taken before the broadcast so the wait can tell the rebuilt listener from the old
            // one.
            View.OnClickListener before = shadowOf(banner).getOnClickListener();
            app.sendBroadcast(new Intent("bd").putExtra("bcode", "code-" + type[0]));
            TestHost.waitFor(() -> shadowOf(banner).getOnClickListener() != before);
            assertEquals(type[0], DbQueries.loadBannerAd().getType());
            Intent opened = click(banner);
            // web_url opens description as a VIEW URI, web_page loads description as HTML into a
            // dialog's WebView, and app_link opens the market page for the banner's app package.
            if (type[0].equals("web_url")) {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals("http://example.com/offer", opened.getDataString());
            } else if (type[0].equals("web_page")) {
                WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
                assertEquals("<p>Offer</p>", shadowOf(web).getLastLoadData().data);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertEquals("market://details?id=com.example.app", opened.getDataString());
            }
        }

        // After the loop the stored banner is app_link; a failing refresh must leave it in place.
        server.stop(); // the banner request answered with an error: the stored banner stays
        List<String> asked = new CopyOnWriteArrayList<>();
        // answerAll answers every request with status 500 and records the request paths in asked,
        // a thread-safe list that waitFor polls.
        ServerSocket failing = TestHost.answerAll(500, "{\"message\":\"down\"}", asked);
        try {
            app.sendBroadcast(new Intent("bd").putExtra("bcode", "code-new"));
            // Waiting for the banner path and then settling means the error answer has been
            // handled before the stored type is read.
            TestHost.waitFor(() -> asked.contains("/api/v1/banner_ads"));
            TestHost.settle(300);
            assertEquals("app_link", DbQueries.loadBannerAd().getType());
        } finally {
            // Closed in finally so the socket is released even when an assertion fails.
            failing.close();
        }
    }

    @Test
    public void citiesButtonOpensTheSearchWithTheChosenLocation() throws Exception {
        start("{" + LINES + "}");
        // The locations must be stored before the dialog opens, or its list would start with fewer
        // than three.
        TestHost.waitFor(() -> DbQueries.loadLocations().size() == 3);
        home.findViewById(R.id.floating_ygn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView locations = dialog.findViewById(R.id.location_recycler);
        TestHost.waitFor(() -> locations.getChildCount() == 3);
        assertEquals("Yangon|Mandalay|Bagan|", text(locations));
        // Choosing Mandalay must start SearchActivity with the name as EXTRA_TEXT, add a tag
        // extra, and close the dialog.
        Intent search = click(locations.getChildAt(1));
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Mandalay", search.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(search.hasExtra("tag"));
        assertFalse(dialog.isShowing());
    }

    /** The dialogs a screen shows for a SyncTask, one with the server down, and the upload's two ends. */
    private List<String> updateDialogs(Activity screen) throws Exception {
        // Each SyncTask shows two dialogs: progress then summary while the server answers,
        // progress then ERROR once it is stopped, so the counts go to 2 and then 4.
        int shown = ShadowDialog.getShownDialogs().size();
        new SyncTask(screen, true).execute();
        TestHost.waitFor(() -> dialogsSince(shown).size() == 2);
        server.stop();
        new SyncTask(screen, true).execute();
        TestHost.waitFor(() -> dialogsSince(shown).size() == 4);
        // Index shown + 2 is the second progress dialog, which must be closed once the error
        // dialog is shown.
        assertFalse(ShadowDialog.getShownDialogs().get(shown + 2).isShowing()); // the error closed the progress
        app.sendBroadcast(new Intent("finish_upload")); // as SuggestFragment's upload ends
        app.sendBroadcast(new Intent("error_upload"));
        // Each upload broadcast adds one dialog, bringing the total to six.
        TestHost.waitFor(() -> dialogsSince(shown).size() == 6);
        // Restarted with LINES so the next caller, and finish, find a running server.
        server = TestHost.startServer("{" + LINES + "}");
        return dialogsSince(shown);
    }

    @Test
    public void updateAndUploadDialogsShowOnHomeAndBusScreens() throws Exception {
        String summary = "2 Bus Lines Updated\n3 Locations Updated\n|OK|";
        start("{" + LINES + "}");
        // Starting at index 1 skips the what's-new dialog at index 0.
        TestHost.waitFor(() -> dialogsSince(1).size() == 2); // the start's own SyncTask, after "What's new"
        assertEquals(Arrays.asList(PROGRESS + "|", summary), dialogsSince(1));
        assertTrue(text(row(2)).contains("Bus One|Bus Two|"));
        List<String> expected = Arrays.asList(PROGRESS + "|", summary, PROGRESS + "|", ERROR + "|OK|",
                app.getString(R.string.thank_text) + "|OK|", app.getString(R.string.upload_error_text) + "|OK|");
        assertEquals(expected, updateDialogs(home));
        // Home is paused while BusActivity runs the same sequence, which must give the same six
        // dialogs, and is resumed before finish tears it down.
        controller.pause();
        ActivityController<BusActivity> bus = Robolectric.buildActivity(BusActivity.class).setup();
        assertEquals(expected, updateDialogs(bus.get()));
        bus.pause().stop().destroy();
        controller.resume();
    }

    @Test
    public void floatingMenuOverlayAndFindBus() throws Exception {
        start("{}");
        FloatingActionsMenu menu = home.findViewById(R.id.floating_action_menu);
        View overlay = home.findViewById(R.id.fab_overlay);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        menu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Tapping the overlay must both collapse the menu and hide the overlay; once expanded
        // again, floating_find opens BusActivity.
        overlay.performClick();
        assertFalse(menu.isExpanded());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        menu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button).performClick();
        assertEquals(BusActivity.class.getName(), click(home.findViewById(R.id.floating_find)).getComponent().getClassName());
    }
}
