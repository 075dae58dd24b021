/*
 * Runs the app's main screen, a RecyclerView whose RowAdapter holds five rows at fixed positions:
 * 0 from loadCitiesByRank, 1 rentals by rank, 2 services by rank, 3 latest agents and 4 flagged
 * services. Each load method reads local storage through DbQueries and passes an AllItems to
 * addSection. Network calls, Otto bus events and broadcasts refresh storage first and then call
 * those same load methods, so rows are redrawn from storage rather than from responses. Around the
 * list sit a banner image, a floating menu for city search, agent dialling and bus search, and
 * dialogs for update and upload status. The receivers and the bus registration last only from
 * onResume to onPause.
 */
package com.quanorel.waypyay.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.squareup.otto.Subscribe;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Adapters.LocationRecyclerAdapter;
import com.quanorel.waypyay.Adapters.RowAdapter;
import com.quanorel.waypyay.Events.SyncLoadedReceiver;
import com.quanorel.waypyay.Events.CloseEvent;
import com.quanorel.waypyay.Events.OnItemClickListener;
import com.quanorel.waypyay.Events.AddEvent;
import com.quanorel.waypyay.Events.BarcodeEvent;
import com.quanorel.waypyay.Events.BarcodeNotFoundEvent;
import com.quanorel.waypyay.Events.ValueEvent;
import com.quanorel.waypyay.Events.CancelEvent;
import com.quanorel.waypyay.Events.BusProvider;
import com.quanorel.waypyay.Model.Agent;
import com.quanorel.waypyay.Model.AgentsListModel;
import com.quanorel.waypyay.Model.AllItems;
import com.quanorel.waypyay.Model.BannerAd;
import com.quanorel.waypyay.Model.ItemModel;
import com.quanorel.waypyay.Model.ListBanner;
import com.quanorel.waypyay.Model.Rental;
import com.quanorel.waypyay.Model.RentalList;
import com.quanorel.waypyay.Widget.RecyclerViewSectionTitleIndicator;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.SyncTask;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.util.NetworkUtils;
import com.quanorel.waypyay.util.InstallationIdLegacy;
import com.quanorel.waypyay.util.ColorUtils;
import com.quanorel.waypyay.util.DialogHelper;
import com.quanorel.waypyay.util.VersionPrefs;
import com.quanorel.waypyay.data.BannerAd2;
import com.quanorel.waypyay.data.HolidayBase;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.data.Ranking;
import com.quanorel.waypyay.data.Agent2;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.api.AgentsApi;
import com.quanorel.waypyay.api.BannerAdsApi;
import com.quanorel.waypyay.api.CarRentalsApi;
import com.quanorel.waypyay.sync.SyncAdapter;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import text.font.styling.TextStyler;

import java.util.ArrayList;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Implements OnItemClickListener so that taps on RowAdapter rows come back to onItemClick with the
 * row's position.
 */
public class Main2Activity extends AppCompatActivity implements OnItemClickListener {


