package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database: its seven tables and, for a database of version 1 (whose services table has
 * no sequence column), SequenceTable. Named in
 * META-INF/services/com.raizlabs.android.dbflow.config.DatabaseDefinition, so that
 * FlowManager.init opens it.
 */
public class AppDatabase extends DatabaseDefinition {
    public static final String NAME = "waypyay.db";
    public static final int VERSION = 2;

    public AppDatabase() {
        super(NAME, VERSION);
        addModelAdapter(new CityAdapter(this));
        addModelAdapter(new AgentAdapter(this));
        addModelAdapter(new BannerAdAdapter(this));
        addModelAdapter(new HolidayAdapter(this));
        addModelAdapter(new RentalAdapter(this));
        addModelAdapter(new ServiceAdapter(this));
        addModelAdapter(new LocationAdapter(this));
        addMigration(VERSION, new SequenceTable());
    }
}
