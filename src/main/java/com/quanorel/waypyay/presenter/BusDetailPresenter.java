/*
 * Shared presenter for the bus service detail screen, reached through getInstance. The caller sets
 * the context and service id and attaches the BusDetailActivity. setupPager loads the service into
 * bus, fills the image pager and checks ticket delivery. addPhoneNumbers builds one contact row
 * per contact entry, and a row's call button offers that entry's valid numbers in a dialog whose
 * choice opens the dialer. Because only setupPager sets bus, checkAvailability and addPhoneNumbers
 * read the service it last loaded.
 */
package com.quanorel.waypyay.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import text.font.styling.TextStyler;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.quanorel.waypyay.Adapters.ImagePagerAdapter;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.activities.BusDetailActivity;
import com.quanorel.waypyay.data.DbQueries;
import com.quanorel.waypyay.data.RentalBase;
import com.quanorel.waypyay.util.Analytics;
import com.quanorel.waypyay.util.ContextHolder;
import com.quanorel.waypyay.util.JsonUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusDetailPresenter {

    /**
     * Created on the first getInstance call and then kept, so id, context, bus and activity carry
     * over between detail screens until they are set again.
     */
    private static BusDetailPresenter instance;
    private int id;
    private Context context;
    private RentalBase bus;
    private BusDetailActivity activity;

    public void setContext(Context context){
        this.context = context ;
    }
    public static BusDetailPresenter getInstance(){
        if(instance == null){
            instance = new BusDetailPresenter();
        }
        return instance ;
    }
    public void setId(int id){
        this.id = id ;
    }
    public void loadBus(){
        try{
            // Loads the service for the current id and hands it to the activity; any exception
            // from the query or the binding is printed and passed to showError.
            activity.bindBus(DbQueries.loadService(id));
        }
        catch (Exception e){
            e.printStackTrace();
            activity.showError(e);
        }
    }

    public void checkAvailability(){
        try{
            // Shows the call card only for a ticket delivery value of "Available" or "a", ignoring
            // case. An empty value does nothing, and a null bus or null value ends in the caught
            // NullPointerException.
            if(bus.getTicketDelivery().length() > 0){
                if(bus.getTicketDelivery().equalsIgnoreCase("Available") || bus.getTicketDelivery().equalsIgnoreCase("a")){
                    activity.showCallCard();
                }
            }
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    public void attachActivity(Object o){
        this.activity = (BusDetailActivity)o ;

    }
    public void addPhoneNumbers(LinearLayout display){
        PhoneNumberUtil phoneNumberHelper = PhoneNumberUtil.getInstance();
        // Matches runs of five or more characters from a class of digits, whitespace, hyphens and
        // a few symbols, so a match can start with the space before a number.
        String regex = "[\\d+[\\s-]*\\d+]{5,}";
        Pattern phonePattern  = Pattern.compile(regex);
        String rawPhoneList = bus.getContacts();
        if(rawPhoneList != null && rawPhoneList.length() > 0){
            // The contacts field holds a JSON array of strings, and each string becomes one row.
            String[] phoneList = JsonUtils.parseStringArray(rawPhoneList) ;
            for(int i = 0 ; i < phoneList.length ; i++){
                View view = activity.getLayoutInflater().inflate(R.layout.item_bus_detail, display, false) ;
                TextView addressField = (TextView)view.findViewById(R.id.address_field) ;
                ImageButton callButton = (ImageButton)view.findViewById(R.id.address_call);
                Pattern pattern = Pattern.compile(regex);
                addressField.setText(phoneList[i] + "\n");

                TextStyler.applyToView(activity, addressField, 1, true, false);
                // Turns every pattern match in the row text into a tappable tel: link.
                Linkify.addLinks(addressField, pattern, "tel:");
                addressField.setTextIsSelectable(true);
                // Rows with no match hide their call button with INVISIBLE, which still keeps its
                // space in the layout.
                if(pattern.matcher(phoneList[i]).find()){
                    final int pos = i ;


                    callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Matcher matcher = phonePattern.matcher(phoneList[pos]);
                            ArrayAdapter<String> items = new ArrayAdapter<>(activity, R.layout.dialog_call_title);
                            String firstPhone = "";
                            while (matcher.find()) {

                                // Only matches longer than five characters count, so a
                                // five-character run that the pattern accepts is skipped.
                                if(matcher.group().length() > 5){
                                    // the text before the first long number is used as the dialog title
                                    if (firstPhone.length() == 0) {
                                        firstPhone = matcher.group();
                                    }
                                    try {
                                        if (matcher.group().length() > 5) {
                                            if (firstPhone.length() == 0) {
                                                firstPhone = matcher.group();
                                            }
                                            // Hyphens are removed, and the text is parsed with MM
                                            // as the default region for numbers without a country
                                            // code. Numbers that fail to parse or are not valid
                                            // are left out of the dialog.
                                            if (phoneNumberHelper.isValidNumber(phoneNumberHelper.parse(matcher.group().replace("-", ""), "MM"))) {
                                                items.add(matcher.group().replace("-", ""));

                                            }
                                        }


                                    } catch (NumberParseException e) {

                                    }
                                }

                            }

                            // ownerName is the row text before the first long match. For "Office
                            // Ph: 09-123456789", the match is " 09-123456789" with its leading
                            // space, so ownerName is "Office Ph:" and the label removal below
                            // leaves "Office ". With no long match, firstPhone stays empty,
                            // indexOf gives 0 and ownerName is empty.
                            String ownerName = phoneList[pos].substring(0, phoneList[pos].indexOf(firstPhone));
                            if(ownerName.contains("Ph:")){
                                ownerName = ownerName.replace("Ph:","");
                            }
                            if(ownerName.contains("ph:")){
                                ownerName = ownerName.replace("ph:", "");
                            }
                            // "Ph : " is removed only together with its trailing space, while
                            // "Ph:" and "ph:" are removed wherever they appear.
                            if(ownerName.contains("Ph : ")){
                                ownerName = ownerName.replace("Ph : " , "");
                            }
                            showCallDialog(items, ownerName);


                        }

                    });
                }
                else{
                    callButton.setVisibility(View.INVISIBLE);
                }
                display.addView(view);

            }

        }
    }
    public void showCallDialog(ArrayAdapter<String> items, String ownerName){
        Analytics.logEvent("btn.click", "servicesbus_detail_screen_dialog_show", ownerName);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = (TextView) activity.getLayoutInflater().inflate(R.layout.dialog_call_title, null);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.mipmap.ic_call_black_48dp);
        LinearLayout parent = new LinearLayout(activity);

        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(imageView);
        parent.addView(title);
        parent.setGravity(Gravity.CENTER_VERTICAL);
        // The extra-short margin dimension is truncated to whole pixels and pads all four sides of
        // the header; the title gets it only on its left, as the gap after the call icon.
        int pad = (int)context.getResources().getDimension(R.dimen.margin_extra_short);
        parent.setPadding(pad, pad, pad, pad);
        title.setPadding(pad, 0, 0, 0);
        title.setText(ownerName);
        TextStyler.applyToView(activity, title, 1, true, false);
        builder.setCustomTitle(parent);
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = items.getItem(which);
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                 try{
                     Analytics.logEvent("btn.click", "servicesbus_detail_screen_dialog_called", phone);

                     // Started from the context given to setContext. If startActivity throws, the
                     // failure is logged with a failed_ prefix and a toast is shown instead.
                     context.startActivity(callIntent);


                 }
                 catch(Exception e){
                     Analytics.logEvent("btn.click", "servicesbus_detail_screen_dialog_called","failed_" + phone);

                     Toast.makeText(context, R.string.sim_no_question, Toast.LENGTH_LONG).show();
                 }

            }
        });
        builder.show();
    }

    public void setupPager(ViewPager pager, CirclePageIndicator indicator){
        ArrayList<String> images = new ArrayList<>();
        // This is the only place bus is set; checkAvailability at the end of this method and
        // addPhoneNumbers both rely on it.
        bus = DbQueries.loadService(id);
        // The first image URL is always added and the second only when it is non-null and
        // non-empty, so the pager has one or two pages.
        images.add(DbQueries.loadService(id).getUrl1());
        if(DbQueries.loadService(id).getUrl2() != null && DbQueries.loadService(id).getUrl2().length() > 0){
            images.add(DbQueries.loadService(id).getUrl2());
        }

        pager.setAdapter(new ImagePagerAdapter(images));
        indicator.setViewPager(pager);
        indicator.setFillColor(ContextHolder.getInstance().getContext().getResources().getColor(R.color.PrimaryColor));
        indicator.setStrokeColor(ContextHolder.getInstance().getContext().getResources().getColor(R.color.PrimaryColor));
        checkAvailability();
    }
}
