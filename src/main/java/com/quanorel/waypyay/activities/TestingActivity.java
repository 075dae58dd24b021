/*
 * Shows the activity_testing layout and nothing else, since onCreate only sets the content view.
 */
package com.quanorel.waypyay.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quanorel.waypyay.R;

public class TestingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
    }
}
