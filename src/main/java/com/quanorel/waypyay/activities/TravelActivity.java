/*
 * Shows the holiday list screen, using the rental layout. onCreate takes the search query from the
 * launching intent's "search" extra, or from saved state after recreation, and sets up the
 * toolbar. Each onResume puts a new HolidayFragment carrying that query into R.id.frame, and
 * onPause removes it again. The query survives recreation through onSaveInstanceState under the
 * same "search" key. The menu's about entry logs an analytics event and opens AboutActivity.
 */
package com.quanorel.waypyay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanorel.waypyay.Fragments.HolidayFragment;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.Analytics;

/**
 * Hosts a HolidayFragment that is given the current search query, as RentalActivity hosts its
 * RentalFragment.
 */
public class TravelActivity extends BaseActivity {

    private final String TAG = "_travel_screen_";
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.actionBar_title_)
    TextView actionBarTitle;

    private String searchQuery;

    private HolidayFragment holidayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental);
        // Binding has to follow setContentView: TravelActivity$$ViewBinder looks up both fields as
        // required views, so binding against a layout that lacks them fails.
        ButterKnife.bind(this);

        // From the intent on first creation, from saved state after recreation.
        if (savedInstanceState == null)
            searchQuery = getIntent().getStringExtra("search");
        else
            searchQuery = savedInstanceState.getString("search");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Moves the toolbar to the top of its parent's drawing order, so sibling views in the
        // layout are drawn beneath it.
        toolbar.getParent().bringChildToFront(toolbar);
        actionBarTitle.setText("\u1021\u102c\u1038\u101c\u1015\u103a\u101b\u1000\u103a\u1001\u101b\u102e\u1038\u1005\u1009\u103a\u1019\u103b\u102c\u1038");
        TextStyler.applyToView(this, toolbar, 1, true, true);
    }

    /**
     * Takes effect at the next onResume, when the fragment is rebuilt with this query.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("search", searchQuery);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up behaves like the back key. The method does not return here, so the about check below
        // still runs for every item.
        if (id == android.R.id.home)
            onBackPressed();

        if (id == R.id.about) {
            Analytics.logEvent("btn.click", "services_travel_screen_menu_click", "");
            startActivity(new Intent(this, AboutActivity.class));
        }

        // Every item is reported as handled, known or not, so the superclass never sees a menu
        // selection.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new fragment on every resume, so that it receives the current query.
        holidayFragment = new HolidayFragment();
        Bundle queryBundle = new Bundle();
        queryBundle.putString("search", searchQuery);
        holidayFragment.setArguments(queryBundle);

        // replace drops whatever fragment is already in the frame, so two lists never stack.
        // commit is asynchronous, so the fragment is attached once the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, holidayFragment).commit();
    }

    @Override
    protected void onPause() {
        // The field is set only in onResume, and the check covers a pause that comes without one.
        // The removal runs before super.onPause.
        if (holidayFragment != null)
            getSupportFragmentManager().beginTransaction().remove(holidayFragment).commit();
        super.onPause();
    }
}
