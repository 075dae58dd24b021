/*
 * Exercises DbQueries on the DBFlow database that is initialised before each test. It covers the
 * order and limits of ranked loads, lookups by id, searches over each column, bookmark setters and
 * the bulk deletes that keep bookmarked rows, service paging, and the upgrade from database
 * version 1. The helpers fill only the constructor slots the tests read, and ids() turns query
 * results into id lists for comparison.
 */
package com.quanorel.waypyay.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

@RunWith(RobolectricTestRunner.class)
public class DbQueriesTest {

    @Before
    public void openDatabase() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    private static Landmark landmark(int id, int bookmark, String name) {
        // Bookmark is the first argument, id the sixth and name the ninth.
        return new Landmark(bookmark, null, null, null, null, id, null, null, name, null, 0, 0, null, null, null, null);
    }

    private static HolidayBase restaurant(int id, int bookmark, int rank, String name) {
        // A HolidayBase as the rental queries load it: bookmark, id, name and rank in their
        // constructor slots.
        return new HolidayBase(bookmark, null, null, null, null, id, name, 0, 0, rank, null, null, null, null, null, null, null);
    }

    private static RentalBase sequence(int id, int bookmark, int rank, int sequence, String name) {
        // A RentalBase as the service queries load it: id, name, bookmark, rank and sequence.
        return new RentalBase(id, name, null, null, bookmark, null, null, null, null, rank, null, sequence);
    }

    private static <T> List<Integer> ids(List<T> rows, ToIntFunction<T> id) {
        List<Integer> ids = new ArrayList<>();
        for (T row : rows) {
            ids.add(id.applyAsInt(row));
        }
        return ids;
    }

    @Test
    public void rankedLoadsKeepTheirOrderAndLimit() {
        for (int i = 1; i <= 12; i++) {
            new Ranking(i, "label" + i, "city" + i, i, null).save();
            // Agent ids run 12 down to 1 as i rises, so save order and id order differ.
            new Agent2(13 - i, "agent", null, null, null, null, null, 1).save();
            restaurant(i, 0, i, null).save();
            sequence(i, 0, i, 0, null).save();
        }
        // Saving id 1 again replaces its rank with 100.
        new Ranking(1, "label1", "city1", 100, null).save(); // same id: the row is replaced
        List<Ranking> cities = DbQueries.loadCitiesByRank();
        // Rank 100 puts city 1 first, then ranks 12 down to 4, cut to ten rows.
        assertEquals(Arrays.asList(1, 12, 11, 10, 9, 8, 7, 6, 5, 4), ids(cities, Ranking::getId));
        // The second Ranking constructor argument is read back as the image URL.
        assertEquals("label1", cities.get(0).getImageUrl());
        // Top agents are the five lowest ids, ascending.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(DbQueries.loadTopAgents(), Agent2::getId));
        assertEquals(10, DbQueries.loadLatestAgents().size());
        assertEquals(12, DbQueries.loadAllAgents().size());
        assertEquals(Arrays.asList(12, 11, 10), ids(DbQueries.loadRentalsByRank(), HolidayBase::getId).subList(0, 3));
        // Ranked rentals, like services below, stop at ten of the twelve rows.
        assertEquals(10, DbQueries.loadRentalsByRank().size());
        assertEquals(Arrays.asList(12, 11, 10), ids(DbQueries.loadServicesByRank(), RentalBase::getId).subList(0, 3));
        assertEquals(10, DbQueries.loadServicesByRank().size());
    }

    @Test
    public void configIsTheLowestIdBannerOrNull() {
        assertNull(DbQueries.loadBannerAd());
        new BannerAd2("ad5", "app5", "banner5", "click5", "text5", 5, "title5", "type5").save();
        new BannerAd2("ad3", "app3", "banner3", "click3", "text3", 3, "title3", "type3").save();
        BannerAd2 banner = DbQueries.loadBannerAd();
        // The lowest id, 3, wins over 5 whatever the save order.
        assertEquals(3, banner.getId());
        assertEquals("click3", banner.getClickUrl());
        assertEquals("banner3", banner.getBannerUrl());
        DbQueries.deleteAllBannerAds();
        assertNull(DbQueries.loadBannerAd());
    }

    @Test
    public void regionsFilterByTypeAndId() {
        new Agent2(4, "four", "094", "street", "Yangon", "u1", "u2", 1).save();
        new Agent2(2, "two", null, null, null, null, null, 0).save();
        new Agent2(1, "one", null, null, null, null, null, 1).save();
        // Only agents whose last constructor argument is 1 are active: ids 1 and 4, ascending.
        assertEquals(Arrays.asList(1, 4), ids(DbQueries.loadActiveAgents(), Agent2::getId));
        assertEquals("Yangon", DbQueries.loadAgent(4).getRegion());
        assertNull(DbQueries.loadAgent(3));
        DbQueries.deleteAllAgents();
        assertTrue(DbQueries.loadAllAgents().isEmpty());
    }

