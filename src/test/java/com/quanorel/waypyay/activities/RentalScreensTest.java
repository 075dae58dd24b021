/*
 * Drives the rentals screens in Robolectric against a local server that serves JSON built by
 * rentals(n). Most tests first set up the home screen, which stores the top ten rentals, then
 * click its rentals row and replay the intent it fires into a controlled RentalActivity. Each test
 * then checks what the screens show and what DbQueries holds afterwards: paging, search,
 * bookmarking, the detail screen with its dial and book buttons, and the about menu. Every
 * controller started through open() is recorded in opened, and close() tears those down and stops
 * the server after each test.
 */
package com.quanorel.waypyay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorel.waypyay.Fragments.RentalFragment;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.HolidayBase;
import com.quanorel.waypyay.util.ColorUtils;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** The rental jobs from the home screen: list and sync, search, bookmark, detail, book button, about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class RentalScreensTest {

    /** Yangon in Unicode; its Zawgyi spelling is below. */
    static final String YANGON = "\u101b\u1014\u103a\u1000\u102f\u1014\u103a";
    /**
     * Used as the search query in the Zawgyi test, where it must find the same Yangon rentals as
     * YANGON.
     */
    static final String YANGON_ZAWGYI = "\u101b\u1014\u1039\u1000\u102f\u1014\u1039";
    /**
     * Exact text of the home screen's rentals row title; find() only matches whole, equal text, so
     * this must equal the label exactly.
     */
    static final String RENTALS_TITLE = "\u1005\u1004\u103a\u1038\u101c\u102f\u1036\u1038\u1004\u103e\u102c\u1038\u101a\u102c\u1009\u103a\u1019\u103b\u102c\u1038";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds each controller started by open() so close() can pause, stop and destroy it; the home
     * controller in openFromHome is not added here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Stays null in tests that start no server, which is why close() checks it.
     */
    private StandInServer server;

    @After
    public void close() {
        // The fragments leave the app's (static) event bus only when paused.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /** Rentals 1..n (rank = id); every fourth from 1 is in Yangon; a contact line with two valid numbers and one not, then an address. */
    static String rentals(int n) {
        // With n = 12 the Yangon rentals are ids 1, 5 and 9, and rank = id means ranked lists put
        // Car 12 first and the home screen stores ids 12 down to 3.
        StringBuilder json = new StringBuilder("{\"car_rentals\":[");
        for (int i = 1; i <= n; i++) {
            // The contacts value is a JSON array carried inside a JSON string, so its quotes are
            // escaped twice; the first entry holds a name and three numbers, the second only an
            // address.
            json.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"Car ").append(i)
                .append("\",\"contacts\":\"[\\\"Ko Aung Ph: 09-420-123456, 09 5012345, 0912345\\\", \\\"Office at Sule Pagoda Road\\\"]\",")
                .append("\"description\":\"Seats 4|With driver\",\"image1_url\":\"img/a.png\",\"image2_url\":\"img/b.png\",")
                .append("\"car_status\":\"ok\",\"region\":\"").append(i % 4 == 1 ? YANGON : "Mandalay")
                .append("\",\"package_price\":100,\"online_enquiry\":\"available\",\"start_date\":\"2026-01-01\",\"end_date\":\"2030-01-01\",\"popularity\":1,\"tag\":\"car\",")
                .append("\"rank\":").append(i).append(",\"square_url\":\"img/s.png\"}");
        }
        // The images object maps each image path used above to a colour string.
        return json.append("],\"images\":{\"img/a.png\":\"#ff0000\",\"img/b.png\":\"#00ff00\",\"img/s.png\":\"#0000ff\"}}").toString();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before it is read.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestHost.settle(500);
        return c.get();
    }

    /** The home screen, then its rentals row title, as a user opens the rentals screen. */
    private RentalActivity openFromHome() throws Exception {
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        // A longer pause than open() uses, since home must fetch from the server and store its top
        // ten before its rows exist.
        TestHost.settle(1500);
        View title = find(home.get().findViewById(android.R.id.content), RENTALS_TITLE);
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        // The click only records the intent in the shadow; it is replayed below into a
        // RentalActivity this test controls.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused so its fragments leave the event bus, per the note in close(), and do not
        // react to the broadcasts sent to the rentals screen.
        home.pause().stop();
        RentalActivity rentals = open(RentalActivity.class, next);
        TestHost.settle(500);
        return rentals;
    }

    private static RecyclerView list(Activity a) {
        // findViewById resolves to the RecyclerView type inferred from the return.
        return a.findViewById(R.id.rentalRecycler);
    }

    /** The card names on screen, top first. */
    private static List<String> shown(Activity a) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(a);
        // Only laid-out children are read, so the list holds just the cards that fit on the
        // 400x800dp screen set in @Config.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.rental_card_text);
            // Rows without a card text, such as the paging footer, are skipped.
            if (t != null) names.add(t.getText().toString());
        }
        return names;
    }

    @Test
    public void newDataIsPagedInAndStoredThenNothingNewShowsTheStoredBookmarkedFirst() throws Exception {
        // 55 rentals is more than one 50-row page, so a second page must be fetched.
        server = TestHost.startServer(rentals(55));
        // The first HolidayBase argument is the bookmark flag: id 99 is bookmarked but absent from
        // the server, id 3 is bookmarked and also sent by the server.
        new HolidayBase(1, null, "gone from the server", null, null, 99, "Old", 0, 0, 0, null, null, null, null, null, null, null).save();
        new HolidayBase(1, null, null, null, null, 3, "Car 3", 0, 0, 0, null, null, null, null, null, null, null).save();
        RentalActivity rentals = openFromHome();

        // The extra carries the new rental version "r2", which is checked as stored in
        // VersionPrefs further down.
        app.sendBroadcast(new Intent("rd").putExtra("rt", "r2"));
        RecyclerView list = list(rentals);
        // Each poll scrolls to the last row so the footer comes on screen and asks for the next
        // page; the wait ends once 56 rows are listed.
        TestHost.waitFor(() -> { // scrolled down, as a user reaches the paging footer
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 56; // 55 and the old bookmark, no footer
        });
        TestHost.settle(500);
        List<String> pages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
            if (item.msg.contains("rental_rental_screen_pagnition")) pages.add(item.msg.substring(item.msg.lastIndexOf('|') + 2));
        // 55 rows at 50 a page gives page 1 with 50 rows and page 2 with 5.
        assertEquals(Arrays.asList("1", "2"), pages); // 50 a page; the Total header ends it
        // 56 = the 55 server rentals plus id 99, kept because it is bookmarked.
        assertEquals(56, DbQueries.loadRentals().size());
        // Rental 3's bookmark outlives the server rows replacing it; rental 99 keeps its bookmark
        // though the server no longer sends it.
        assertEquals(1, DbQueries.loadRental(3).getBookmark());
        assertEquals(1, DbQueries.loadRental(99).getBookmark());
        VersionPrefs.init(app);
        assertEquals("r2", VersionPrefs.getRentalVersion());

        // With no new data the screen lists what is stored, bookmarked rows first.
        app.sendBroadcast(new Intent("rnd"));
        TestHost.settle(1000);
        list.scrollToPosition(0);
        TestHost.settle(300);
        // Compared as sets because only the two bookmarked rows leading the list is checked, not
        // their order.
        assertEquals(new HashSet<>(Arrays.asList("Car 3", "Old")), new HashSet<>(shown(rentals).subList(0, 2)));
        assertEquals(56, list.getAdapter().getItemCount());

        server.stop(); // newer data, but the server's page comes with no rentals list
        // Every request now gets a 200 reply whose body has no rentals list, so the reload asked
        // for by version "r3" must end in the error toast.
        ServerSocket changed = TestHost.answerAll(200, "{\"rentals\":null}", new CopyOnWriteArrayList<>());
        try {
            ShadowToast.reset();
            app.sendBroadcast(new Intent("rd").putExtra("rt", "r3"));
            TestHost.waitFor(() -> "Error Occured.Please reload".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Closed in finally so a failed wait does not leave this server listening.
            changed.close();
        }
    }

    @Test
    public void offlineWithNothingStoredShowsTheErrorEvenAfterAHide() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opened directly with nothing stored, so only the offline error can show.
        RentalActivity rentals = open(RentalActivity.class, null);
        View cloud = rentals.findViewById(R.id.error_cloud);
        TextView status = rentals.findViewById(R.id.rental_error_status);
        assertEquals(View.VISIBLE, cloud.getVisibility());
        assertEquals("Connect internet to load data", status.getText().toString());

        RentalFragment fragment = (RentalFragment) rentals.getSupportFragmentManager().findFragmentById(R.id.frame);
        fragment.hideErrorState();
        // showError after hideErrorState must make both the cloud and the status visible again,
        // now with the new text.
        fragment.showError(null, "No Data"); // as loadPage does on a negative Total
        assertEquals(View.VISIBLE, cloud.getVisibility());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("No Data", status.getText().toString());
    }

    @Test
    public void aZawgyiQueryFindsTheStoredAndTheServersRentalsBookmarksKept() throws Exception {
        // Home stores ranks 12 down to 3, so rentals 1 and 2 are not in the database yet.
        server = TestHost.startServer(rentals(12)); // home stores the top 10: not rental 1
        RentalActivity rentals = openFromHome();
        assertNull(DbQueries.loadRental(1));
        // Bookmarked before the search to check the flag survives the search's storing and puts
        // Car 5 first.
        DbQueries.setRentalBookmark(5, 1);

        SearchView search = rentals.findViewById(R.id.toolbar_search);
        search.setQuery(YANGON_ZAWGYI, false);
        // Rental 1 appears only once the server's search answer has been stored.
        TestHost.waitFor(() -> DbQueries.loadRental(1) != null);
        TestHost.settle(500);
        // Of 12 rentals the Yangon ones are ids 1, 5 and 9; bookmarked Car 5 leads.
        assertEquals(Arrays.asList("Car 5", "Car 1", "Car 9"), shown(rentals));
        assertEquals(1, DbQueries.loadRental(5).getBookmark());

        // The Unicode spelling must give the same three rows.
        search.setQuery(YANGON, false);
        TestHost.settle(1000);
        assertEquals(Arrays.asList("Car 5", "Car 1", "Car 9"), shown(rentals));

        server.stop(); // the server answers the search with an error: the stored matches stay
        ServerSocket failing = TestHost.answerAll(500, "{\"message\":\"down\"}", new CopyOnWriteArrayList<>());
        try {
            // Stored rows whose name contains "Car 1" are Car 1 (stored by the Zawgyi search), Car
            // 10, Car 11 and Car 12; rental 2 was never stored.
            search.setQuery("Car 1", false);
            TestHost.waitFor(() -> "Error Occured.Please reload".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Arrays.asList("Car 1", "Car 10", "Car 11", "Car 12"), shown(rentals));
        } finally {
            failing.close();
        }
    }

    @Test
    public void aBookmarkTogglesInTheDatabaseAndOnScreenMovesToTopAndIsLogged() throws Exception {
        server = TestHost.startServer(rentals(12));
        RentalActivity rentals = openFromHome();
        // Highest rank first, so cards 0 to 2 are Car 12, Car 11 and Car 10.
        assertEquals(Arrays.asList("Car 12", "Car 11", "Car 10"), shown(rentals).subList(0, 3));

        // Child 2 is Car 10's card.
        list(rentals).getChildAt(2).findViewById(R.id.rental_bookmark).performClick();
        TestHost.settle(300);
        // Bookmarking moves Car 10 to the top while the others keep their order.
        assertEquals(Arrays.asList("Car 10", "Car 12", "Car 11"), shown(rentals).subList(0, 3));
        assertEquals(1, DbQueries.loadRental(10).getBookmark());
        ImageView icon = list(rentals).getChildAt(0).findViewById(R.id.rental_bookmark);
        // The bookmark icon is tinted with ColorUtils.getColor of the bookmark flag, here 1,
        // applied with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(ColorUtils.getColor(1), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        // The confirmation text is searched in the whole window, outside the list.
        assertTrue(find(rentals.getWindow().getDecorView(), "Bookmarked Move to Top") != null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        assertEquals("btn.click | rental_rental_screen_bookmarked | Car 10", logs.get(logs.size() - 1).msg);

        // After the move the icon at child 0 belongs to Car 10, so this click clears its bookmark.
        icon.performClick();
        assertEquals(0, DbQueries.loadRental(10).getBookmark());
        assertEquals(new PorterDuffColorFilter(ColorUtils.getColor(0), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        logs = ShadowLog.getLogsForTag("Analytics");
        assertEquals("btn.click | rental_rental_screen_unbookmarked | Car 10", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void tappingARentalShowsItsDetailAndDialsTheChosenNumber() throws Exception {
        server = TestHost.startServer(rentals(12));
        RentalActivity rentals = openFromHome();
        // Child 1 is Car 11, second of the stored top ten.
        list(rentals).getChildAt(1).performClick();
        Intent intent = shadowOf(rentals).getNextStartedActivity();
        assertEquals(RentalDetailActivity.class.getName(), intent.getComponent().getClassName());
        ParcelableModel parcel = intent.getParcelableExtra("parcel");
        assertEquals(11, parcel.getId()); // the stored top ten, highest rank first

        RentalDetailActivity detail = open(RentalDetailActivity.class, intent);
        assertEquals("Car 11", ((TextView) detail.findViewById(R.id.holiday_type)).getText().toString());
        // Each '|' in the description becomes a line break, a line holding a space, and another
        // line break.
        assertEquals("Seats 4\n \nWith driver", ((TextView) detail.findViewById(R.id.description)).getText().toString());
        ViewPager images = detail.findViewById(R.id.imageView);
        // One page for image1_url and one for image2_url.
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.indicator).getVisibility());

        ViewGroup contacts = detail.findViewById(R.id.rental_contacts_container);
        // One row per entry in the contacts array: the contact line and the address.
        assertEquals(2, contacts.getChildCount());
        assertEquals("Office at Sule Pagoda Road\n", ((TextView) contacts.getChildAt(1).findViewById(R.id.address_field)).getText().toString());
        // The address row has no number, so its call button is invisible and its text ends in a
        // newline.
        assertEquals(View.INVISIBLE, contacts.getChildAt(1).findViewById(R.id.address_call).getVisibility());
        contacts.getChildAt(0).findViewById(R.id.address_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter numbers = dialog.getListView().getAdapter();
        // 09-420-123456 and 09 5012345 are offered; 0912345 is left out.
        assertEquals(2, numbers.getCount()); // 0912345 is no Myanmar number
        assertEquals("09 5012345", numbers.getItem(1).toString().trim());
        // The dialog shows the part of the contact line before "Ph:", trailing space included.
        assertTrue(find(dialog.getWindow().getDecorView(), "Ko Aung ") != null);
        // Position 1 picks 09 5012345, which must reach the dial intent.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("09 5012345", dial.getData().getSchemeSpecificPart().trim());
        // The last controller opened is the detail screen; cycling it through stop and restart
        // checks the contact rows are not added again on return.
        opened.get(opened.size() - 1).pause().stop().restart().start().resume(); // back from the dialer
        assertEquals(2, contacts.getChildCount());

        View bookmark = detail.findViewById(R.id.detail_bookmark);
        bookmark.performClick();
        // The detail screen's bookmark button toggles the same stored flag as the list, 1 then 0.
        assertEquals(1, DbQueries.loadRental(11).getBookmark());
        bookmark.performClick();
        assertEquals(0, DbQueries.loadRental(11).getBookmark());
    }

    @Test
    public void theBookButtonShowsForOnlineEnquiryAndOpensARentalEnquiry() throws Exception {
        for (int i = 2; i <= 3; i++) // as the rental screens store them (the online enquiry in image2Url)
            new HolidayBase(0, "[]", "d", "2030-01-01", i == 2 ? "closed" : "available", i, "Car " + i, "car", 1, 100, "", "", "ok", "img/a.png", "", "").save();
        Intent closed = new Intent(app, RentalDetailActivity.class).putExtra("parcel", new ParcelableModel(2, "Car 2", "ENQ_RENTAL", "img/a.png"));
        // Car 2 is not open for enquiry, so the book button is gone.
        assertEquals(View.GONE, open(RentalDetailActivity.class, closed).findViewById(R.id.fab).getVisibility());

        String image = "http://127.0.0.1/img/a.png";
        // A full image URL is passed as the extra to check it reaches BookActivity unchanged.
        Intent available = new Intent(app, RentalDetailActivity.class).putExtra("parcel", new ParcelableModel(3, "Car 3", "ENQ_RENTAL", image));
        RentalDetailActivity detail = open(RentalDetailActivity.class, available);
        View fab = detail.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        ParcelableModel parcel = book.getParcelableExtra("parcel");
        // The parcel handed to BookActivity repeats id, name, type and extra of the detail
        // screen's parcel.
        assertEquals(Arrays.asList(3, "Car 3", "ENQ_RENTAL", image),
                Arrays.<Object>asList(parcel.getId(), parcel.getName(), parcel.getType(), parcel.getExtra()));
    }

    @Test
    public void theAboutMenuItemOpensAbout() throws Exception {
        // No server is needed; only the menu's intent is read.
        RentalActivity rentals = open(RentalActivity.class, null);
        shadowOf(rentals).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), shadowOf(rentals).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order, returning the first TextView whose whole text equals the
     * given text, or null if none does.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns on the first match so earlier children win over later ones.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
