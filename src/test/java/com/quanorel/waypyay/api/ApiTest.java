/*
 * Calls the Retrofit interfaces that ApiClient builds against a server started with DATA before
 * each test and stopped after it. The tests cover paging with its Total header, searches by type,
 * saving an enquiry with its validation, and version codes that follow changes in the data.
 */
package com.quanorel.waypyay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quanorel.waypyay.Model.HolidayListModel;
import com.quanorel.waypyay.Model.ModelList;
import com.quanorel.waypyay.Model.PostReply;
import com.quanorel.waypyay.Model.RentalList;
import com.quanorel.waypyay.Model.VersionCode;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import retrofit.Response;
import server.StandInServer;

/** The api/ interfaces as the app calls them, through ApiClient, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Three rentals with ranks 10, 30 and 20, two travels, one service and one city, written with
     * single quotes.
     */
    private static final String DATA = "{'car_rentals': [{'id': 1, 'name': 'Alphard', 'rank': 10}, {'id': 2, 'name': 'Probox', 'rank': 30},"
            + " {'id': 3, 'name': 'Hiace van', 'rank': 20}], 'travels': [{'id': 4, 'name': 'Bagan trip', 'to_place': 'Bagan'},"
            + " {'id': 5, 'name': 'Inle trip', 'to_place': 'Inle'}], 'services': [{'_id': 6, 'name': 'Bagan Express'}],"
            + " 'cities': [{'_id': 7, 'name': 'Bagan'}]}";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestHost.startServer(DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T create(Class<T> api) {
        return ApiClient.getRetrofit().create(api);
    }

    @Test
    public void pagesCarryTheirTotal() throws Exception {
        Response<RentalList> rentals = create(CarRentalsApi.class).getCarRentals("v1", "u", "2", "2").execute();
        // Total counts all three rentals, not just the rows on the page.
        assertEquals("3", rentals.headers().get("Total"));
        // The page holds the third rental, id 3.
        assertEquals(Integer.valueOf(3), rentals.body().getRentals().get(0).getId());
        RentalList top = create(CarRentalsApi.class).getCarRentalsTop("v1", "u", "1", "2", "1").execute().body();
        // The top query sorts by rank, highest first: Probox (30, id 2) then Hiace van (20, id 3).
        assertEquals(Arrays.asList(2, 3), Arrays.asList(top.getRentals().get(0).getId(), top.getRentals().get(1).getId()));
        Response<HolidayListModel> travels = create(TravelsApi.class).getTravels("v1", "u", "1", "1").execute();
        // Two travels in all, one on the page below.
        assertEquals("2", travels.headers().get("Total"));
        assertEquals(1, travels.body().getHolidays().size());
    }

    @Test
    public void searchesOfEachType() throws Exception {
        SearchApi search = create(SearchApi.class);
        assertEquals("Hiace van", search.searchRentals("v1", "van", "car").execute().body().getRentals().get(0).getName());
        // Lowercase "inle" still finds "Inle trip".
        assertEquals("Inle trip", search.searchHolidays("v1", "inle", "tra").execute().body().getHolidays().get(0).getName());
        ModelList all = search.searchAll("v1", "bagan", "all").execute().body();
        // "bagan" matches no rental, the travel Bagan trip and the service Bagan Express; the city
        // is not among the lists counted.
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(all.getCarRentals().size(), all.getTravels().size(), all.getServices().size()));
    }

    @Test
    public void enquiryIsStoredAndAnswered() throws Exception {
        Response<PostReply> reply = create(EnquiryApi.class).saveEnquiry("09 400", "Mya", "2026-11-01", "2", "4", "ENQ_TRAVEL", "none").execute();
        assertTrue(reply.isSuccess());
        // The reply names Bagan trip, the travel with id 4; the message is also the failure text.
        assertTrue(reply.body().getMessage(), reply.body().getMessage().contains("Bagan trip"));
        assertEquals("Mya", server.getEnquiries().get(0).get("name"));
        // An enquiry with an empty name is refused and not stored, so the count stays at one.
        assertFalse(create(EnquiryApi.class).saveEnquiry("09 400", "", "2026-11-01", "2", "1", "ENQ_RENTAL", "none").execute().isSuccess());
        assertEquals(1, server.getEnquiries().size());
    }

    @Test
    public void versionCodesChangeWithTheData() throws Exception {
        // toBlocking().first() waits for the Observable's first value.
        VersionCode before = create(VersionCodesApi.class).getVersionCodes("v1", "u").toBlocking().first();
        server.setData(DATA.replace("Inle trip", "Inle tour"));
        VersionCode after = create(VersionCodesApi.class).getVersionCodes("v1", "u").toBlocking().first();
        // Renaming a travel changes only the travel code; the other four stay equal.
        assertNotEquals(before.getTravelCode(), after.getTravelCode());
        assertEquals(Arrays.asList(before.getCarRentalCode(), before.getServiceCode(), before.getCityCode(), before.getAgentCode()),
                Arrays.asList(after.getCarRentalCode(), after.getServiceCode(), after.getCityCode(), after.getAgentCode()));
    }
}