    /**
     * Clicking the banner opens AboutActivity until loadBannerAd installs a handler for a stored
     * banner of a known type.
     */
    @Bind(R.id.ad_banner)
    ImageView adBanner;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appBar)
    AppBarLayout appBar;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.floating_find)
    FloatingActionButton floatingFind;
    @Bind(R.id.main_coor)
    CoordinatorLayout mainCoor;
    @Bind(R.id.floating_ygn)
    FloatingActionButton floatingYgn;
    @Bind(R.id.floating_mdy)
    FloatingActionButton floatingMdy;
    @Bind(R.id.fab_overlay)
    LinearLayout fabOverlay;

    @Bind(R.id.floating_action_menu)
    FloatingActionsMenu floatingActionMenu;
    private boolean agentsLoaded;

    /**
     * Both receivers are created anew on each onResume and unregistered in onPause, so these
     * fields only refer to the instances of the current resumed period.
     */
    private UpdateStatusReceiver updateReceiver;
    private SyncLoadedReceiver syncReceiver ;
    private RowAdapter rowAdapter;
    private IntentFilter syncFilter;
    /**
     * Built on the first call to getAgentDialog and kept for the rest of the activity's life.
     */
    private AlertDialog agentDialog;
    /**
     * Labels of the form name(region), filled in while agentDialog is built.
     */
    private List<String> agentNames;
    /**
     * Shared by onItemClick and the agent rows; each use overwrites it just before starting an
     * activity.
     */
    private Intent intent;
    /**
     * Version string from the latest ValueEvent, which saveAgents writes to VersionPrefs once
     * agents are stored.
     */
    private String agentVersion;
    /**
     * Agent list from the latest AgentsApi response, replaced on each response.
     */
    private List<Agent> agents;


    /**
     * Sets up the screen in a fixed order: first-run dialog, view binding, list and button wiring,
     * rows drawn from storage, and then network sync when a connection is available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind below, which looks up the @Bind ids in
        // this layout.
        setContentView(R.layout.activity_testing);

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // first_time_v1 defaults to true, so the what's-new dialog shows on the first launch; once
        // the flag is written false below, it does not show again.
        if (sp.getBoolean("first_time_v1", true)) {

            TextView view = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);

            Analytics.logEvent("initial", "Initial install_main_screen", "inital");

            view.setText("What's new in  3.0.6:");
            view.setGravity(Gravity.CENTER);
            TextStyler.applyToView(this, view, 1, true, true);

            TextView nv = (TextView) getLayoutInflater().inflate(R.layout.item_phnumber_text, null);
            nv.setText(R.string.new_version_text);

            // margin_normal converted to pixels and truncated to an int, then used as padding on
            // all four sides of the dialog body.
            int margin = (int) (getResources().getDimension(R.dimen.margin_normal));
            TextStyler.applyToView(this, nv, 1, true, true);

            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                    .setCustomTitle(view)
                    .setView(nv, margin, margin, margin, margin)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

            // The flag is cleared right after show(), so leaving the screen before pressing OK
            // still counts as having seen the dialog.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("first_time_v1", false).apply();
        }else {
            // Every later launch logs a second-open event keyed by the installation id instead.
            Analytics.logEvent("initial", "second_time_open_main_screen", InstallationIdLegacy.getInstallationId(this));

        }
        // Views are bound only here, after the dialog code above, so none of the @Bind fields may
        // be touched earlier in onCreate.
        ButterKnife.bind(this);
        rowAdapter = new RowAdapter();
        {
            recycler.setHasFixedSize(false);
            recycler.setNestedScrollingEnabled(true);
            // Rows stack vertically; their order comes from the positions passed to addSection,
            // not from the order of the load calls.
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(rowAdapter);
            // A tap on a row reaches onItemClick with that row's adapter position.
            rowAdapter.setItemClickListener(this);


            // Default banner action, which loadBannerAd replaces once a stored banner of a known
            // type finishes loading or fails.
            adBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("btn.click", "about_main_screen", InstallationIdLegacy.getInstallationId(getApplicationContext()));
                    Intent intent = new Intent(Main2Activity.this, AboutActivity.class);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(Main2Activity.this);
                    ActivityCompat.startActivity(Main2Activity.this, intent, options.toBundle());
                }
            });

            // The overlay starts hidden unless isExpanded() returns true. After that its
            // visibility follows the listener below: visible in onMenuExpanded(), invisible in
            // onMenuCollapsed().
            if (!floatingActionMenu.isExpanded()) {
                fabOverlay.setVisibility(View.INVISIBLE);
            }

            floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    // Only this listener logs the fab-open event; the listener installed in
                    // onResume takes its place and does not log.
                    Analytics.logEvent("fab", "fab_open_main_screen", InstallationIdLegacy.getInstallationId(getApplicationContext()));
                    fabOverlay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMenuCollapsed() {
                    fabOverlay.setVisibility(View.INVISIBLE);
                }
            });
            // Tapping the overlay calls collapse() only while isExpanded() returns true.
            fabOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatingActionMenu.isExpanded())
                        floatingActionMenu.collapse();
                }
            });

            // floatingYgn opens the city search dialog from setupCityButton, and floatingMdy opens
            // the agent dialog.
            floatingYgn.setTitle(getString(R.string.citites));
            floatingMdy.setTitle("\u1016\u102f\u1014\u103a\u1038\u1001\u1031\u102b\u103a\u101b\u1014\u103a");

            TextStyler.applyToView(this, floatingYgn, 1, true, false);
            TextStyler.applyToView(this, floatingMdy, 1, true, false);

            // Rows 1 to 4 are drawn from storage right away, so the screen has content before any
            // network reply; row 0 is filled only when a CloseEvent or CancelEvent arrives.
            loadRentalItems();
            loadBusItems();
            loadBookmarks();
            loadAgents();
            // Shows whichever banner is already stored; a later BarcodeEvent fetches new banners
            // through loadBanner.
            loadBannerAd();
            // Network work starts only when a connection is present; offline, the screen keeps the
            // rows it has in storage.
            if (NetworkUtils.isConnected(this)) {
                startSync();
            }

            setupCityButton();
            setupFindButton();
            floatingFind.setTitle(getString(R.string.find_bus));
            TextStyler.applyToView(this, floatingFind, 1, true, true);

            floatingMdy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAgentDialog iterates loadActiveAgents() without a null check, so this
                    // guard must stay in front of it. The dialog is cached after its first build,
                    // so agents stored later do not appear in it.
                    if (DbQueries.loadActiveAgents() != null && DbQueries.loadActiveAgents().size() > 0) {
                        getAgentDialog().show();
                    } else
                        Toast.makeText(Main2Activity.this, "Sorry no data available for now", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * New holidays data: the banners refresh. The holiday version is stored by the holiday list
     * once it has all the packages.
     */
    @Subscribe
    public
    void AdDataEvent(BarcodeEvent event) {
        // The event's data is passed as holidayVersion, and loadBanner then fetches and stores the
        // banner list itself.
        loadBanner(event.getData());
    }

    /**
     * A BarcodeNotFoundEvent redraws the stored banner without sending any request.
     */
    @Subscribe
    public
    void NoDataEvent(BarcodeNotFoundEvent nd) {
        loadBannerAd();
    }

    /**
     * Refreshes stored banners from BannerAdsApi and redraws them.
     */
    public void loadBanner(final String holidayVersion) {
        VersionPrefs.init(ContextHolder.getInstance().getContext());

        Glide
                .with(this.getApplicationContext())
                .load(VersionPrefs.getHolidayVersionOrEmpty())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(R.drawable.waypyay)
                .into(this.adBanner)
        ;


        // enqueue returns at once, and the callbacks below run later, after loadBanner has
        // returned.
        ApiClient
                .getRetrofit()
                .create(BannerAdsApi.class)
                .getBannerAds("v1", InstallationIdLegacy.getInstallationId(this.getApplicationContext()))
                .enqueue(new Callback<ListBanner>() {
                    @Override
                    public void onResponse(Response<ListBanner> response, Retrofit retrofit) {
                        // An error status has no body: handled as a failure.
                        if (response.body() == null) {
                            onFailure(new NullPointerException());
                            return;
                        }

                        // Stored banners are replaced rather than merged: all are deleted before
                        // the new list is saved, so an empty list leaves none stored, and
                        // loadBannerAd then changes nothing on screen.
                        List<BannerAd> bannerList = response.body().getBannerAds();
                        DbQueries.deleteAllBannerAds();
                        for (BannerAd ad : bannerList) {
                            // Values from the nested contents object and from the top-level ad are
                            // combined into one stored BannerAd2 per ad.
                            BannerAd2 b = new BannerAd2(ad.getContents().getAdUrl(), ad.getApp(), ad.getContents().getBannerUrl(), ad.getClickUrl(), ad.getContents().getDescription(), ad.getId(), ad.getContents().getTitle(), ad.getType());
                            b.save();
                        }
                        // The redraw reads from storage, so the banner shown is whichever one
                        // DbQueries.loadBannerAd returns, not necessarily the first in the
                        // response.
                        loadBannerAd();
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        // Failures, including the empty-body case above, are only printed, and the
                        // banner already on screen stays.
                        t.printStackTrace();
                    }
                });

    }

    /**
     * The find button opens BusActivity without extras, the same screen the bus row's trailing
     * item opens.
     */
    private void setupFindButton() {
        floatingFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("btn.click", "_main_screenmainScreen_services_main_screen.searchBus", "all");
                Intent intent = new Intent(Main2Activity.this, BusActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the stored banner, if any, and sets adBanner's click action by type. If the image
     * fails, the click goes to AboutActivity. If it loads, web_url opens a viewer, web_page shows
     * a dialog and app_link opens the store. A null banner does nothing. A type other than these
     * three leaves the image and the onCreate click handler as they were.
     */
    private void loadBannerAd() {
        if (DbQueries.loadBannerAd() != null) {
            final BannerAd2 banner = DbQueries.loadBannerAd();
            // getType() must not return null, because a switch on a null String throws
            // NullPointerException.
            switch (banner.getType()) {
                case "web_url":
                    // The seen event is logged when the load starts, before Glide knows whether
                    // the image will arrive.
                    Analytics.logEvent("ads.seen", "ads_main_screen" + banner.getTitle(), banner.getType() + "_ads_loaded");

                    Glide
                            .with(this.getApplicationContext())
                            .load(banner.getBannerUrl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .listener(new RequestListener<String, GlideDrawable>() {


                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                            // After a failed load the click falls back to
                                            // AboutActivity; returning false lets Glide still show
                                            // the error drawable.
                                            adBanner.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Intent intent = new Intent(Main2Activity.this, AboutActivity.class);
                                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(Main2Activity.this);
                                                    ActivityCompat.startActivity(Main2Activity.this, intent, options.toBundle());
                                                }
                                            });
                                            return false;

                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // For web_url banners the description field is the
                                            // link that ACTION_VIEW opens.
                                            adBanner.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    final String url = banner.getDescription();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    startActivity(intent);
                                                }
                                            });

                                            // Returning false leaves drawing the loaded image to
                                            // Glide; the listener only swaps the click handler.
                                            return false;
                                        }
                                    }
                            )
                            .error(R.drawable.waypyay)
                            .placeholder(R.drawable.waypyay)
                            .into(adBanner)
                    ;
                    break;
                // Same load and the same fallback as web_url; only the click action on success
                // differs, opening showWebPageDialog.
                case "web_page":
                    Analytics.logEvent("ads.seen", "ads_main_screen" + banner.getTitle(), banner.getType() + "_ads_loaded");

                    Glide
                            .with(this.getApplicationContext())
                            .load(banner.getBannerUrl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .listener(new RequestListener<String, GlideDrawable>() {

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                    adBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(Main2Activity.this, AboutActivity.class);
                                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(Main2Activity.this);
                                            ActivityCompat.startActivity(Main2Activity.this, intent, options.toBundle());
                                        }
                                    });
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    adBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // banner was captured as a final local variable, so
                                            // the dialog shows the banner read when this load
                                            // started, even if storage changes later.
                                            showWebPageDialog(banner);

                                        }
                                    });

                                    return false;
                                }
                            })
                            .error(R.drawable.waypyay)
                            .placeholder(R.drawable.waypyay)
                            .into(adBanner)
                    ;
                    break;
                // Same load and fallback again; after a successful load the click opens the store
                // page for banner.getApp().
                case "app_link":
                    Analytics.logEvent("ads.seen", "ads_main_screen" + banner.getTitle(), banner.getType() + "_ads_loaded");

                    Glide
                            .with(this.getApplicationContext())
                            .load(banner.getBannerUrl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .listener(new RequestListener<String, GlideDrawable>() {

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                    adBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(Main2Activity.this, AboutActivity.class);
                                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(Main2Activity.this);
                                            ActivityCompat.startActivity(Main2Activity.this, intent, options.toBundle());
                                        }
                                    });
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    adBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            // The package name is trimmed, so stray spaces in
                                            // stored data do not end up in either link.
                                            String text = banner.getApp().trim();
                                            final String appPackageName = getPackageName();
                                            // The market: link needs an app that handles it;
                                            // without one, ActivityNotFoundException sends the
                                            // same package to the store's web page instead.
                                            try {
                                                Intent in = new Intent(Intent.ACTION_VIEW);
                                                in.setData(Uri.parse("market://details?id=" + banner.getApp().trim()));
                                                startActivity(in);
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + text)));
                                            }
                                        }
                                    });

                                    return false;
                                }
                            })
                            .error(R.drawable.waypyay)
                            .placeholder(R.drawable.waypyay)
                            .into(adBanner)
                    ;
                    break;
            }
        }
    }

    /**
     * Logs a click, then shows the banner's description as HTML in a dialog, with an optional
     * image above it.
     */
    private void showWebPageDialog(BannerAd2 banner) {
        Analytics.logEvent("ads.seen", "ads_main_screen" + banner.getTitle(), "ads_click");
        View view = getLayoutInflater().inflate(R.layout.dialog_webpage, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // The image is shown only for a non-empty click URL; a null or empty value hides it with
        // GONE, so it takes no space.
        if (banner.getClickUrl() != null && banner.getClickUrl().length() > 0) {

            imageView.setVisibility(View.VISIBLE);

            Glide.with(view.getContext())
                    .load(banner.getClickUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.waypyay)
                    .fitCenter()
                    .placeholder(R.drawable.waypyay)
                    .into(imageView)
            ;
        } else {
            imageView.setVisibility(View.GONE);
        }
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // The description is loaded as an inline HTML document, not fetched as a URL.
        webView.loadData(banner.getDescription(), "text/html", "UTF-8");
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // When offline, the WebView uses cached copies of any resources the HTML refers to, even
        // expired ones, and fetches only what is not cached.
        if (!NetworkUtils.isConnected(this))
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        // Outside taps are ignored, so the dialog closes only through the OK button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onDestroy() {
        ColorUtils colorUtils = new ColorUtils(ContextHolder.getInstance().getContext());
        ColorUtils.clearContext();
        super.onDestroy();
    }

    /**
     * Fetches the top rentals and stores them, then redraws row 1 from storage on every outcome:
     * success, error status or network failure.
     */
    public void loadRentals() {
        ApiClient
                .getRetrofit()
                .create(CarRentalsApi.class)
                .getCarRentalsTop(
                        "v1",
                        InstallationIdLegacy.getInstallationId(this.getApplicationContext()).toString(),
                        "1", "10", "1")
                .enqueue(new Callback<RentalList>() {
                    @Override
                    public void onResponse(Response<RentalList> response, Retrofit retrofit) {
                        RentalList rentalList = response.body();

                        // An unsuccessful response carries no body; keep the stored rentals.
                        if (!response.isSuccess() || rentalList == null) {
                            loadRentalItems();
                            return;
                        }

                        // Each rental in a non-empty list is saved as RentalPresenter saves it,
                        // with its rank (0 without one) for the row's order, bookmarks kept. An
                        // empty list from a successful response runs deleteAllRentals first,
                        // so the row then shows its empty state.
                        if (rentalList.getRentals().size() > 0 && response.isSuccess()) {
                            // The flagged rentals are read before saving, because the new
                            // HolidayBase objects are built without a bookmark value; their
                            // bookmarks are written back after the saves.
                            List<HolidayBase> oldRentals = DbQueries.loadRentalsWithFlag();
                            for (Rental rent : rentalList.getRentals()) {
                                HolidayBase rental = new HolidayBase(rent.getIndex(), rent.getContacts(), rent.getDescription(), rent.getEndDate(), rent.getOnlineEnquiry(), rent.getId(), rent.getName(), rent.getTag(), rent.getPopularity(), rent.getPackagePrice(), rent.getRegion(), rent.getStartDate(), rent.getCarStatus(), rent.getImage1Url(), rent.getImage2Url(), rent.getSquareUrl());
                                if (rent.getRank() != null) rental.setRank(rent.getRank());
                                rental.save();
                            }
                            for (HolidayBase oldRental : oldRentals) {
                                DbQueries.setRentalBookmark(oldRental.getId(), oldRental.getBookmark());
                            }
                            loadRentalItems();
                        } else {
                            DbQueries.deleteAllRentals();
                            loadRentalItems();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure keeps the stored rentals and only redraws them.
                        loadRentalItems();

                    }
                });

    }


    /**
     * Refreshes rentals, asks SyncAdapter for a sync and runs a SyncTask. The SyncTask runs only
     * if the device is connected at this moment, even when the caller has already checked.
     */
    public void startSync() {
        loadRentals();
        SyncAdapter.init(this.getApplicationContext());
        SyncAdapter.requestSync(this.getApplicationContext());
        SyncTask syncTask = new SyncTask(this, true);
        if (NetworkUtils.isConnected(this)) {
            syncTask.execute();
        }
    }

    /**
     * CloseEvent and CancelEvent both lead to the same redraw of row 0; these two handlers are the
     * only callers of loadHolidays.
     */
    @Subscribe
    public
    void CityData(CloseEvent citiesData) {
        loadHolidays();
    }
    @Subscribe
    public
    void CityND(CancelEvent citiesData) {
        loadHolidays();
    }

    /**
     * An AddEvent redraws row 3 from the agents already stored, without a request.
     */
    @Subscribe
    public
    void noAgentData(AddEvent event) {
        loadAgents();
    }

    /**
     * Fetches agents, replaces the stored list and redraws row 3. agentVersion is captured before
     * the request so saveAgents can store it as the agent version.
     */
    @Subscribe
    public
    void agentDatasLoaded(ValueEvent agentEvent) {
        // Kept in a field because the subscriber runs later, and saveAgents reads it from there.
        agentVersion = agentEvent.getData();


        agentsLoaded = true;
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // database writes in saveAgents and the row redraw run on the main thread.
        ApiClient
                .getRetrofit()
                .create(AgentsApi.class)
                .getAgents("v1", InstallationIdLegacy.getInstallationId(ContextHolder.getInstance().getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so each emission is cast to AgentsListModel, and
                        // any other type would throw ClassCastException here.
                        AgentsListModel agentResponse = (AgentsListModel) o;
                        saveAgents(agentResponse);
                    }

                    @Override
                    public void onCompleted() {
                        loadAgents();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; the stored agents and row 3 stay as they were.
                        e.printStackTrace();
                    }

                    private void saveAgents(AgentsListModel response) {
                        agents = response.getAgents();
                        // All stored agents are deleted before the new ones are saved, so an empty
                        // list leaves none stored and row 3 falls back to null items.
                        DbQueries.deleteAllAgents();

                        for (Agent agent : agents) {
                            new Agent2(agent.getId(), agent.getName(), agent.getPhone(), agent.getAddress(), agent.getRegion()
                                    , agent.getImageUrl1(), agent.getImageUrl2(), agent.getType()).save();
                            // The version is written inside the loop, once per agent, so a
                            // response with no agents leaves the old agent version in place.
                            VersionPrefs.init(ContextHolder.getInstance().getContext());
                            VersionPrefs.setAgentVersion(agentVersion);
                        }

                        // onCompleted() reloads the agents row; saveAgents calls it directly once
                        // the list is stored.
                        onCompleted();


                    }
                });
    }

    public void loadRentalItems() throws IllegalArgumentException {

        // Row 1 is built from rentals by rank, with one item of type rental per stored rental.
        List<HolidayBase> rentals = DbQueries.loadRentalsByRank();
        if (rentals != null && rentals.size() > 0) {
            List<ItemModel> items = new ArrayList<>(rentals.size());
            for (HolidayBase rental : rentals) {
                items.add(new ItemModel(rental.getId(), rental.getSquareUrl(), rental.getName(), rental.getName(), "rental", "rental"));
            }
            // A trailing item with id 100 and type rental_all stands for the whole list; for
            // example, three stored rentals give four items, the three rentals and then this one.
            items.add(new ItemModel(100, "all_rental", "", "", "", "rental_all"));
            addSection(1, "\u1005\u1004\u103a\u1038\u101c\u102f\u1036\u1038\u1004\u103e\u102c\u1038\u101a\u102c\u1009\u103a\u1019\u103b\u102c\u1038", items, "rental_all");

        } else {
            // An empty row is marked by null items rather than an empty list, and onItemClick
            // relies on that for rental_all.
            addSection(1, "\u1005\u1004\u103a\u1038\u101c\u102f\u1036\u1038\u1004\u103e\u102c\u1038\u101a\u102c\u1009\u103a\u1019\u103b\u102c\u1038", null, "rental_all");

        }


    }

    /**
     * Wraps the title, items and row type in an AllItems and hands it to rowAdapter.updateItem at
     * the given position. Every row write goes through here, and the position decides which row is
     * replaced.
     */
    public void addSection(int position, String sectionName, List<ItemModel> data, String type) {

        com.quanorel.waypyay.Model.AllItems sectionData = new com.quanorel.waypyay.Model.AllItems(sectionName, data, type);
        rowAdapter.updateItem(position, sectionData);
    }

    public void loadBusItems() {

        // Same shape as row 1: one item of type bus per stored service, then the id-100 item of
        // type bus_all.
        List<RentalBase> sequences = DbQueries.loadServicesByRank();

        if (sequences != null && sequences.size() > 0) {
            List<ItemModel> items = new ArrayList<>(sequences.size());
            for (RentalBase bus : sequences) {
                items.add(new ItemModel(bus.getId(), bus.getUrl1(), bus.getRoutes(), bus.getName(), "bus", "bus"));
            }
            items.add(new ItemModel(100, "all_bus", "", "", "", "bus_all"));
            addSection(2, "\u1021\u101d\u1031\u1038\u1015\u103c\u1031\u1038\u1000\u102c\u1038\u101c\u102d\u102f\u1004\u103a\u1038\u1019\u103b\u102c\u1038", items, "bus_all");
        } else {
            addSection(2, "\u1021\u101d\u1031\u1038\u1015\u103c\u1031\u1038\u1000\u102c\u1038\u101c\u102d\u102f\u1004\u103a\u1038\u1019\u103b\u102c\u1038", null, "bus_all");
        }

    }

    public void loadBookmarks() {
        // Row 4 lists flagged services with item type bookmark, but the row itself uses bus_all,
        // so a tap on it opens BusActivity just as row 2 does.
        List<RentalBase> seqs = DbQueries.loadServicesWithFlag();

        if (seqs != null && seqs.size() > 0) {
            List<ItemModel> items = new ArrayList<>(seqs.size());
            for (RentalBase bus : seqs) {
                items.add(new ItemModel(bus.getId(), bus.getUrl1(), bus.getRoutes(), bus.getName(), "bus", "bookmark"));
            }
            items.add(new ItemModel(100, "all_bus", "", "", "", "bus_all"));
            addSection(4, getString(R.string.bookmark_title), items, "bus_all");
        } else {
            // With nothing flagged, the row gets an empty title as well as null items.
            addSection(4, "", null, "bus_all");
        }

    }

    public void loadHolidays() throws IllegalArgumentException {

        // Row 0 is built from cities by rank with item type holiday; its trailing id-100 item uses
        // all_trip and holiday_all.
        List<Ranking> cities = DbQueries.loadCitiesByRank();

        if (cities != null && cities.size() > 0) {
            List<ItemModel> items = new ArrayList<>(cities.size());
            for (Ranking t : cities) {
                items.add(new ItemModel(t.getId(), t.getImageUrl(), t.getTag(), t.getName(), "holiday", "holiday"));
            }
            items.add(new ItemModel(100, "all_trip", "", "", "", "holiday_all"));
            addSection(0, "\u1021\u102c\u1038\u101c\u1015\u103a\u101b\u1000\u103a\u1001\u101b\u102e\u1038\u1005\u1009\u103a\u1019\u103b\u102c\u1038", items, "holiday_all");
        } else {
            // As with bookmarks, an empty row 0 has both an empty title and null items.
            addSection(0, "", null, "holiday_all");
        }
    }


    /**
     * position is the row's index, and its AllItems type chooses the screen. For example, a tap on
     * row 1 (rental_all) with null items shows a toast, while a tap on row 2 (bus_all) opens
     * BusActivity whether or not the row has items.
     */
    @Override
    public void onItemClick(int position, View view) {
        String type = rowAdapter.getItem(position).getType();
        if (type.equalsIgnoreCase("rental_all")) {
            if (rowAdapter.getItem(position).getItems() != null) {

                Analytics.logEvent("btn.click", "mainScreen_rental_main_screen.clickAll", "all");

                intent = new Intent(this, RentalActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Sorry no data available", Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("bus_all")) {
            Analytics.logEvent("btn.click", "_main_screenmainScreen_services_main_screen.clickAll", "all");
            intent = new Intent(this, BusActivity.class);
            startActivity(intent);
        } else if (type.equalsIgnoreCase("holiday_all")) {
            Analytics.logEvent("btn.click", "mainScreen_travel_main_screen.clickAll", "all");
            intent = new Intent(this, TravelActivity.class);
            startActivity(intent);

        } else if (type.equalsIgnoreCase("agent_all")) {
            Analytics.logEvent("btn.click", "mainScreen_agents_main_screen.clickAll", "all");
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);

        }

    }

    /**
     * Row 3 comes from loadLatestAgents(), while the agent dialog lists loadActiveAgents().
     * Empty storage keeps the title with null items.
     */
    public void loadAgents() throws IllegalArgumentException {
        // Unlike the other rows, no id-100 trailing item is added, so row 3 lists only the stored
        // agents.
        List<Agent2> agent2List = DbQueries.loadLatestAgents();

        if (agent2List != null && agent2List.size() > 0) {
            List<ItemModel> items = new ArrayList<>(agent2List.size());
            for (Agent2 t : agent2List) {
                items.add(new ItemModel(t.getId(), t.getUrl1(), t.getName(), t.getName(), "agent", "agent"));
            }
            addSection(3, "\u1001\u101b\u102e\u1038\u101e\u103d\u102c\u1038\u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u1019\u103b\u102c\u1038", items, "agent_all");
        } else {
            addSection(3, "\u1001\u101b\u102e\u1038\u101e\u103d\u102c\u1038\u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f\u1019\u103b\u102c\u1038", null, "agent_all");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so sync broadcasts reach the screen only
        // while it is resumed.
        registerSyncReceiver();
        // Rows 1 and 4 are redrawn from storage on each resume; rows 0, 2 and 3 wait for their
        // events or broadcasts.
        loadRentalItems();
        loadBookmarks();
        // With a connection, rentals are fetched again as well, and row 1 is redrawn a second time
        // when the reply comes.
        if (NetworkUtils.isConnected(this)) {
            loadRentals();
        }

        // These are the six actions UpdateStatusReceiver handles; error_updating is also in the
        // sync filter, so both receivers get it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_upload");
        filter.addAction("update_finish");
        filter.addAction("start_update");
        filter.addAction("start_upload");
        filter.addAction("error_updating");
        filter.addAction("error_upload");
        updateReceiver = new UpdateStatusReceiver();
        registerReceiver(updateReceiver, filter);
        // Otto delivers the @Subscribe events to this object only from here until onPause
        // unregisters it.
        BusProvider.getBus().register(this);

        // A sync is requested on each resume, not only when onCreate finds a connection.
        SyncAdapter.init(this.getApplicationContext());
        SyncAdapter.requestSync(this.getApplicationContext());
        if (!floatingActionMenu.isExpanded()) {
            fabOverlay.setVisibility(View.INVISIBLE);
        }

        // This listener takes the place of the one set in onCreate and does not log the fab-open
        // event.
        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                fabOverlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                fabOverlay.setVisibility(View.INVISIBLE);
            }
        });
        fabOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatingActionMenu.isExpanded())
                    floatingActionMenu.collapse();
            }
        });
    }

    @Override
    protected void onPause() {
        // Unregisters exactly what onResume registered. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so these calls must stay paired with the
        // ones in onResume.
        unregisterReceiver(syncReceiver);
        unregisterReceiver(updateReceiver);
        BusProvider.getBus().unregister(this);
        // Collapsing the menu fires onMenuCollapsed, so the overlay is hidden when the screen
        // comes back.
        floatingActionMenu.collapse();
        super.onPause();
    }


    /**
     * Turns update and upload broadcasts into dialogs; onResume creates one instance each time the
     * screen resumes.
     */
    class UpdateStatusReceiver extends BroadcastReceiver {
        /**
         * The progress dialog from start_update; only error_updating or update_finish handled by
         * the same instance dismisses it.
         */
        AlertDialog updateDialog;

        @Override
        public void onReceive(Context context, Intent intent) {
            // start_update shows a dialog with no buttons that cannot be cancelled, so it stays
            // until error_updating or update_finish dismisses it.
            if (intent.getAction().equals("start_update")) {
                View view = getLayoutInflater().inflate(R.layout.item_phnumber_text, null);
                TextView statusView = (TextView) view.findViewById(R.id.update_status);
                statusView.setGravity(Gravity.CENTER);
                statusView.setText("\u1000\u102c\u1038\u101c\u102d\u102f\u1004\u103a\u1038\u1021\u101e\u1005\u103a\u1019\u103b\u102c\u1038 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a");
                TextStyler.applyToView(context, statusView, 1, true, true);
                int margin = (int) (getResources().getDimension(R.dimen.margin_normal));

                updateDialog = new AlertDialog.Builder(Main2Activity.this, R.style.Theme_AppCompat_Light_Dialog)
                        .setView(view, margin, margin, margin, margin)
                        .setCustomTitle(null)
                        .setCancelable(false)
                        .create();


                updateDialog.show();

            }
            if (intent.getAction().equals("error_updating")) {
                // The error dialog appears only while the progress dialog is showing; an
                // error_updating without one does nothing.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                    TextView view = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
                    view.setText("\u1010\u1005\u103a\u1005\u102f\u1036\u1010\u1005\u103a\u1001\u102f \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b");
                    TextStyler.applyToView(context, view, 1, true, true);

                    view.setGravity(Gravity.CENTER);

                    int margin = (int) (getResources().getDimension(R.dimen.margin_normal));
                    new AlertDialog.Builder(Main2Activity.this, R.style.Theme_AppCompat_Light_Dialog)
                            .setView(view, margin, margin, margin, margin)
                            .setCustomTitle(null)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

            }
            // start_upload is registered in the filter but has no effect.
            if (intent.getAction().equals("start_upload")) {

            }
            if (intent.getAction().equals("error_upload")) {
                Analytics.logEvent("btn.click", "upload_photo_main_screen", "failed");
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
                view.setText(R.string.upload_error_text);
                TextStyler.applyToView(context, view, 1, true, true);


                view.setGravity(Gravity.CENTER);
                int margin = (int) (getResources().getDimension(R.dimen.margin_normal));
                new AlertDialog.Builder(Main2Activity.this, R.style.Theme_AppCompat_Light_Dialog)
                        .setView(view, margin, margin, margin, margin)
                        .setCustomTitle(null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
            // The else below pairs only with finish_upload; since an intent carries a single
            // action, update_finish is still checked for every other action.
            if (intent.getAction().equals("finish_upload")) {
                Analytics.logEvent("btn.click", "upload_photo_main_screen", "success");
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
                view.setText(R.string.thank_text);

                TextStyler.applyToView(context, view, 1, true, true);

                view.setGravity(Gravity.CENTER);
                int margin = (int) (getResources().getDimension(R.dimen.margin_normal));
                new AlertDialog.Builder(Main2Activity.this, R.style.Theme_AppCompat_Light_Dialog)
                        .setView(view, margin, margin, margin, margin)
                        .setCustomTitle(null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else if (intent.getAction().equals("update_finish")) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                // Row 2 is redrawn from storage once the update finishes.
                loadBusItems();
                String finishService = "";
                String finishLoc = finishService;
                // For example, update_service_size 3 and update_location_size 5 give a bus-lines
                // line for 3 followed by a locations line for 5, each ending in a newline. Values
                // of 0 and 5 give only the locations line, and both 0 or both absent leave the
                // dialog text empty.
                if (intent.getIntExtra("update_service_size", 0) != 0) {
                    finishService = intent.getIntExtra("update_service_size", 0) + " Bus Lines Updated\n";
                    finishLoc = finishService;
                }
                if (intent.getIntExtra("update_location_size", 0) != 0) {
                    finishLoc = finishService + intent.getIntExtra("update_location_size", 0) + " Locations Updated\n";
                }
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
                view.setText(finishLoc);
                TextStyler.applyToView(context, view, 1, true, true);

                view.setGravity(Gravity.CENTER);
                int margin = (int) (getResources().getDimension(R.dimen.margin_normal));
                new AlertDialog.Builder(Main2Activity.this, R.style.Theme_AppCompat_Light_Dialog)
                        .setView(view, margin, margin, margin, 0)
                        .setCustomTitle(null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Builds the agent dialog once and caches it, so later calls return the same rows. Each row
     * reads "name(location)". The caller must ensure loadActiveAgents() is non-null.
     */
    public AlertDialog getAgentDialog() {

        if (agentDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LinearLayout layout = new LinearLayout(ContextHolder.getInstance().getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);

            agentNames = new ArrayList<>();
            int padding = (int) (getResources().getDimension(R.dimen.margin_normal));
            // Read once into a final list that the click handlers index by row, so each row's
            // position matches its agent.
            final List<Agent2> activeAgents = DbQueries.loadActiveAgents();
            for (Agent2 a : activeAgents) {
                agentNames.add(a.getName() + "(" + a.getRegion() + ")");
            }
            // Copies the labels into an array of the same size, so row i shows label i and dials
            // agent i.
            String agentLabels[] = new String[agentNames.size()];
            for (int i = 0; i < agentNames.size(); i++) {
                agentLabels[i] = agentNames.get(i);
            }


            for (int i = 0; i < agentLabels.length; i++) {
                TextView tv = new TextView(this.getApplicationContext());
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_background));
                tv.setPadding(padding, padding, padding, padding);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(this.getResources().getColor(R.color.material_grey_850));
                tv.setText(agentLabels[i]);
                TextStyler.applyToView(this, tv, 1, true, false);
                // A final copy of i, captured by the click handler below.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View v) {
                        intent = new Intent("android.intent.action.DIAL");
                        // Only the first of the comma-separated numbers is dialled.
                        String[] phNum = activeAgents.get(position).getPhone().split(",");
                        intent.setData(Uri.parse("tel:" + phNum[0]));
                        Analytics.logEvent("btn.click", "services_main_screenagents_delivery", activeAgents.get(position).getName() + "_" + phNum[0]);
                        // Any exception from startActivity, not only a missing dialler, is logged
                        // as no_sim_card and reported with a toast.
                        try {
                            startActivity(intent);

                        } catch (Exception e) {


                            Analytics.logEvent("btn.click", "services_main_screen_agents_delivery", "no_sim_card");

                            Toast.makeText(getApplicationContext(), "Pls Insert the Sim Card", Toast.LENGTH_LONG).show();

                        }

                    }
                });


                layout.addView(tv);

                TextStyler.applyToView(this, layout, 1, true, true);
            }

            builder.setView(layout);
            agentDialog = builder.create();
        }
        return agentDialog;

    }

    public void setupCityButton() {
        // One DialogHelper serves every click. Each click sets customTitleView and customView
        // before calling init() and getDialog(), overwriting the views from the previous click.
        final DialogHelper dialogHelper = new DialogHelper();

        floatingYgn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View titleView = getLayoutInflater().inflate(R.layout.dialog_title, null, false);
                TextView tv = (TextView) titleView.findViewById(R.id.dialogText);

                tv.setText(getString(R.string.citites));
                TextStyler.applyToView(titleView.getContext(), tv, 1, true, false);
                tv.setGravity(Gravity.CENTER);
                dialogHelper.customTitleView = titleView;


                View listView = getLayoutInflater().inflate(R.layout.item_location_recycler, null);
                RecyclerView locationRecycler = (RecyclerView) listView.findViewById(R.id.location_recycler);
                VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) listView.findViewById(R.id.fast_scroller);

                // The scroller listens to the list's scrolling and is also given the list itself,
                // so dragging the scroller and scrolling the list stay in step.
                locationRecycler.addOnScrollListener(fastScroller.getOnScrollListener());
                fastScroller.setRecyclerView(locationRecycler);
                RecyclerViewSectionTitleIndicator sectionTitleIndicator = (RecyclerViewSectionTitleIndicator) listView.findViewById(R.id.fast_scroller_section_title_indicator);
                fastScroller.setSectionIndicator(sectionTitleIndicator);
                locationRecycler.setLayoutManager(new LinearLayoutManager(Main2Activity.this));


                // Locations are read from storage on each click, so the dialog shows the data
                // stored at that moment.
                final LocationRecyclerAdapter adapter = new LocationRecyclerAdapter(Main2Activity.this, DbQueries.loadLocations());
                dialogHelper.customView = listView;

                dialogHelper.init(Main2Activity.this);


                final AlertDialog dialog = dialogHelper.getDialog();

                locationRecycler.setAdapter(adapter);


                // Cancelling through the helper dismisses the dialog built on this click.
                dialogHelper.setListener(new DialogHelper.DismissListener() {
                    @Override
                    public void onCancelled() {
                        dialog.dismiss();
                    }
                });

                adapter.setOnItemClickListener(new LocationRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Analytics.logEvent("btn.click", "services_main_screen_searchbylocation", adapter.getNameAt(position));

                        // SearchActivity receives the location's name as EXTRA_TEXT and its tag
                        // under the key tag, and the dialog closes after the activity starts.
                        Intent i = new Intent(Main2Activity.this, SearchActivity.class);
                        i.putExtra(Intent.EXTRA_TEXT, adapter.getNameAt(position));
                        i.putExtra("tag", adapter.getTagAt(position));
                        startActivity(i);
                        dialog.dismiss();

                    }

                });

                dialog.show();
            }
        });
    }

    public void registerSyncReceiver() {

        // A new receiver and filter are created on each call, and onPause must unregister this
        // same instance; the short action names are matched exactly as written.
        syncReceiver = new SyncLoadedReceiver();
        syncFilter = new IntentFilter();
        syncFilter.addAction("error_updating");
        syncFilter.addAction("nd");
        syncFilter.addAction("and");
        syncFilter.addAction("ad");
        syncFilter.addAction("cd");
        syncFilter.addAction("cnd");
        syncFilter.addAction("hnd");
        syncFilter.addAction("hd");
        syncFilter.addAction("rnd");
        syncFilter.addAction("rd");
        syncFilter.addAction("sd");
        syncFilter.addAction("bd");
        syncFilter.addAction("bnd");
        syncFilter.addAction("ers");

        registerReceiver(syncReceiver, syncFilter);
    }
}
