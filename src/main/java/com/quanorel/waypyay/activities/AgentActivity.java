/*
 * Shows one agent's details: a collapsing title, an image, a call button and one row per address.
 * The agent is loaded from the local database on each resume and the address rows are inflated
 * into the description container, then removed on pause so the next resume starts empty. Phone
 * numbers inside address text are found with a regex; they become tel: links and, through a
 * per-row button, a dialog listing the numbers to dial. Every dial uses ACTION_DIAL, which opens
 * the dialer with the number filled in but does not place the call.
 */
package com.quanorel.waypyay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.data.Agent2;
import com.quanorel.waypyay.data.DbQueries;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentActivity extends BaseActivity{

    @Bind(R.id.agent_collapse)
    CollapsingToolbarLayout agentCollapse;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.agent_toolbar)
    Toolbar toolbar;
    @Bind(R.id.agent_fab)
    FloatingActionButton floatingActionButton;
    @Bind(R.id.agent_progress)
    FrameLayout agent_progress;
    @Bind(R.id.agent_pager)
    ImageView agent_pager;
    @Bind(R.id.agent_des)
    LinearLayout linearLayout;
    public static final String TAG=AgentActivity.class.getSimpleName();
    /**
     * Filled in onResume and read later by the call button's listener, which dials phones[0].
     */
    private String[] phones;
    /**
     * One entry per address row; each row's listener reads its own entry by index when clicked.
     */
    private String []addresses;

     @Override
     protected   void     onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With is_called set, the dialer opens at once with agent_number; if startActivity fails,
        // for example when no app handles the dial intent, only a toast is shown.
        if (getIntent().getBooleanExtra("is_called",false)){
            try {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:"+getIntent().getStringExtra("agent_number")));
                startActivity(dialIntent);
            } catch (Exception e) {
                Toast.makeText(AgentActivity.this,"Please insert Sim Card",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, with id 1 used when the intent carries no agent_id.
        Agent2 agent =DbQueries.loadAgent(getIntent().getIntExtra("agent_id",1));

        Analytics.logEvent("btn.click", "agents"+TAG, agent.getName());
        agentCollapse.setTitle(agent.getName());
        toolbar.setTitle(agent.getName());
        TextStyler.applyToView(AgentActivity.this,toolbar, 1, true, true);
        TextStyler.applyToView(AgentActivity.this, agentCollapse, 1, true, true);
        title.setText(getResources().getString(R.string.detail_descrip_title));
        TextStyler.applyToView(AgentActivity.this, title, 1, true, true);
        agent_progress.setVisibility(View.INVISIBLE);

        Glide.with(this)
                .load(agent.getUrl1())
                .fitCenter()
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(agent_pager);
        // A phone field without commas gives one entry, and an empty field gives one empty entry,
        // so the button then dials an empty tel: number.
        phones=agent.getPhone().split(",");
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:"+phones[0]));
                    startActivity(dialIntent);
                } catch (Exception e) {
                    Toast.makeText(AgentActivity.this,"Please insert Sim Card",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Addresses are separated by '|', escaped because split takes a regular expression.
        addresses=agent.getAddress().split("\\|");

        PhoneNumberUtil.getInstance();

        for (int i=0;i <addresses.length;i++){
            // Inflated against the container for its layout params but not attached; addView at
            // the end of the loop attaches it.
            View view = getLayoutInflater().inflate(R.layout.item_bus_detail, linearLayout, false);
            final TextView textView= (TextView) view.findViewById(R.id.address_field);
            final ImageButton imageButton=(ImageButton) view.findViewById(R.id.address_call);
            // runs of five or more digits, separators or plus signs are treated as phone numbers
            final Pattern phonePattern =Pattern.compile("[\\d+[\\s-]*\\d+]{5,}");

            textView.setText(addresses[i]+"\n");
            TextStyler.applyToView(AgentActivity.this, textView, 1, true, true);
            // Each run the pattern matches in the row's text becomes a tappable tel: link.
            Linkify.addLinks(textView, phonePattern, "tel:");
            // The call button is shown only on rows whose text has at least one run; INVISIBLE
            // keeps its space so rows stay aligned.
            if (!phonePattern.matcher(addresses[i]).find()){
                imageButton.setVisibility(View.INVISIBLE);
            }else {
                final int index = i;
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rescans on each click. Only runs longer than five characters are
                        // offered, with hyphens stripped, and the first of them marks where the
                        // address text ends. For 'Main St Ph: 09-123-456' the run is '
                        // 09-123-456', since the space before it is in the class; the list gets '
                        // 09123456' and the title becomes 'Main St ' once 'Ph:' is removed.
                        Matcher matcher = phonePattern.matcher(addresses[index]);
                        ArrayAdapter<String> phoneNumbers = new ArrayAdapter<String>(AgentActivity.this, R.layout.dialog_call_title);
                        String anchor ="";
                        while (matcher.find()){
                            if (matcher.group().length()>5){
                                if (anchor.length()==0){
                                    anchor=matcher.group();
                                }
                                phoneNumbers.add(matcher.group().replace("-",""));
                            }
                        }
                        // If every run is exactly five characters, anchor stays empty, indexOf
                        // returns 0, and both the title and the number list are empty.
                        String address = addresses[index].substring(0, addresses[index].indexOf(anchor));
                        if (address.contains("Ph:")){
                            address=address.replace("Ph:","");
                        }
                        if (address.contains("ph:")){
                            address=address.replace("ph:","");
                        }
                        showCallDialog(phoneNumbers,address);
                    }
                });
            }
            linearLayout.addView(view);
        }

    }

    @Override
    protected void onPause() {
        // Removing the rows here stops the next onResume from adding a second set; it runs before
        // super.onPause, which unregisters the sync receiver.
        linearLayout.removeAllViews();
        super.onPause();
    }

    /**
     * Builds a dialog whose title is the call icon beside the address and whose items are the
     * adapter's numbers; the local linearLayout shadows the field of the same name, so the address
     * container is not touched here.
     */
    public void showCallDialog(final ArrayAdapter<String> phoneNumbers, String address){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AgentActivity.this);
        // The adapter uses this same layout for its items, so its root must be a TextView for both
        // uses.
        TextView textView  = (TextView)getLayoutInflater().inflate(R.layout.dialog_call_title,null);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_call_black_48dp);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding =(int)getResources().getDimension(R.dimen.margin_extra_short);
        linearLayout.setPadding(padding,padding,padding,padding);
        textView.setPadding(padding,0,0,0);
        textView.setText(address);
        TextStyler.applyToView(AgentActivity.this, textView, 1, true, true);
        alertDialog.setCustomTitle(linearLayout);

        alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
        });

        alertDialog.setAdapter(phoneNumbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so the number comes straight from the
                // adapter.
                String number = phoneNumbers.getItem(which);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+number));
                try{
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(AgentActivity.this, R.string.sim_no_question, Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.show();
    }

}
