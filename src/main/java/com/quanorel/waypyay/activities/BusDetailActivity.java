/*
 * Shows the details of one bus rental service, picked by the "id" intent extra, with a fading
 * toolbar, a bookmark star and a dialog for dialling an agent. onCreate binds the views and sets
 * up the toolbar, and every onResume hands the activity to the shared BusDetailPresenter, sets the
 * id and asks it to load. bindBus, showError and showCallCard are public so that code can fill in
 * or change the screen. Scrolling sets one alpha value, used for both the toolbar background and
 * the title color, and that value is saved with the instance state and read back on recreate.
 */
package com.quanorel.waypyay.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.Widget.CustomScrollView;
import com.quanorel.waypyay.presenter.BusDetailPresenter;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.util.JsonUtils;
import com.quanorel.waypyay.data.Agent2;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.RentalBase;

import java.util.ArrayList;
import java.util.List;

public class BusDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.customScrollView)
    CustomScrollView customScrollView;
    @Bind(R.id.image_pager)
    ViewPager imagePager;
    @Bind(R.id.descrip)
    LinearLayout detailDescrip;
    @Bind(R.id.route)
    TextView route;
    @Bind(R.id.extra)
    TextView extra;
    @Bind(R.id.call_card)
    CardView callCard;
    @Bind(R.id.call_home)
    TextView callHome;
    @Bind(R.id.descrip_title)
    TextView desTitle;
    @Bind(R.id.extra_title)
    TextView extraTitle;
    @Bind(R.id.descrip_container)
    CardView desContainer;
    @Bind(R.id.route_container)
    CardView routeContainer;
    @Bind(R.id.extra_container)
    CardView extraContainer;

    @Bind(R.id.actionBarTitle)
    TextView actionBarTitle;

    @Bind(R.id.titleName)
    TextView titleName;

    @Bind(R.id.bookmark_star)
    ImageView bookMarkStar;

    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.premium_view)
    ImageView premiumView;

    private BusDetailPresenter detailPresenter;
    /**
     * Made on the first call to buildAgentDialog and reused for every later call.
     */
    private AlertDialog        agentDialog;

    private Intent intent;

    private List<String> agentNames;

    /**
     * Read from the intent on each onResume, and 1 when the extra is absent.
     */
    private int id;

    private final String scrollKey = "SCROLL";
    /**
     * Runs from 0, fully clear, to 255, fully opaque. It is the value saved under scrollKey and
     * restored in setupToolbar.
     */
    private int scrollAlpha;

    /**
     * Fades the toolbar in over the distance the image pager and big title take up, minus the
     * action bar height. Example: pager 600 px, title 100 px, action bar 150 px gives 550; a
     * scroll of 275 gives 0.5 and an alpha of 127. Scrolls below 0 count as 0, and scrolls past
     * 550 stay at 255.
     */
    private CustomScrollView.ScrollListener scrollListener = new CustomScrollView.ScrollListener() {
        @Override
        public void notifyScrollChanged(int l, int t, int oldl, int oldt) {
            int minHeight = (imagePager.getHeight() + titleName.getHeight()) - getSupportActionBar().getHeight();
            float percent = (float) Math.min(Math.max(t, 0), minHeight) / (minHeight);
            scrollAlpha = (int) (percent * 255);

            toolbarBackground.setAlpha(scrollAlpha);

            // The title stays white and only its alpha changes, so it fades in together with the
            // toolbar background.
            int mColor = Color.argb(scrollAlpha, Color.red(Color.WHITE),
                    Color.green(Color.WHITE), Color.blue(Color.WHITE));
            actionBarTitle.setTextColor(mColor);
        }
    };

    /**
     * Set in setupToolbar from onCreate. The scroll listener is registered only in onResume, which
     * comes later, so the field is already set when the listener uses it.
     */
    private Drawable toolbarBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        setupToolbar(savedInstanceState);

    }

    /**
     * Turns off the standard title so that only the custom actionBarTitle view shows. It then
     * gives the toolbar and title the alpha that was saved, or 0 on a first launch, so the screen
     * opens in the same fade state.
     */
    private void setupToolbar(Bundle state) {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Puts the toolbar above its sibling views in the parent, so it stays on top of the
        // content while that scrolls under it.
        toolbar.getParent().bringChildToFront(toolbar);

        toolbarBackground = toolbar.getBackground();
         if (state != null) scrollAlpha = state.getInt(scrollKey);
          else scrollAlpha = 0;
        toolbarBackground.setAlpha(scrollAlpha);

        int mColor = Color.argb(scrollAlpha, Color.red(Color.WHITE),
                Color.green(Color.WHITE), Color.blue(Color.WHITE));
        actionBarTitle.setTextColor(mColor);

    }

    /**
     * Ignores the throwable and shows the same short toast whatever went wrong.
     */
    public void showError(Throwable throwable) {
        Toast.makeText(appContext,"error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills in the screen from one rental, and can run again on each resume. A rank of exactly
     * 9999 shows the premium badge. A bookmark of 1 tints the star with the primary color, and any
     * other value tints it light grey.
     */
    public void bindBus(final RentalBase rental) {
        actionBarTitle.setText(rental.getName());
        if(rental.getRank() == 9999) premiumView.setVisibility(View.VISIBLE);
        else premiumView.setVisibility(View.GONE);
        TextStyler.applyToView(this,actionBarTitle,1,true,false);

        titleName.setText(rental.getName());
        TextStyler.applyToView(this,titleName,1,true,false);

        switch(rental.getBookmark()) {
            case 0:
                bookMarkStar.setColorFilter(Color.LTGRAY);
                break;
            case 1:
                bookMarkStar.setColorFilter(getResources().getColor(R.color.PrimaryColor));
                break;
            default:
                bookMarkStar.setColorFilter(Color.LTGRAY);
        }

        route.setText(rental.getRoutes());

        extraTitle.setText(getResources().getString(R.string.extra));
        TextStyler.applyToView(this,extraTitle,1,true,true);
        TextStyler.applyToView(this,route,1,true,false);

        // set extra, replacing what an earlier resume showed
         extra.setText("");
         String mText = rental.getExtra();
        if (mText != null && mText.length() != 0) {

            // Each entry in the parsed array is followed by a blank line. If the string is null or
            // empty, or parses to no entries, the whole extra card is hidden.
            String[] parsedText = JsonUtils.parseStringArray(mText);
            if(parsedText.length > 0) {
                for(int i = 0 ; i < parsedText.length ; i++ ) {
                    extra.append(parsedText[i]);
                    extra.append("\n\n");

                    TextStyler.applyToView(this,extra,1,true,false);

                }
            }
            else extraContainer.setVisibility(View.GONE);
        }
        else extraContainer.setVisibility(View.GONE);

        // Every tap flips the value stored for this service, updates the star's color and writes
        // the new value back. The value is read fresh from DbQueries because the captured rental
        // keeps its old bookmark after earlier taps.
        bookMarkStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decides from the bookmark value stored when the star is tapped.
                switch(DbQueries.loadService(rental.getId()).getBookmark()) {
                    case 0:
                        Analytics.logEvent("btn.click","servicesbus_detail_screen_bookmarked",rental.getName());
                        bookMarkStar.setColorFilter(getResources().getColor(R.color.PrimaryColor));
                        DbQueries.setServiceBookmark(rental.getId(),1);
                        break;
                    case 1:
                        Analytics.logEvent("btn.click","servicesbus_detail_screen_unbookmarked",rental.getName());
                        bookMarkStar.setColorFilter(Color.LTGRAY);
                        DbQueries.setServiceBookmark(rental.getId(),0);
                        break;
                    // Any stored value other than 0 or 1 is reset to 0, and nothing is logged for
                    // it.
                    default:
                        bookMarkStar.setColorFilter(Color.LTGRAY);
                        DbQueries.setServiceBookmark(rental.getId(),0);
                        break;

                }

            }
        });
    }

    private void setCallHomeText() {
        callHome.setText(getResources().getString(R.string.express_detail_service));

    }

    /**
     * Does anything only while the card is GONE. After it is shown, later calls leave it as it is
     * and add no second click listener.
     */
    public void showCallCard() {
        if(callCard.getVisibility() == View.GONE) {
            callCard.setVisibility(View.VISIBLE);
            setCallHomeText();
            callCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildAgentDialog().show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        customScrollView.setScrollChangeListener(scrollListener);
        desTitle.setText(getResources().getString(R.string.detail_descrip_title));
        TextStyler.applyToView(this,desTitle,1,true,true);

        // The id is set on the presenter before loadBus, so the load is for this intent's service.
        id = getIntent().getIntExtra("id",1);
        // getInstance gives the shared presenter, so attachActivity runs on every resume to point
        // it at the current activity.
        detailPresenter = BusDetailPresenter.getInstance();
        detailPresenter.attachActivity(this);
        detailPresenter.setId(id);
        detailPresenter.loadBus();
        detailPresenter.setContext(this);
        detailPresenter.setupPager(imagePager,indicator);
        detailPresenter.addPhoneNumbers(detailDescrip);

    }

    @Override
    protected void onPause() {
        // Empties detailDescrip before pausing. The next onResume passes the same container to
        // addPhoneNumbers again, and this way it starts out empty.
        detailDescrip.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(scrollKey, scrollAlpha);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the dialog at most once. Active agents are read when it is first built, and every
     * later call returns that same dialog. If there are no active agents, the dialog has no rows.
     */
    public AlertDialog buildAgentDialog() {
        if (agentDialog == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LinearLayout ll = new LinearLayout(ContextHolder.getInstance().getContext());
            ll.setLayoutParams(new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);

            agentNames = new ArrayList<>();
            int padding = (int) getResources().getDimension(R.dimen.margin_normal);

            // collect the agent names
            final List<Agent2> agents = DbQueries.loadActiveAgents();
            for (Agent2 agent : agents) {
                agentNames.add(agent.getName());
            }

            // items is filled in the same order as agents, so row i in the dialog matches
            // agents.get(i) in the click handler.
            String[] items = new String[agentNames.size()];

            for (int i = 0; i < agentNames.size(); i++) {
                items[i] = agentNames.get(i);
            }


            // create textviews
            for (int i = 0; i < items.length; i++) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_background));
                tv.setPadding(padding, padding, padding, padding);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color.material_grey_850));
                tv.setText(items[i]);
                TextStyler.applyToView(appContext,tv,1,true,false);

                // Keeps a final copy of the loop index so the click listener knows which agent's
                // row was tapped.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        intent = new Intent(Intent.ACTION_DIAL);
                        // Only the first number in a comma-separated phone list is dialled. For
                        // example, "111,222" opens the dialler with tel:111.
                        String[] phone = agents.get(position).getPhone().split(",");
                        intent.setData(Uri.parse("tel:" + phone[0]));
                        Analytics.logEvent("btn.click","servicesbus_detail_screenagents_delivery",agents.get(position).getName() + "_" + phone[0]);
                        // ACTION_DIAL only opens the dialler and does not place the call. If no
                        // activity takes the intent, the exception is caught and logged, and a
                        // toast asks for a SIM card.
                        try {
                            startActivity(intent);
                        }
                        catch (Exception ex) {
                            Analytics.logEvent("btn.click","servicesbus_detail_screen_agents_delivery","no_sim_card");
                            Toast.makeText(getApplicationContext(), "Pls Insert the Sim Card", Toast.LENGTH_LONG).show();
                        }

                    }
                });


                ll.addView(tv);

                TextStyler.applyToView(this,ll,1,true,false);

            }

            builder.setView(ll);
            agentDialog = builder.create();

        }
        return agentDialog;
    }
}
