/*
 * Tests the bus line screens from the home screen. A StandInServer serves JSON from data(n), the
 * SyncAdapter stores it, and each test opens BusActivity through the home screen's find button.
 * The tests cover paging and pull-to-refresh following the sync, search over name, route and extra
 * text, the location dialog, bookmarks with undo and the home bookmark row, the detail screen,
 * call dialogs and the about screen. Screens are kept newest-first and closed after each test,
 * then the server is stopped; the view-tree helpers texts, withText and row read what is shown.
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
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.sync.SyncAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.StandInServer;

/** The bus line screens (BusActivity, BusFragment, BusDetailActivity) driven from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BusScreensTest {

    /**
     * Started controllers, newest first, so the screen started last is closed first.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<Main2Activity> home;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the screen as Android does; it is closed after the test, which takes it off the event bus. */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(0, controller);
        return controller;
    }

    /**
     * Lines "Line 1".."Line n" by sequence; Line 1 is premium, has two images, two contacts and the
     * call card; Line 2 runs through Bago (ရန်ကုန်); two locations, agents of both types.
     */
    private static String data(int lines) {
        StringBuilder services = new StringBuilder();
        for (int i = 1; i <= lines; i++) {
            services.append(i > 1 ? "," : "").append("{'_id':").append(i).append(",'name':'Line ").append(i)
                    .append("','sequence_no':").append(i).append(",'rank':").append(i == 1 ? 9999 : 0)
                    .append(",'first_character':'L','routes':'").append(i == 2 ? "\u101b\u1014\u103a\u1000\u102f\u1014\u103a - Bago" : "Route " + i)
                    .append("','contacts':'[\\'Office Ph: 09 400 100 101, 09 250 123 456 and 12345\\', \\'Depot 09 400 100 102\\']'")
                    .append(",'extra':'[\\'extra ").append(i).append("\\']','URL1':'images/a.png','URL2':'").append(i == 1 ? "images/b.png" : "")
                    .append("','ticket_delivery':'").append(i == 1 ? "a" : "").append("'}");
        }
        // Single quotes keep the template readable; the replace turns every one into a double
        // quote, so data(2) yields valid JSON with two services.
        return ("{'locations':[{'_id':1,'first_character':'B','name':'Bago'},{'_id':2,'first_character':'A','name':'Ava'}],"
                + "'services':[" + services + "],'cities':[],'banner_ads':[],'car_rentals':[],'travels':[],"
                + "'agents':[{'id':1,'name':'Agent One','phone':'09 400 600 601,09 400 600 602','agent_type':1},"
                + "{'id':2,'name':'Agent Two','phone':'09 400 700 701','agent_type':0},"
                + "{'id':3,'name':'Agent Three','phone':'09 400 800 801','agent_type':1}],"
                + "'images':{'images/a.png':'#FF0000','images/b.png':'#00FF00'}}").replace('\'', '"');
    }

    /** Home with the server's data (stored by its sync), then its "find a bus" button. */
    private BusActivity openBusScreen(int lines) throws Exception {
        // Home starts with no intent and stores the server's lines on its own. runSync is then run
        // again, and the wait also needs three agents and two "sd" broadcasts before the bus
        // screen opens.
        server = TestHost.startServer(data(lines));
        home = start(Main2Activity.class, null);
        TestHost.waitFor(() -> DbQueries.countServices() == lines);
        runSync();
        // the sync has stored the agents and sent both of its "sd" (it stores the lines twice)
        TestHost.waitFor(() -> DbQueries.loadAllAgents().size() == 3
                && shadowOf(app).getBroadcastIntents().stream().filter(i -> "sd".equals(i.getAction())).count() == 2);
        TestHost.settle(50);
        // Home is paused and stopped as Android would when BusActivity covers it; BusActivity
        // starts from the intent home sent.
        home.get().findViewById(R.id.floating_find).performClick();
        home.pause().stop();
        BusActivity bus = start(BusActivity.class, shadowOf(home.get()).getNextStartedActivity()).get();
        RecyclerView list = bus.findViewById(R.id.search_result_recycler);
        // More than one child means rows have been bound, not only the loading footer.
        TestHost.waitFor(() -> list.getChildCount() > 1);
        return bus;
    }

    @After
    public void closeScreensAndServer() {
        screens.forEach(ActivityController::close);
        if (server != null) server.stop();
    }

    /**
     * Depth-first list of texts shown: a TextView counts when visible and, unless id is 0, when
     * its id matches. Hidden views and their subtrees are skipped.
     */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Returns the first view, visible or not, whose text is exactly the given text, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row showing the line. */
    private static View row(BusActivity bus, String name) {
        // The row is the grandparent of its name view, so this breaks if the row layout's nesting
        // changes.
        return (View) withText(bus.findViewById(R.id.search_result_recycler), name).getParent().getParent();
    }

    /** Waits for the list to show these lines, in this order. */
    private static void assertShown(BusActivity bus, String... lines) throws Exception {
        // waitFor times out with a bare AssertionError. Repeating the check with assertEquals
        // makes the failure show the expected and actual lists.
        try {
            TestHost.waitFor(() -> Arrays.asList(lines).equals(texts(bus.findViewById(R.id.search_result_recycler), R.id.name)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(lines), texts(bus.findViewById(R.id.search_result_recycler), R.id.name));
        }
    }

    /**
     * The tint the star is expected to carry, compared with its color filter.
     */
    private PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** A requested sync, run as Android's sync thread runs it. */
    private void runSync() {
        // Calls onPerformSync on the test thread with an empty Bundle and a null provider client,
        // so the sync finishes before the next line runs.
        new SyncAdapter(app, true).onPerformSync(SyncAdapter.getAccount(app), new Bundle(), app.getString(R.string.content_authority), null, new SyncResult());
    }

    private int syncRequests() {
        // Robolectric counts the sync requests made for the app's account and authority; the tests
        // compare the count before and after a pull.
        return shadowOf(app.getContentResolver()).getStatus(SyncAdapter.getAccount(app), app.getString(R.string.content_authority)).syncRequests;
    }

    /**
     * A pull: a drag down the list, then the end of the spinner's animation (which a drawn frame
     * reports on Android) makes SwipeRefreshLayout tell its listener.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // A drag down from y=10 to y=350 over 30 ms, far enough past the threshold to start a
        // refresh.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 350, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 350, 0));
        // The spinner view and View.onAnimationEnd are private, so reflection calls onAnimationEnd
        // on it directly.
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner.get(swipe));
    }

    @Test
    public void listPagesAndFollowsTheSync() throws Exception {
        BusActivity bus = openBusScreen(60);
        RecyclerView list = bus.findViewById(R.id.search_result_recycler);
        // 60 stored lines show as one page of 30 plus the footer.
        assertEquals(31, list.getAdapter().getItemCount()); // a page of 30 and the loading footer
        for (int i = 61; i <= 65; i++) { // a sync stores more lines while the list is shown
            // Five lines saved while the list is shown must still appear, since paging reads from
            // the database.
            new RentalBase(i, "Line " + i, "Route " + i, "[]", 0, "L", "[]", "", "", 0, "", i).save();
        }
        // Reaching the footer loads the next page: 60 rows plus the footer make 61. Reaching row
        // 60 loads the last five, 65 in all, and drops the footer.
        list.scrollToPosition(30);
        TestHost.settle(200);
        assertEquals(61, list.getAdapter().getItemCount());
        list.scrollToPosition(60);
        TestHost.settle(200);
        assertEquals(65, list.getAdapter().getItemCount()); // all shown, no footer

        SwipeRefreshLayout swipe = bus.findViewById(R.id.bus_swipe);
        // The pull only works from the top of the list.
        list.scrollToPosition(0); // a pull starts at the top
        TestHost.settle(100);
        server.setData(data(70));
        int requests = syncRequests();
        pull(swipe);
        // A pull asks for exactly one sync. runSync then does the work, and the list grows to the
        // server's 70 lines.
        assertEquals(requests + 1, syncRequests());
        runSync();
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 70);
        assertFalse(swipe.isRefreshing());
        assertEquals("New Express Buses", ShadowToast.getTextOfLatestToast());

        // With nothing new, the spinner keeps turning until the sync ends.
        pull(swipe); // nothing new
        assertTrue(swipe.isRefreshing());
        runSync();
        TestHost.waitFor(() -> !swipe.isRefreshing());

        server.stop();
        // Clearing the field keeps the @After step from stopping the server a second time.
        server = null;
        // With the server gone, the sync fails, the error toast is shown and the spinner stops.
        pull(swipe);
        runSync();
        TestHost.waitFor(() -> "Erorr occured please refresh".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    /**
     * Sets the query without submitting it, which filters the list as the user types.
     */
    private static void type(BusActivity bus, String query) {
        ((SearchView) bus.findViewById(R.id.toolbar_search)).setQuery(query, false);
    }

    @Test
    public void searchFiltersNameRoutesAndExtraInEitherEncoding() throws Exception {
        BusActivity bus = openBusScreen(4);
        type(bus, "Line 3");
        assertShown(bus, "Line 3");
        type(bus, "\u101b\u1014\u103a\u1000\u102f\u1014\u103a");
        assertShown(bus, "Line 2");
        String zawgyi = "\u101b\u1014\u1039\u1000\u102f\u1014\u1039"; // the same in Zawgyi
        type(bus, zawgyi);
        assertShown(bus, "Line 2");
        type(bus, "extra 4");
        assertShown(bus, "Line 4");
        // With no match, the list is empty and the empty view shows the query, the no-data text
        // and the suggest button in that order.
        type(bus, "Mawlamyine");
        assertShown(bus);
        assertEquals(Arrays.asList("Mawlamyine", bus.getString(R.string.no_bus_data), bus.getString(R.string.bus_suggest_btn)),
                texts(bus.findViewById(R.id.linear), 0));
        ((SearchView) bus.findViewById(R.id.toolbar_search)).setQuery(zawgyi, true); // the search key
        assertShown(bus, "Line 2");
        row(bus, "Line 2").performClick();
        assertEquals(2, shadowOf(bus).getNextStartedActivity().getIntExtra("id", 0));
        // Bookmarking a filtered row stores it and leaves the filtered list as it was.
        row(bus, "Line 2").findViewById(R.id.bookmark_star).performClick();
        assertEquals(1, DbQueries.loadService(2).getBookmark());
        assertShown(bus, "Line 2");
    }

    @Test
    public void locationDialogSearchesTheChosenLocation() throws Exception {
        BusActivity bus = openBusScreen(4);
        bus.findViewById(R.id.search_by_location).performClick();
        TestHost.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView places = dialog.findViewById(R.id.location_recycler);
        // Locations appear in the server's order, not sorted, and the fast scroller is shown.
        assertEquals(Arrays.asList("Bago", "Ava"), texts(places, R.id.location_text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fast_scroller).getVisibility());
        places.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Bago", ((SearchView) bus.findViewById(R.id.toolbar_search)).getQuery().toString());
        assertShown(bus, "Line 2");
    }

    @Test
    public void starBookmarksWithUndoAndFillsTheHomeRow() throws Exception {
        BusActivity bus = openBusScreen(4);
        int primary = bus.getResources().getColor(R.color.PrimaryColor);
        row(bus, "Line 3").findViewById(R.id.bookmark_star).performClick();
        assertEquals(1, DbQueries.loadService(3).getBookmark());
        assertShown(bus, "Line 1", "Line 3", "Line 2", "Line 4"); // bookmarked before the others of its rank
        assertEquals(tint(primary), ((ImageView) row(bus, "Line 3").findViewById(R.id.bookmark_star)).getColorFilter());
        assertEquals(bus.getString(R.string.bookmarked), ((TextView) bus.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        // Undo on the snackbar clears the bookmark, restores the sequence order and greys the
        // star.
        bus.findViewById(android.support.design.R.id.snackbar_action).performClick(); // Undo
        assertEquals(0, DbQueries.loadService(3).getBookmark());
        assertShown(bus, "Line 1", "Line 2", "Line 3", "Line 4");
        assertEquals(tint(Color.LTGRAY), ((ImageView) row(bus, "Line 3").findViewById(R.id.bookmark_star)).getColorFilter());

        row(bus, "Line 3").findViewById(R.id.bookmark_star).performClick();
        bus.onBackPressed();
        home.restart().start().resume();
        RecyclerView rows = home.get().findViewById(R.id.recycler);
        // The last row is only bound once it is scrolled into view.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // down to the last row
        TestHost.settle(300);
        List<String> homeTexts = texts(rows, 0);
        List<String> bookmarkRow = homeTexts.subList(homeTexts.indexOf(bus.getString(R.string.bookmark_title)), homeTexts.size());
        assertTrue(homeTexts.toString(), bookmarkRow.contains("Line 3"));
    }

    @Test
    public void rowOpensTheDetailWhoseStarToggles() throws Exception {
        BusActivity bus = openBusScreen(4);
        // The row's click sends id 1, and the detail screen is started from that intent.
        row(bus, "Line 1").performClick();
        Intent intent = shadowOf(bus).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("id", 0));
        BusDetailActivity detail = start(BusDetailActivity.class, intent).get();
        assertEquals("Line 1", ((TextView) detail.findViewById(R.id.titleName)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.premium_view).getVisibility());
        assertEquals("Route 1", ((TextView) detail.findViewById(R.id.route)).getText().toString());
        // Each extra entry is followed by two newlines, and each contact becomes one row ending in
        // a newline.
        assertEquals("extra 1\n\n", ((TextView) detail.findViewById(R.id.extra)).getText().toString());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.indicator).getVisibility());
        assertEquals(Arrays.asList("Office Ph: 09 400 100 101, 09 250 123 456 and 12345\n", "Depot 09 400 100 102\n"),
                texts(detail.findViewById(R.id.descrip), R.id.address_field));

        ImageView star = detail.findViewById(R.id.bookmark_star);
        // The star toggles the stored bookmark each time and switches its tint between the primary
        // color and light grey.
        star.performClick();
        assertEquals(1, DbQueries.loadService(1).getBookmark());
        assertEquals(tint(detail.getResources().getColor(R.color.PrimaryColor)), star.getColorFilter());
        star.performClick();
        assertEquals(0, DbQueries.loadService(1).getBookmark());
        assertEquals(tint(Color.LTGRAY), star.getColorFilter());
    }

    private static String dialled(BusDetailActivity detail) {
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Trimmed, unlike the agent screen's version, because the tests compare numbers without
        // the spaces around them.
        return dial.getData().getSchemeSpecificPart().trim();
    }

    @Test
    public void callButtonsDialTheChosenNumberOrAgent() throws Exception {
        // Opening the bus screen stores the server's lines and agents; the detail screen is then
        // opened by id.
        openBusScreen(4);
        ActivityController<BusDetailActivity> screen = start(BusDetailActivity.class, new Intent(app, BusDetailActivity.class).putExtra("id", 1));
        BusDetailActivity detail = screen.get();
        LinearLayout contacts = detail.findViewById(R.id.descrip);
        contacts.getChildAt(0).findViewById(R.id.address_call).performClick();
        TestHost.settle(100);
        AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = numbers.getListView();
        // The dialog's title is the text before "Ph:" and its items are the two spaced numbers of
        // the first contact, followed by cancel.
        assertEquals(Arrays.asList("Office", "09 400 100 101", "09 250 123 456", "cancel"),
                texts(numbers.getWindow().getDecorView(), 0).stream().map(String::trim).collect(Collectors.toList()));
        shadowOf(list).performItemClick(1);
        assertEquals("09 250 123 456", dialled(detail));
        // Returning from the dialer must leave the extra text and the two contact rows as they
        // were, with none added.
        screen.pause().stop().restart().start().resume(); // back from the dialer
        assertEquals("extra 1\n\n", ((TextView) detail.findViewById(R.id.extra)).getText().toString());
        assertEquals(2, contacts.getChildCount());

        assertEquals(detail.getString(R.string.express_detail_service), ((TextView) detail.findViewById(R.id.call_home)).getText().toString());
        // The call card lists only the agents with agent_type 1, and a tap dials that agent's
        // number.
        detail.findViewById(R.id.call_card).performClick();
        Dialog agents = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Agent One", "Agent Three"), texts(agents.getWindow().getDecorView(), 0)); // the active ones
        withText(agents.getWindow().getDecorView(), "Agent Three").performClick();
        assertEquals("09 400 800 801", dialled(detail));
    }

    @Test
    public void aboutOpensAndHomeGoesBack() {
        // BusActivity starts with no intent and no server. The about item opens AboutActivity, and
        // each home button finishes its screen.
        ActivityController<BusActivity> bus = start(BusActivity.class, null);
        shadowOf(bus.get()).clickMenuItem(R.id.about);
        Intent intent = shadowOf(bus.get()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = start(AboutActivity.class, intent).get();
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about_text)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        shadowOf(bus.get()).clickMenuItem(android.R.id.home);
        assertTrue(bus.get().isFinishing());
    }
}