    /** Row i + 1 holds "9i7" in the i-th searched column only and "miss" in a column not searched. */
    private static <T extends BaseModel> void assertSearch(IntFunction<T> row, ToIntFunction<T> id, Function<String, List<T>> search,
                                                           BiConsumer<T, String> notSearched, List<BiConsumer<T, String>> columns) {
        for (int i = 0; i < columns.size(); i++) {
            T model = row.apply(i + 1);
            // Values run 907, 917, 927 and so on, one per column, so each search can match one
            // row; for the price column "947" becomes the int 947.
            columns.get(i).accept(model, "9" + i + "7");
            notSearched.accept(model, "miss");
            model.save();
        }
        for (int i = 0; i < columns.size(); i++) {
            // Searching column i's value must return only row i + 1.
            assertEquals(Arrays.asList(i + 1), ids(search.apply("9" + i + "7"), id));
        }
        // The unsearched column holds "miss" in every row, so any hit means that column is
        // searched too.
        assertTrue(search.apply("miss").isEmpty());
    }

    @Test
    public void searchesHitEachColumnAndPutBookmarksFirst() {
        // The online enquiry column is the one rentals must not search.
        assertSearch(i -> restaurant(i, 0, 0, null), HolidayBase::getId, DbQueries::searchRentals, HolidayBase::setOnlineEnquiry,
                Arrays.<BiConsumer<HolidayBase, String>>asList(HolidayBase::setDescription, HolidayBase::setContacts,
                        HolidayBase::setStartDate, HolidayBase::setEndDate, (h, s) -> h.setPackagePrice(Integer.parseInt(s)),
                        HolidayBase::setRegion, HolidayBase::setTag, HolidayBase::setStatus, HolidayBase::setName));
        assertSearch(i -> landmark(i, 0, null), Landmark::getId, DbQueries::searchHolidays, Landmark::setImage1Url,
                Arrays.<BiConsumer<Landmark, String>>asList(Landmark::setDescription, Landmark::setContacts,
                        Landmark::setFromPlace, Landmark::setToPlace, Landmark::setName, Landmark::setTag));
        assertSearch(i -> sequence(i, 0, 0, 0, null), RentalBase::getId, DbQueries::searchServices, RentalBase::setUrl1,
                Arrays.<BiConsumer<RentalBase, String>>asList(RentalBase::setName, RentalBase::setRoutes, RentalBase::setExtra));
        assertSearch(i -> new Ranking(i, null, null, 0, null), Ranking::getId, DbQueries::searchCities, Ranking::setImageUrl,
                Arrays.<BiConsumer<Ranking, String>>asList(Ranking::setName, Ranking::setTag));

        restaurant(20, 0, 0, "both").save();
        restaurant(21, 1, 0, "both").save();
        landmark(20, 0, "both").save();
        landmark(21, 1, "both").save();
        sequence(20, 0, 0, 0, "both").save();
        sequence(21, 1, 0, 0, "both").save();
        sequence(22, 0, 1, 0, "both").save();
        // Bookmarked row 21 comes before row 20.
        assertEquals(Arrays.asList(21, 20), ids(DbQueries.searchRentals("both"), HolidayBase::getId));
        assertEquals(Arrays.asList(21, 20), ids(DbQueries.searchHolidays("both"), Landmark::getId));
        // Service 22 has rank 1 and no bookmark, yet it precedes bookmarked 21 with rank 0, so
        // rank orders services before the bookmark does.
        assertEquals(Arrays.asList(22, 21, 20), ids(DbQueries.searchServices("both"), RentalBase::getId));
    }

