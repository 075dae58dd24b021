/*
 * Static query helpers over the DBFlow models; each method builds one SELECT, UPDATE or DELETE and
 * runs it at once. List results are also stored in the static field for their model type, so each
 * call replaces what the last call of that type left there and returns the same list. Orderings
 * pass true for ascending and false for descending. A bookmark of 1 marks an item as kept: the
 * WithFlag loaders select bookmark 1, and the holiday and rental deletes remove only bookmark 0.
 */
package com.quanorel.waypyay.data;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DbQueries {

    /**
     * Last list returned for each model; a later load or search of the same model replaces it.
     */
    private static List<Ranking> cities;
    private static List<Landmark> holidays;
    private static List<Location2> locations;
    private static List<HolidayBase> rentals;
    private static List<RentalBase> services;
    private static List<Agent2> agents;

    /**
     * An empty where() adds no condition, so every row is removed; the agent and banner deletes
     * below work the same way, unlike deleteAllHolidays and deleteAllRentals, which keep
     * bookmarked rows.
     */
    public static void deleteAllCities(){

        SQLite.delete()
                .from(Ranking.class)
                .where()
                .execute();
    }

    public static void deleteAllAgents(){

        SQLite.delete()
                .from(Agent2.class)
                .where()
                .execute();
    }

    public static void deleteAllBannerAds(){

        SQLite.delete()
                .from(BannerAd2.class)
                .where()
                .execute();
    }

    /**
     * Ten rankings, highest rank first; ties get no further ordering, so their order is left to
     * SQLite.
     */
    public static List<Ranking> loadCitiesByRank(){
        cities = SQLite.select()
                .from(Ranking.class)
                .where()
                .orderBy(CityColumns.RANK, false)
                .limit(10)
                .queryList();

        return cities;
    }


    /**
     * Five agents at most, lowest id first.
     */
    public static List<Agent2> loadTopAgents(){
        agents = SQLite.select()
                .from(Agent2.class)
                .where()
                .orderBy(AgentColumns.ID, true)
                .limit(5)
                .queryList();

        return agents;
    }

    /**
     * The single banner with the lowest id, or null when the table is empty.
     */
    public static BannerAd2 loadBannerAd(){
        return SQLite.select()
                .from(BannerAd2.class)
                .where()
                .orderBy(BannerAdColumns.ID, true)
                .limit(1)
                .querySingle();
    }

    /**
     * Every agent, lowest id first, with no limit.
     */
    public static List<Agent2> loadAllAgents(){
        agents = SQLite.select()
                .from(Agent2.class)
                .where()
                .orderBy(AgentColumns.ID, true)
                .queryList();

        return agents;
    }

    /**
     * Ten rentals at most, highest rank first.
     */
    public static List<HolidayBase> loadRentalsByRank(){
        rentals = SQLite.select()
                .from(HolidayBase.class)
                .where()
                .orderBy(RentalProperties.RANK, false)
                .limit(10)
                .queryList();

        return rentals;
    }

    /**
     * The ten agents with the lowest ids: the same order as loadTopAgents with twice the limit.
     */
    public static List<Agent2> loadLatestAgents(){
        agents = SQLite.select()
                .from(Agent2.class)
                .where()
                .orderBy(AgentColumns.ID, true)
                .limit(10)
                .queryList();

        return agents;
    }

    /**
     * Ten services, highest rank first.
     */
    public static List<RentalBase> loadServicesByRank(){
        services = SQLite.select()
                .from(RentalBase.class)
                .where()
                .orderBy(ServiceProperties.RANK, false)
                .limit(10)
                .queryList();

        return services;
    }

    /**
     * Only agents whose TYPE equals 1 are returned, in ascending id order.
     */
    public static List<Agent2> loadActiveAgents(){
        agents = SQLite.select()
                .from(Agent2.class)
                .where(AgentColumns.TYPE.is(1))
                .orderBy(AgentColumns.ID, true)
                .queryList();

        return agents;
    }

    // Sets the bookmark flag of the holiday with the given id
    public static void setHolidayBookmark(int id, int flag){
        // Changes no row when the id is absent. Pass 0 or 1: loadHolidaysWithFlag selects 1 and
        // deleteAllHolidays removes 0, so a flag of 2 would protect the holiday from deletion yet
        // leave it out of the bookmarked list.
        SQLite.update(Landmark.class)
                .set(HolidayProperties.BOOKMARK.eq(flag))
                .where(HolidayProperties.ID.eq(id))
                .execute();
    }

    // Sets the bookmark flag of the rental with the given id
    public static void setRentalBookmark(int id, int flag){
        // Same flag rules as for holidays: 1 appears in loadRentalsWithFlag, and 0 is removed by
        // deleteAllRentals.
        SQLite.update(HolidayBase.class)
                .set(RentalProperties.BOOKMARK.eq(flag))
                .where(RentalProperties.ID.eq(id))
                .execute();
    }

    // Sets the bookmark flag of the service with the given id
    public static void setServiceBookmark(int id, int flag){
        // Only loadServicesWithFlag reads this value, selecting 1; no delete here filters services
        // by bookmark.
        SQLite.update(RentalBase.class)
                .set(ServiceProperties.BOOKMARK.eq(flag))
                .where(ServiceProperties.ID.eq(id))
                .execute();
    }

    /**
     * Returns null when no agent has this id.
     */
    public static Agent2 loadAgent(int id){
        return SQLite.select()
                .from(Agent2.class)
                .where(AgentColumns.ID.is(id))
                .querySingle();
    }

    /**
     * The key is wrapped in % on both sides, so a row matches when any of the nine listed columns
     * contains it anywhere; key sea matches a region Seaside under SQLite's ASCII case-insensitive
     * LIKE. Any % or _ inside the key acts as a wildcard, and Java concatenation turns a null key
     * into the text null.
     */
    public static List<HolidayBase> searchRentals(String key){
        rentals = SQLite.select()
                .from(HolidayBase.class)
                .where(RentalProperties.DESCRIPTION.like("%"+key+"%"))
                .or(RentalProperties.CONTACTS.like("%"+key+"%"))
                .or(RentalProperties.START_DATE.like("%"+key+"%"))
                .or(RentalProperties.END_DATE.like("%"+key+"%"))
                .or(RentalProperties.PACKAGE_PRICE.like("%"+key+"%"))
                .or(RentalProperties.REGION.like("%"+key+"%"))
                .or(RentalProperties.TAG.like("%"+key+"%"))
                .or(RentalProperties.STATUS.like("%"+key+"%"))
                .or(RentalProperties.NAME.like("%"+key+"%"))
                .orderBy(HolidayProperties.BOOKMARK, false)
                .queryList();

        return rentals;
    }

    /**
     * Substring match across six columns, bookmarked holidays first, with no limit and no tie
     * order.
     */
    public static List<Landmark> searchHolidays(String key){
        holidays = SQLite.select()
                .from(Landmark.class)
                .where(HolidayProperties.DESCRIPTION.like("%"+key+"%"))
                .or(HolidayProperties.CONTACTS.like("%"+key+"%"))
                .or(HolidayProperties.FROM_PLACE.like("%"+key+"%"))
                .or(HolidayProperties.TO_PLACE.like("%"+key+"%"))
                .or(HolidayProperties.NAME.like("%"+key+"%"))
                .or(HolidayProperties.TAG.like("%"+key+"%"))
                .orderBy(HolidayProperties.BOOKMARK, false)
                .queryList();

        return holidays;
    }

    /**
     * Ordered by rank descending, then bookmark descending, then sequence ascending. The same
     * three-level order is used by loadServices and loadServicesPaged.
     */
    public static List<RentalBase> searchServices(String key){
        // Matches the key as a substring of name, routes or extra.
        services = SQLite.select()
                .from(RentalBase.class)
                .where(ServiceProperties.NAME.like("%"+key+"%"))
                .or(ServiceProperties.ROUTES.like("%"+key+"%"))
                .or(ServiceProperties.EXTRA.like("%"+key+"%"))
                .orderBy(ServiceProperties.RANK, false)
                .orderBy(ServiceProperties.BOOKMARK, false)
                .orderBy(ServiceProperties.SEQUENCE, true)
                .queryList();

        return services;
    }

    /**
     * Matches the key as a substring of name or tag, with no ordering and no limit.
     */
    public static List<Ranking> searchCities(String key){
        cities = SQLite.select()
                .from(Ranking.class)
                .where(CityColumns.NAME.like("%"+key+"%"))
                .or(CityColumns.NAME.like("%"+key+"%"))
                .or(CityColumns.TAG.like("%"+key+"%"))
                .queryList();

        return cities;
    }

    /**
     * Returns null when no holiday has this id.
     */
    public static Landmark loadHoliday(int id){
        return SQLite.select()
                .from(Landmark.class)
                .where(HolidayProperties.ID.eq(id))
                .querySingle();
    }

    /**
     * Returns null when no rental has this id.
     */
    public static HolidayBase loadRental(int id){
        return SQLite.select()
                .from(HolidayBase.class)
                .where(RentalProperties.ID.eq(id))
                .querySingle();
    }

    /**
     * Every service, unfiltered, in the same three-level order as searchServices.
     */
    public static List<RentalBase> loadServices(){
        services = SQLite.select()
                .from(RentalBase.class)
                .orderBy(ServiceProperties.RANK, false)
                .orderBy(ServiceProperties.BOOKMARK, false)
                .orderBy(ServiceProperties.SEQUENCE, true)
                .queryList();

        return services;
    }

    /**
     * Only rows with bookmark 0 are deleted, so bookmarked holidays are kept.
     */
    public static void deleteAllHolidays(){
        new Delete()
                .from(Landmark.class)
                .where(HolidayProperties.BOOKMARK.eq(0))
                .execute();
    }

    /**
     * Only rows with bookmark 0 are deleted, so bookmarked rentals are kept.
     */
    public static void deleteAllRentals(){
        new Delete()
                .from(HolidayBase.class)
                .where(RentalProperties.BOOKMARK.eq(0))
                .execute();
    }

    /**
     * Bookmarked rentals first, then highest rank, with no limit.
     */
    public static List<HolidayBase> loadRentals(){
        rentals = SQLite.select()
                .from(HolidayBase.class)
                .orderBy(RentalProperties.BOOKMARK, false)
                .orderBy(RentalProperties.RANK, false)
                .queryList();

        return rentals;
    }

    /**
     * At most 100 holidays, bookmarked first, then highest id first.
     */
    public static List<Landmark> loadHolidays(){
        holidays = SQLite.select()
                .from(Landmark.class)
                .limit(100)
                .orderBy(HolidayProperties.BOOKMARK, false)
                .orderBy(HolidayProperties.ID, false)
                .queryList();

        return holidays;
    }


    /**
     * Every location, lowest id first.
     */
    public static List<Location2> loadLocations(){
        locations = SQLite.select()
                .from(Location2.class)
                .orderBy(LocationProperties.ID, true)
                .queryList();

        return locations;
    }

    /**
     * Skips pageNo rows of the ordered result and returns at most pageSize of the rest, so pageNo
     * 20 with pageSize 10 yields rows 21 to 30.
     */
    public static List<RentalBase> loadServicesPaged(int pageNo, int pageSize){
        services = SQLite.select()
                .from(RentalBase.class)
                .offset(pageNo)
                .limit(pageSize)
                .orderBy(ServiceProperties.RANK, false)
                .orderBy(ServiceProperties.BOOKMARK, false)
                .orderBy(ServiceProperties.SEQUENCE, true)
                .queryList();

        return services;
    }

    /**
     * Returns null when no service has this id.
     */
    public static RentalBase loadService(int id){
        return SQLite.select()
                .from(RentalBase.class)
                .where(ServiceProperties.ID.eq(id))
                .querySingle();
    }

    /**
     * Bookmarked rentals in no set order; rows whose bookmark is not exactly 1 are left out.
     */
    public static List<HolidayBase> loadRentalsWithFlag(){
        rentals = SQLite.select()
                .from(HolidayBase.class)
                .where(RentalProperties.BOOKMARK.eq(1))
                .queryList();

        return rentals;
    }

    /**
     * Bookmarked holidays in no set order; the same exact match on 1 as for rentals.
     */
    public static List<Landmark> loadHolidaysWithFlag(){
        holidays = SQLite.select()
                .from(Landmark.class)
                .where(HolidayProperties.BOOKMARK.eq(1))
                .queryList();

        return holidays;
    }

    /**
     * Bookmarked services only, in ascending sequence order.
     */
    public static List<RentalBase> loadServicesWithFlag(){
        services = SQLite.select()
                .from(RentalBase.class)
                .where(ServiceProperties.BOOKMARK.eq(1))
                .orderBy(ServiceProperties.SEQUENCE, true)
                .queryList();

        return services;
    }

    /**
     * Counts every service row by running a full select and reading the cursor's row count; the
     * cursor is closed after.
     */
    public static long countServices(){
        Cursor cursor = SQLite.select()
                .from(RentalBase.class)
                .query();
        long count = cursor.getCount();
        cursor.close();

        return count;
    }

}
