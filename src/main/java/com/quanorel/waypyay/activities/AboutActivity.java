/*
 * Shows the about text under a toolbar whose up arrow closes the screen. The layout is set before
 * any view is looked up, and onOptionsItemSelected handles only the home item itself.
 */
package com.quanorel.waypyay.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.quanorel.waypyay.R;

/**
 * A plain screen with the toolbar and the about text; home goes back.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.about_text)).setText(R.string.about_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home just finishes this activity, so the screen below it on the back stack shows next.
        // Any other item is left to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