    @Test
    public void bookmarkSettersFeedTheFlagLoadersAndSurviveBulkDeletes() {
        for (int i = 1; i <= 4; i++) {
            landmark(i, 0, null).save();
            restaurant(i, 0, i, null).save();
            // Sequence 10 - i gives id 1 sequence 9, id 2 sequence 8, and so on.
            sequence(i, 0, 0, 10 - i, null).save();
            new Ranking(i, null, null, 0, null).save();
        }
        for (int id : new int[]{1, 2, 3}) {
            DbQueries.setHolidayBookmark(id, 1);
            DbQueries.setRentalBookmark(id, 1);
            DbQueries.setServiceBookmark(id, 1);
        }
        // Clearing id 3 leaves ids 1 and 2 bookmarked in each table.
        DbQueries.setHolidayBookmark(3, 0);
        DbQueries.setRentalBookmark(3, 0);
        DbQueries.setServiceBookmark(3, 0);
        assertEquals(1, DbQueries.loadHoliday(2).getBookmark());
        assertEquals(0, DbQueries.loadHoliday(4).getBookmark());
        assertNull(DbQueries.loadHoliday(5));
        assertEquals(1, DbQueries.loadRental(1).getBookmark());
        assertEquals(1, DbQueries.loadService(1).getBookmark());
        assertEquals(Arrays.asList(1, 2), ids(DbQueries.loadHolidaysWithFlag(), Landmark::getId));
        assertEquals(Arrays.asList(1, 2), ids(DbQueries.loadRentalsWithFlag(), HolidayBase::getId));
        // Flagged services come by sequence, ascending: id 2 (8) before id 1 (9).
        assertEquals(Arrays.asList(2, 1), ids(DbQueries.loadServicesWithFlag(), RentalBase::getId));
        assertEquals(Arrays.asList(2, 1, 4, 3), ids(DbQueries.loadHolidays(), Landmark::getId));
        // Bookmarked ids 1 and 2 first, each group by rank high first: 2, 1, then 4, 3.
        assertEquals(Arrays.asList(2, 1, 4, 3), ids(DbQueries.loadRentals(), HolidayBase::getId));

        DbQueries.deleteAllHolidays();
        DbQueries.deleteAllRentals();
        DbQueries.deleteAllCities();
        // Bulk deletes keep bookmarked rows, so 2 and 1 remain; no city was bookmarked, so all
        // cities go.
        assertEquals(Arrays.asList(2, 1), ids(DbQueries.loadHolidays(), Landmark::getId));
        assertEquals(Arrays.asList(2, 1), ids(DbQueries.loadRentals(), HolidayBase::getId));
        assertTrue(DbQueries.loadCitiesByRank().isEmpty());
    }

    @Test
    public void sequencesPageByOffsetAndCount() {
        for (int i = 1; i <= 25; i++) {
            // Bookmark is i % 2, rank i % 3 and sequence 30 - i, so higher ids have lower
            // sequences.
            sequence(i, i % 2, i % 3, 30 - i, "line" + i).save();
        }
        List<Integer> all = ids(DbQueries.loadServices(), RentalBase::getId);
        // Rank 2 holds ids 2, 5, 8, 11, 14, 17, 20, 23; the bookmarked odd ones come as 23, 17,
        // 11, 5, then the others start 20, 14.
        assertEquals(Arrays.asList(23, 17, 11, 5, 20, 14), all.subList(0, 6)); // rank 2: bookmarked first, each by sequence
        // Offset 5 and count 3 give positions 5 to 7 of the full order.
        assertEquals(all.subList(5, 8), ids(DbQueries.loadServicesPaged(5, 3), RentalBase::getId));
        // Offset 20 and count 10 return only the five rows left.
        assertEquals(all.subList(20, 25), ids(DbQueries.loadServicesPaged(20, 10), RentalBase::getId));
        assertEquals(25, DbQueries.countServices());
        assertEquals("line7", DbQueries.loadService(7).getName());
        assertNull(DbQueries.loadService(26));

        new Location2("b", 2, "Bago").save();
        new Location2("a", 1, "Ava").save();
        // Ids come back ascending though id 2 was saved first.
        assertEquals(Arrays.asList(1, 2), ids(DbQueries.loadLocations(), Location2::getId));
    }

    @Test
    public void upgradeFromVersionOneAddsSequenceAndKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The open database is closed before its file is deleted and rebuilt by hand.
        FlowManager.getDatabase().close();
        context.deleteDatabase(AppDatabase.NAME);
        SQLiteDatabase old = context.openOrCreateDatabase(AppDatabase.NAME, Context.MODE_PRIVATE, null);
        // The current services table without its sequence column, as version 1 had it.
        old.execSQL(new ServiceAdapter(null).getCreationQuery().replace(",`sequence` INTEGER", ""));
        old.execSQL("INSERT INTO `services`(`_id`,`name`,`bookmark`) VALUES (7,'kept',1)");
        old.setVersion(1);
        old.close();

        FlowManager.init(context);
        // Reinitialising upgrades the file to the current version.
        assertEquals(AppDatabase.VERSION, FlowManager.getDatabase().getVersion());
        RentalBase kept = DbQueries.loadService(7);
        assertEquals("kept", kept.getName());
        assertEquals(1, kept.getBookmark());
        // The added sequence column can be written and read back.
        kept.setSequence(4);
        kept.save();
        assertEquals(4, DbQueries.loadService(7).getSequence());
        // The cities table can be queried after the upgrade and is empty.
        assertTrue(DbQueries.loadCitiesByRank().isEmpty());
    }
}
