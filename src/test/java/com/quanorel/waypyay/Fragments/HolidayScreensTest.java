/*
 * Drives TravelActivity with its HolidayFragment, and HolidayDetailActivity, against a local
 * server answering the JSON built here and against rows saved straight into the database. Each
 * test checks what the list, the database, the toasts and the started activities show. A test
 * starts its own server and, through start, an activity resumed with a given search extra;
 * tearDown closes that activity and stops the server. TestHost.waitFor waits out background
 * loading, and frame lays out changes so that row lookups see the adapter's current contents.
 */
package com.quanorel.waypyay.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.activities.BookActivity;
import com.quanorel.waypyay.activities.HolidayDetailActivity;
import com.quanorel.waypyay.activities.Main2Activity;
import com.quanorel.waypyay.activities.TravelActivity;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.Landmark;
import com.quanorel.waypyay.data.Ranking;
import com.quanorel.waypyay.sync.SyncAdapter;
import com.quanorel.waypyay.sync.SyncManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** The holiday list (TravelActivity with HolidayFragment) and HolidayDetailActivity, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class HolidayScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<TravelActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy(); // the fragment leaves the app's event bus
        server.stop();
    }

    /**
     * One travel object for the server's JSON. Its expiry and travel dates fall in 2030, so it is
     * never expired, and its second image is empty.
     */
    private static String travel(int id, String name, String tag) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"contacts\":\"09 1\",\"description\":\"d\",\"image1_url\":\"i.png\",\"image2_url\":\"\","
                + "\"from_place\":\"F\",\"to_place\":\"P\",\"online_enquiry\":\"available\",\"expired_date\":\"2030-12-31\","
                + "\"travel_start_date\":\"2030-01-01\",\"travel_end_date\":\"2030-01-02\",\"rank\":1,\"popularity\":1,\"tag\":\"" + tag + "\"}";
    }

    /**
     * Saves a holiday directly, bypassing the server. A bookmark of 1 shows as "Bookmarked" and 0
     * as "Bookmark". Its tag "T" plus the id matches the tag travel() gets in the first test. The
     * description "one|two" is what the detail screen shows as separate paragraphs.
     */
    private static void store(int id, int bookmark, String name, String expiry, String image2) {
        new Landmark(bookmark, "09 1", "one|two", expiry, "F", id, "w.png", image2, name, "available", 1, 1, "T" + id, "P", "", "").save();
    }

    /**
     * setup runs through onResume, so TravelActivity has already placed the fragment in
     * R.id.frame; the settle gives its first load time before the lookup.
     */
    private HolidayFragment start(String search) throws Exception {
        controller = Robolectric.buildActivity(TravelActivity.class, new Intent(app, TravelActivity.class).putExtra("search", search)).setup();
        TestHost.settle(500);
        return (HolidayFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Lets the main looper run a frame, so that what changed is laid out. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(HolidayFragment f, int position) {
        frame();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so a
        // frame is run first to bind what just changed.
        return f.autofitRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(HolidayFragment f, int position) {
        // Gives "name/bookmark label" for one row, for example "Trip 5/Bookmarked".
        return ((TextView) row(f, position).findViewById(R.id.holiday_card_text)).getText() + "/"
                + ((TextView) row(f, position).findViewById(R.id.holiday_bookmark)).getText();
    }

    private static int items(HolidayFragment f) {
        // The count includes the loading footer when one is shown, so 50 rows plus the footer
        // count as 51.
        return f.autofitRecyclerView.getAdapter().getItemCount();
    }

    private int syncRequests() {
        // Counts the sync requests recorded for the app's account and authority, so each pull to
        // refresh that asks for a sync raises it by one.
        return shadowOf(app.getContentResolver()).getStatus(SyncAdapter.getAccount(app), app.getString(R.string.content_authority)).syncRequests;
    }

    @Test
    public void listShowsErrorOfflineThenPagesNewDataKeepingBookmarks() throws Exception {
        StringBuilder json = new StringBuilder("{\"banner_ads\":[{\"id\":1,\"app\":\"w\",\"type\":\"web_page\",\"click_url\":\"c\","
                + "\"contents\":{\"title\":\"t\",\"description\":\"d\",\"banner_url\":\"b.png\",\"ad_url\":\"b.png\"}}],\"travels\":[");
        // Sixty travels with ids 1 to 60, named "Trip 1" to "Trip 60", enough for more than one
        // page.
        for (int i = 1; i <= 60; i++) json.append(i > 1 ? "," : "").append(travel(i, "Trip " + i, "T" + i));
        server = TestHost.startServer(json + "]}");
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        SyncManager.start(app); // the sync the home screen asks for: its banners refresh on the holidays' news
        TestHost.waitFor(() -> DbQueries.loadBannerAd() != null);
        home.pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network NetworkUtils.isConnected is false, so the fragment opens on the
        // offline message.
        shadowOf(cm).setActiveNetworkInfo(null);
        HolidayFragment f = start(null);
        assertEquals(View.VISIBLE, f.errorImageView.getVisibility());
        assertEquals("Connect internet to load data", f.errorStatus.getText().toString());

        // Stored while offline: id 5 is bookmarked, and id 99 is one the server does not have.
        store(5, 1, "Old 5", "2030-12-31", "");
        store(99, 0, "Gone", "2030-12-31", "");
        shadowOf(cm).setActiveNetworkInfo(network);
        int syncs = syncRequests();
        f.onRefresh(); // pull to refresh: reloads and asks for a sync
        assertEquals(syncs + 1, syncRequests());
        // Before the sync only the two stored rows show.
        TestHost.waitFor(() -> items(f) == 2);
        SyncManager.start(app); // the requested sync: the server has new holidays
        // The first page holds 50 rows; scrolling to the footer loads the remaining 10, after
        // which no footer is left.
        TestHost.waitFor(() -> items(f) == 51); // page 1 and the loading footer
        f.autofitRecyclerView.scrollToPosition(50); // the footer asks for page 2
        TestHost.waitFor(() -> items(f) == 60);
        assertEquals(60, DbQueries.loadHolidays().size());
        // Id 99, absent from the server's list, is deleted, while id 5 keeps its bookmark even
        // though the server's copy replaced its data.
        assertNull(DbQueries.loadHoliday(99));
        assertEquals(1, DbQueries.loadHoliday(5).getBookmark());
        f.autofitRecyclerView.scrollToPosition(0);
        // Trips 1 to 4 come before Trip 5 at this point, and its kept bookmark shows on the row.
        assertEquals("Trip 5/Bookmarked", rowText(f, 4));

        SyncManager.start(app); // the version was stored: nothing new, the stored packages show, bookmarked first
        TestHost.waitFor(() -> items(f) == 60 && rowText(f, 0).equals("Trip 5/Bookmarked"));
        assertEquals("Trip 60/Bookmark", rowText(f, 1));
    }

    @Test
    public void searchFindsStoredAndServerPackages() throws Exception {
        // Two server packages carry the Inle tag, one has a Myanmar-script name, and one is tagged
        // Bagan for the location search.
        server = TestHost.startServer("{\"travels\":[" + travel(1, "Inle boat", "Inle") + "," + travel(4, "Inle lake", "Inle") + ","
                + travel(2, "\u1019\u103c\u1014\u103a\u1019\u102c trip", "Yangon") + "," + travel(3, "Bagan tour", "Bagan") + "]}");
        // Id 1 is stored bookmarked under an old name; id 8 matches no query and must never
        // appear.
        store(1, 1, "Inle old", "2030-12-31", "");
        store(8, 0, "Other", "2030-12-31", "");
        // The single saved ranking is the only city the location dialog offers.
        new Ranking(1, "l", "\u1015\u102f\u1002\u1036", 1, "Bagan").save();
        HolidayFragment f = start("Inle"); // as the home screen's holiday item opens it
        TestHost.waitFor(() -> DbQueries.loadHoliday(4) != null);
        // Both Inle matches show. Id 1 takes the server's name but keeps the stored bookmark, and
        // id 4 arrives from the server.
        assertEquals(2, items(f));
        assertEquals("Inle boat/Bookmarked", rowText(f, 0));
        assertEquals("Inle lake/Bookmark", rowText(f, 1));
        assertEquals(1, DbQueries.loadHoliday(1).getBookmark());

        f.toolbarSearch.setQuery("\u103b\u1019\u1014\u1039\u1019\u102c", false); // Zawgyi for the Unicode name
        // The one match is id 2, whose name is stored in Unicode, and the server's answer has been
        // saved.
        TestHost.waitFor(() -> items(f) == 1 && DbQueries.loadHoliday(2) != null);
        assertEquals("\u1019\u103c\u1014\u103a\u1019\u102c trip/Bookmark", rowText(f, 0));

        f.searchByLocation.performClick();
        frame();
        RecyclerView cities = ShadowDialog.getLatestDialog().findViewById(R.id.location_recycler);
        assertEquals(1, cities.getAdapter().getItemCount());
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.waitFor(() -> DbQueries.loadHoliday(3) != null);
        // Picking the city puts its tag into the search view, and the search then runs on that
        // tag.
        assertEquals("Bagan", f.toolbarSearch.getQuery().toString());
        assertEquals(1, items(f));
        assertEquals("Bagan tour/Bookmark", rowText(f, 0));

        server.stop(); // the server answers a search with an error, then is back with a new package
        // Every request now gets a 500 answer, so the search fails with a toast while the list
        // keeps the two stored Inle rows.
        ServerSocket failing = TestHost.answerAll(500, "{\"message\":\"down\"}", new CopyOnWriteArrayList<>());
        try {
            f.toolbarSearch.setQuery("Inle", false);
            TestHost.waitFor(() -> "Error Occured.Please reload".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(2, items(f));
        } finally {
            failing.close();
        }
        // A working server is back; the next query brings a package that was never stored.
        server = TestHost.startServer("{\"travels\":[" + travel(5, "Kalaw trek", "Kalaw") + "]}");
        f.toolbarSearch.setQuery("Kalaw", false);
        TestHost.waitFor(() -> items(f) == 1 && DbQueries.loadHoliday(5) != null);
        assertEquals("Kalaw trek/Bookmark", rowText(f, 0));
    }

    @Test
    public void aSyncPageWithoutHolidaysShowsTheErrorThenOfflineTheConnectionMessage() throws Exception {
        server = TestHost.startServer("{}");
        HolidayFragment f = start(null);
        server.stop(); // the server's page comes with no holidays list
        // Answers every request with a page whose holidays list is null.
        ServerSocket changed = TestHost.answerAll(200, "{\"holidays\":null}", new CopyOnWriteArrayList<>());
        try {
            ShadowToast.reset();
            // Sent straight to the fragment's receiver, without running a sync; the null list has
            // to end in the error toast.
            app.sendBroadcast(new Intent("hd").putExtra("tc", "t2")); // the sync: new holidays
            TestHost.waitFor(() -> "Error Occured.Please reload".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            changed.close();
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        f.onRefresh(); // pull to refresh, offline, with nothing stored
        // With no network and nothing stored, the error image and the connection message show.
        TestHost.waitFor(() -> f.errorImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.errorStatus.getVisibility());
        assertEquals("Connect internet to load data", f.errorStatus.getText().toString());
    }

    @Test
    public void bookmarkBookAndDetailFromTheList() throws Exception {
        server = TestHost.startServer("{}");
        // Id 1 has a second image and is unexpired; id 2 expired in 2001. Neither is bookmarked.
        store(1, 0, "First", "2030-12-31", "w2.png");
        store(2, 0, "Expired one", "2001-01-31", "");
        HolidayFragment f = start(null);
        // Bookmarking the second row moves it to the top, and the change is written to the
        // database.
        assertEquals("Expired one/Bookmark", rowText(f, 0));
        row(f, 1).findViewById(R.id.bookmark_view).performClick();
        assertEquals("First/Bookmarked", rowText(f, 0));
        assertEquals(1, DbQueries.loadHoliday(1).getBookmark());
        // Clearing the bookmark updates the row and the database, and First stays at position 0.
        row(f, 0).findViewById(R.id.bookmark_view).performClick();
        assertEquals("First/Bookmark", rowText(f, 0));
        assertEquals(0, DbQueries.loadHoliday(1).getBookmark());

        // The book button starts BookActivity with a parcel naming id 1 and the ENQ_TRAVEL type.
        row(f, 0).findViewById(R.id.holiday_card_book).performClick();
        Intent book = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        ParcelableModel parcel = book.getParcelableExtra("parcel");
        assertEquals(1, parcel.id);
        assertEquals("ENQ_TRAVEL", parcel.type);

        row(f, 0).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        // Robolectric does not launch started activities, so the detail screen is built from the
        // intent the row click produced.
        HolidayDetailActivity detail = Robolectric.buildActivity(HolidayDetailActivity.class, open).setup().get();
        // The stored "one|two" is shown with a blank line between the parts, and the 2030 expiry
        // is spelled out with the overlay hidden.
        assertEquals("one\n \ntwo", ((TextView) detail.findViewById(R.id.description)).getText().toString());
        assertEquals("31 December 2030 expires", ((TextView) detail.findViewById(R.id.expire_date)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.expire_overlay).getVisibility());
        // Two pages, one per non-empty image URL, so the page indicator shows.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.imageView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.indicator).getVisibility());
        detail.findViewById(R.id.detail_bookmark).performClick();
        assertEquals(1, DbQueries.loadHoliday(1).getBookmark());
        detail.findViewById(R.id.fab).performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("ENQ_TRAVEL", ((ParcelableModel) booking.getParcelableExtra("parcel")).type);

        // Built directly with a parcel for the expired id 2, since the list row is not needed to
        // open it.
        HolidayDetailActivity expired = Robolectric.buildActivity(HolidayDetailActivity.class,
                new Intent(app, HolidayDetailActivity.class).putExtra("parcel", new ParcelableModel(2, "Expired one", "ENQ_TRAVEL", "w.png"))).setup().get();
        assertEquals("Expired", ((TextView) expired.findViewById(R.id.expire_date)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expire_overlay).getVisibility());
        expired.findViewById(R.id.fab).performClick();
        // The booking button on an expired item starts no activity and only shows a toast.
        assertNull(shadowOf(expired).getNextStartedActivity());
        assertEquals("Sorry you can buy the expired items", ShadowToast.getTextOfLatestToast());
    }
}
