/*
 * Runs the bus screen: it hosts a BusFragment built from a search string, offers a camera-gated
 * suggestion dialog, and turns status broadcasts into dialogs. The search string comes from the
 * launching Intent on first creation and from saved state afterwards, and onSaveInstanceState
 * keeps it across restarts. onResume creates a fresh fragment with the current string and
 * registers the receiver, and onPause unregisters that receiver and removes the fragment, so the
 * two methods must stay paired. The receiver keeps the progress dialog it opens for start_update
 * so later update broadcasts can close it.
 */
package com.quanorel.waypyay.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quanorel.waypyay.Fragments.BusFragment;
import com.quanorel.waypyay.Fragments.SuggestFragment;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.Analytics;

import rx.Subscriber;

/**
 * Passes itself to each new BusFragment through setHost in onResume.
 */
public class BusActivity extends BaseActivity implements BusFragment.Host {

  /**
   * Filled by ButterKnife.bind in onCreate, and null before that call.
   */
  @Bind(R.id.actionBar_title_) TextView actionBarTitle;
  /**
   * Replaced by a new instance on every onResume and removed again in onPause.
   */
  private BusFragment busFragment;
  @Bind(R.id.toolbar)
  Toolbar toolbar;
  /**
   * A new receiver is made on each onResume, and that same instance must be the one unregistered
   * in onPause.
   */
  private StatusReceiver receiver;
  /**
   * Null when the launching Intent has no "search" extra; it is still passed on and saved as is.
   */
  private String searchText;
  /**
   * Only set when the About screen is opened from the menu.
   */
  private Intent intent;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_bus);
    // Must follow setContentView, because the bound views are looked up in the inflated layout;
    // toolbar would still be null on the next line otherwise.
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    // getSupportActionBar returns the toolbar only because setSupportActionBar ran just before.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    // Moves the toolbar to the end of its parent's child order so it draws above its siblings.
    toolbar.getParent().bringChildToFront(toolbar);
    actionBarTitle.setText("\u1000\u102c\u1038\u101c\u102d\u102f\u1004\u103a\u1038\u1019\u103b\u102c\u1038");
    // Uses the same TextStyler arguments as every dialog text in the receiver below.
    TextStyler.applyToView(this, toolbar, 1, true, true);

    // On a restart the saved value wins over the Intent extra, so changes made through
    // setSearchText survive.
    if(savedInstanceState == null) {
      searchText = getIntent().getStringExtra("search");
    } else {
      searchText = savedInstanceState.getString("search");
    }

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stored under the same "search" key that onCreate reads back.
    outState.putString("search", searchText);
    super.onSaveInstanceState(outState);
  }

  @Override protected void onResume() {
    super.onResume();

    // A new fragment each time means it always gets the latest searchText, including any value set
    // through setSearchText since the last resume.
    busFragment = new BusFragment();
    Bundle args = new Bundle();
    args.putString("search", searchText);
    busFragment.setArguments(args);
    busFragment.setHost(BusActivity.this);

    // replace drops whatever fragment occupies R.id.frame, so only one BusFragment shows at a
    // time.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.frame, busFragment)
        .commit();


    // Six actions are listed; "start_upload" is registered and matched, but the receiver has
    // nothing in that branch.
    IntentFilter filter = new IntentFilter();
    filter.addAction("finish_upload");
    filter.addAction("update_finish");
    filter.addAction("start_update");
    filter.addAction("start_upload");
    filter.addAction("error_updating");
    filter.addAction("error_upload");
    receiver = new StatusReceiver();
    // Registered here and unregistered in onPause, so broadcasts reach the screen only while it is
    // resumed.
    registerReceiver(receiver, filter);


  }

  @Override public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;

  }

  /**
   * Returns true for the three ids handled here; any other id goes to the superclass result.
   */
  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    boolean consumed;
    switch (item.getItemId()) {
      case R.id.suggest_new_bus:
        // requestEach emits one Permission per requested permission, so onNext runs once for
        // CAMERA; a denial shows nothing.
        RxPermissions
            .getInstance(BusActivity.this)
            .requestEach(Manifest.permission.CAMERA)
            .subscribe(new Subscriber<Permission>() {
              @Override
              public void onNext(Permission permission) {
                if (permission.granted) {
                  FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                  // Removing any dialog already tagged "suggest_fragment" in the same transaction
                  // keeps at most one suggestion dialog open.
                  SuggestFragment prev = (SuggestFragment) getSupportFragmentManager()
                      .findFragmentByTag("suggest_fragment");
                  if (prev != null) {
                    ft.remove(prev);
                  }
                  // Putting the transaction on the back stack lets the back button close the
                  // dialog.
                  ft.addToBackStack(null);
                  SuggestFragment dialog = new SuggestFragment();
                  dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                  dialog.show(ft, "suggest_fragment");
                }
              }

              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable throwable) {

              }
            });

        consumed = true;
        break;
      case R.id.about:
        Analytics.logEvent("btn.click", "services_bus_screen_menu_click", "");
        intent = new Intent(BusActivity.this, AboutActivity.class);
        startActivity(intent);
        consumed = true;
        break;
      // The toolbar's up arrow behaves exactly like the back button.
      case android.R.id.home:
        onBackPressed();
        consumed = true;
        break;
      default:
        consumed = super.onOptionsItemSelected(item);
    }
    return consumed;
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Unregistering first stops broadcasts from trying to open dialogs on a screen that is leaving
    // the foreground.
    unregisterReceiver(receiver);

    // Removing the fragment here means the next onResume's replace starts from an empty frame.
    if (busFragment != null) {
      getSupportFragmentManager()
          .beginTransaction()
          .remove(busFragment)
          .commit();
    }

    super.onPause();
  }


  /**
   * Takes a View so it can serve as a click handler, and repeats the menu item's camera-permission
   * and dialog steps.
   */
  public void newData(View view) {
    RxPermissions
        .getInstance(BusActivity.this)
        .requestEach(Manifest.permission.CAMERA)
        .subscribe(new Subscriber<Permission>() {
          @Override
          public void onNext(Permission permission) {
            if (permission.granted) {
              FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
              SuggestFragment prev =
                  (SuggestFragment) getSupportFragmentManager().findFragmentByTag("suggest_fragment");
              if (prev != null) {
                ft.remove(prev);
              }
              ft.addToBackStack(null);
              SuggestFragment dialog = new SuggestFragment();
              dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
              dialog.show(ft, "suggest_fragment");
            }
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {

          }
        });
  }

  /**
   * Takes effect at the next onResume and is what onSaveInstanceState stores.
   */
  public void setSearchText(String search) {
    this.searchText = search;
  }

  /**
   * An inner class, so it can use the activity's inflater, resources and dialog builder context.
   */
  class StatusReceiver extends BroadcastReceiver {

    /**
     * Holds the progress dialog from the last start_update; a new start_update overwrites the
     * reference.
     */
    AlertDialog alertDialog;

    @Override public void onReceive(final Context context, final Intent intent) {
      if (intent.getAction().equals("start_update")) {

        View view = getLayoutInflater().inflate(R.layout.item_phnumber_text, null);
        TextView text = (TextView) view.findViewById(R.id.update_status);
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text.setText("\u1000\u102c\u1038\u101c\u102d\u102f\u1004\u103a\u1038\u1021\u101e\u1005\u103a\u1019\u103b\u102c\u1038 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a");
        TextStyler.applyToView(context, text, 1, true, true);
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);

        // Not cancelable, so the user cannot close it; only error_updating or update_finish
        // dismiss it.
        alertDialog = new AlertDialog.Builder(BusActivity.this, R.style.Theme_AppCompat_Light_Dialog)
            .setView(view, margin, margin, margin, margin)
            .setCustomTitle(null)
            .setCancelable(false)
            .create();

        alertDialog.show();
      }

      if (intent.getAction().equals("error_updating")) {

        // The null and isShowing checks cover an error or finish broadcast that arrives with no
        // progress dialog open.
        if (alertDialog != null && alertDialog.isShowing()) {
          alertDialog.dismiss();
        }

        TextView title = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
        title.setText("\u1010\u1005\u103a\u1005\u102f\u1036\u1010\u1005\u103a\u1001\u102f \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b");
        TextStyler.applyToView(context, title, 1, true, true);
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);
        new AlertDialog.Builder(BusActivity.this, R.style.Theme_AppCompat_Light_Dialog)
            .setView(title, margin, margin, margin, margin)
            .setCustomTitle(null)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            })
            .show();
      }

      if (intent.getAction().equals("start_upload")) {
      }

      if (intent.getAction().equals("error_upload")) {
        // Logs the failed upload before showing the error dialog.
        Analytics.logEvent("btn.click", "upload_photo_bus_screen_", "failed");
        TextView title = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
        title.setText(R.string.upload_error_text);
        TextStyler.applyToView(context, title, 1, true, true);
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);
        new AlertDialog.Builder(BusActivity.this, R.style.Theme_AppCompat_Light_Dialog)
            .setView(title, margin, margin, margin, margin)
            .setCustomTitle(null)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            })
            .show();
      }

      // finish_upload and update_finish form one if/else chain, while the earlier actions are
      // tested independently.
      if (intent.getAction().equals("finish_upload")) {
        Analytics.logEvent("btn.click", "upload_photo_bus_screen_", "success");
        TextView title = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
        title.setText(R.string.thank_text);
        TextStyler.applyToView(context, title, 1, true, true);
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);
        new AlertDialog.Builder(BusActivity.this, R.style.Theme_AppCompat_Light_Dialog)
            .setView(title, margin, margin, margin, margin)
            .setCustomTitle(null)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            })
            .show();
      } else if (intent.getAction().equals("update_finish")) {

        if (alertDialog != null && alertDialog.isShowing()) {
          alertDialog.dismiss();
        }
        // Example: service size 5 and location size 0 give "5 Bus Lines Updated\n"; if both are 0
        // the dialog still shows, with empty text.
        String text = "";

        // getIntExtra defaults to 0, so a missing extra is treated the same as zero updates.
        if (intent.getIntExtra("update_service_size", 0) != 0) {
          text =
              text + intent.getIntExtra("update_service_size", 0) + " Bus Lines Updated\n";
        }

        if (intent.getIntExtra("update_location_size", 0) != 0) {
          text =
              text + intent.getIntExtra("update_location_size", 0) + " Locations Updated\n";
        }

        TextView title = (TextView) getLayoutInflater().inflate(R.layout.dialog_title, null);
        title.setText(text);
        TextStyler.applyToView(context, title, 1, true, true);
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);
        // Unlike the other dialogs this one has a bottom margin of 0, likely because the text
        // already ends with a newline.
        new AlertDialog.Builder(BusActivity.this, R.style.Theme_AppCompat_Light_Dialog)
            .setView(title, margin, margin, margin, 0)
            .setCustomTitle(null)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            })
            .show();
      }
    }
  }
}
