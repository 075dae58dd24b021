/*
 * Hosts a RentalFragment under a toolbar and passes a search query to it. The query comes from the
 * intent's "search" extra on first creation and from saved state on recreation. It is saved again
 * on each state save and can be replaced through setSearchQuery. Each onResume builds a fresh
 * fragment with the current query and puts it in the frame, and onPause removes it, so the
 * fragment is attached only while the activity is resumed.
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

import com.quanorel.waypyay.Fragments.RentalFragment;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.Analytics;

public class RentalActivity extends BaseActivity {

    private final String TAG = "_rental_screen_";
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.actionBar_title_)
    TextView actionBarTitle;

    private String searchQuery;

    private RentalFragment rentalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental);
        ButterKnife.bind(this);

        // A null bundle means first launch, so the query comes from the intent; on recreation it
        // comes from the value saved in onSaveInstanceState.
        if (savedInstanceState == null)
            searchQuery = getIntent().getStringExtra("search");
        else
            searchQuery = savedInstanceState.getString("search");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.getParent().bringChildToFront(toolbar);
        // Sets a fixed escaped Unicode title in code instead of reading it from resources.
        actionBarTitle.setText("\u1005\u1004\u103a\u1038\u101c\u102f\u1036\u1038\u1004\u103e\u102c\u1038\u101a\u102c\u1009\u103a\u1019\u103b\u102c\u1038");
        TextStyler.applyToView(this, toolbar, 1, true, true);
    }

    /**
     * A new query takes effect at the next onResume, because that is where the fragment's
     * arguments are built.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same "search" key that onCreate reads back.
        outState.putString("search", searchQuery);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so even unhandled items are reported as consumed.
        int id = item.getItemId();
        if (id == android.R.id.home)
            onBackPressed();


        if (id == R.id.about) {
            Analytics.logEvent("btn.click", "services_rental_screen_menu_click", "");
            startActivity(new Intent(this, AboutActivity.class));
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Creates a new fragment on every resume, which replaces whatever the frame holds, so it
        // always gets the current query.
        rentalFragment = new RentalFragment();
        Bundle queryBundle = new Bundle();
        queryBundle.putString("search", searchQuery);
        rentalFragment.setArguments(queryBundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame, rentalFragment).commit();
    }

    @Override
    protected void onPause() {
        // rentalFragment is set only in onResume; removing it here pairs with the replace above.
        if (rentalFragment != null)
            getSupportFragmentManager().beginTransaction().remove(rentalFragment).commit();
        super.onPause();
    }
}
