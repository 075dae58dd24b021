/*
 * Booking form for one item passed in as a parcel: name, phone, seat count, a date chosen from a
 * calendar dialog and an optional remark. The floating button runs validate, which marks every
 * invalid field and, only when all of them pass and the device is online, posts the enquiry
 * through Retrofit while a progress dialog is shown. The callbacks write the server's message or
 * 'Error' into that dialog and close it after three seconds; a success also finishes the activity.
 * The calendar dialog is built once and reused, and its OK button sets both selectedDate, which is
 * what gets sent, and the visible date text.
 */
package com.quanorel.waypyay.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.squareup.timessquare.CalendarPickerView;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.Model.PostReply;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.api.EnquiryApi;
import com.quanorel.waypyay.util.NetworkUtils;
import com.quanorel.waypyay.network.ApiClient;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BookActivity extends AppCompatActivity {

   @Bind(R.id.book_phone)
   EditText phone;
    @Bind(R.id.book_tool)
    Toolbar toolbar;
    @Bind(R.id.book_seats)
    EditText bookseats;
    @Bind(R.id.book_name)
    EditText name;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.remark_book)
    EditText remarks;
    @Bind(R.id.calanderView)
    EditText calenderPick;
    @Bind(R.id.bookImage)
    ImageView imageView;

    /**
     * progressDialog, progressBar and textView are created in validate and then used by the
     * network callbacks to show the outcome.
     */
    private Dialog progressDialog;
    private ProgressBar progressBar;
    private TextView textView;
    private String type;
    private int id;
    private ParcelableModel model;
    /**
     * Set only by the calendar dialog's OK button, in yyyy-MM-dd form.
     */
    private String selectedDate;
    private CalendarPickerView calendarView;
    private AlertDialog calendarDialog;
    private String remark;
    private String itemName;
    private Calendar calendar;
    private String url;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        Date now =new Date();
        // The id, name, extra (used as the image URL) and type all come from this parcel; without
        // it the next line fails on null.
        model=  getIntent().getParcelableExtra("parcel");
        id=model.getId();
        toolbar.setBackgroundDrawable(getResources().getDrawable(R.color.PrimaryColor));
        itemName=model.getName();
        url=model.getExtra();
        setSupportActionBar(toolbar);
        type=model.getType();
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Draws the toolbar above its siblings in the parent, so overlapping sibling views do not
        // cover it.
        toolbar.getParent().bringChildToFront(toolbar);

        /*Start using styled fonts where required*/
        phone.setHint(getResources().getString(R.string.phone_));
        bookseats.setHint(getResources().getString(R.string.seats_));
        calenderPick.setHint(getResources().getString(R.string.calender_text));
        remarks.setHint(getResources().getString(R.string.remark));

        TextStyler.applyToView(BookActivity.this,phone, 1, true, true);
        TextStyler.applyToView(BookActivity.this,name, 1, true, true);
        TextStyler.applyToView(BookActivity.this,bookseats, 1, true, true);
        TextStyler.applyToView(BookActivity.this,calenderPick, 1, true, true);
        TextStyler.applyToView(BookActivity.this,remarks, 1, true, true);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookActivity.this.validate(view);
            }
        });

    }

    public void validate(View view){
        // When offline, only the snackbar is shown and no field is checked.
        if (!NetworkUtils.isConnected(getBaseContext())) {
            Snackbar.make(view, "No Internet Connection", Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        } else {
            // Each check below sets its own error, so one tap marks every invalid field instead of
            // stopping at the first.
            if(name.getText().toString().length()<=0){
                name.setError("Please enter Name");
            }
            if(phone.getText().toString().length()<=0 || !isValidPhone(phone.getText().toString())){
                phone.setError("Please enter valid phone number");
            }
            // Empty, '0' and '00' are refused; the value is compared as text, not parsed, so any
            // other text passes here.
            if(bookseats.getText().toString().length()<=0||
                    bookseats.getText().toString().equalsIgnoreCase("0") ||
                    bookseats.getText().toString().equalsIgnoreCase("00")
                    ){
                bookseats.setError("Please enter total seat number");
            }
            if(calenderPick.getText().length() <=0){
                calenderPick.setError("Please choose the date");
            }
            String nameText=name.getText().toString();

            // A blank remark is sent as 'No Remark', so the request always carries a value.
            if(remarks.getText().length()>0){
                remark=remarks.getText().toString();
            }else{
                remark = "No Remark";
            }
            // Repeats the checks above, plus a second connectivity test, because setError does not
            // stop execution.
            if(phone.getText().toString().length()>0 &&
                    name.getText().toString().length()>0 &&
                    bookseats.getText().toString().length()>0 && !bookseats.getText().toString().equalsIgnoreCase("0")
                    && !bookseats.getText().toString().equalsIgnoreCase("00")
                    && calenderPick.getText().toString().length()>0 && isValidPhone(phone.getText().toString())
                    && NetworkUtils.isConnected(getApplicationContext())) {

                String seats=bookseats.getText().toString();
                // The item id is sent as a string, and the date is selectedDate rather than the
                // field's text.
                Call<PostReply> bookReplyCall = ApiClient.getRetrofit().create(EnquiryApi.class).saveEnquiry(phone.getText().toString(),nameText,selectedDate,seats,id+"",type,remark);

                progressDialog = new Dialog(BookActivity.this,R.style.mydialogstyle);
                progressDialog.setContentView(R.layout.item_progress_dialog);
                progressBar= (ProgressBar) progressDialog.findViewById(R.id.progress);
                textView=(TextView) progressDialog.findViewById(R.id.update_status);
                textView.setText("Sending");
                // Dialog.create exists only from API 21; on older versions, show builds the dialog
                // on its own.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressDialog.create();
                }
                // Touching outside cannot close it, so it stays up until a callback dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();


                bookReplyCall.enqueue(new Callback<PostReply>() {
                    @Override
                    public void onResponse(Response<PostReply> response, Retrofit retrofit) {
                        PostReply postReply =response.body();
                        // An error status has no body: handled as a failure.
                        if (postReply == null) {
                            onFailure(new NullPointerException());
                            return;
                        }
                        // The server's message replaces 'Sending' and the spinner is hidden; three
                        // seconds later the dialog is closed if still open and the screen
                        // finishes.
                        BookActivity.this.textView.setText(postReply.getMessage().toString());
                        BookActivity.this.progressBar.setVisibility(View.INVISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (BookActivity.this.progressDialog.isShowing())
                                    BookActivity.this.progressDialog.dismiss();
                                BookActivity.this.finish();
                            }
                        }, 3000L);

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        // Only a dialog still on screen is updated; the activity stays open so the
                        // form can be sent again, and the spinner stays visible beside 'Error'.
                        if (BookActivity.this.progressDialog.isShowing()) {
                            BookActivity.this.textView.setText("Error");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    BookActivity.this.progressDialog.dismiss();
                                }
                            }, 3000L);
                        }
                    }
                });
            }
        }



    }

       @Override
    protected void onResume() {
        super.onResume();
        toolbar.setTitle(itemName);
        TextStyler.applyToView(BookActivity.this, toolbar, 1, true, true);
        Glide.with(BookActivity.this).load(url).centerCrop()
                .placeholder(getResources().getDrawable(R.drawable.placeholder))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        toolbar.setBackgroundDrawable(getResources().getDrawable(R.color.PrimaryColor));

        // Set again on each resume, replacing the previous listener. Every touch event reaches it,
        // not only taps; showing the already shown dialog again has no further effect, the
        // keyboard is hidden, and returning false lets the EditText handle the event as usual.
        calenderPick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == calenderPick){
                    AlertDialog dialog =showDateDialog("Please choose the date", R.layout.item_calendar_dialog);
                    dialog.show();
                    InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

    }

    /**
     * Builds the dialog on first use only; later calls return the cached dialog and ignore title
     * and layout.
     */
    private AlertDialog showDateDialog(String title, int layout){

        if (calendarDialog ==null) {
            calendarView= (CalendarPickerView) getLayoutInflater().inflate(layout, null, false);

            Calendar endCalendar =Calendar.getInstance();
                     endCalendar.add(Calendar.YEAR,1);
            Date date = new Date();
            // Dates run from today to one year ahead, one date at a time, with today preselected.
            calendarView.init(Calendar.getInstance().getTime(), endCalendar.getTime())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDate(date);

            calendarDialog = new AlertDialog.Builder(BookActivity.this)
                    .setTitle(title)
                    .setView(calendarView)
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Date selectedDates= calendarView.getSelectedDate();
                            // Locale.US keeps the digits and the yyyy-MM-dd format fixed whatever
                            // the device language.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                            selectedDate=simpleDateFormat.format(selectedDates);
                            calenderPick.setText(selectedDate);
                            // Clears any error that validate set once a date is chosen.
                            calenderPick.setError(null);
                            dialog.dismiss();
                        }
                    }).create();
            // Runs each time the reused dialog is shown, after its window exists.
            calendarDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    calendarView.fixDialogDimens();
                }
            });
        }

        return calendarDialog;

    }


    /**
     * Accepts only 7 to 11 characters, then has PhoneNumberUtil parse the text with MM as the
     * default region and check it. '+12345678901' has 12 characters and fails before parsing, and
     * text that cannot be parsed returns false instead of throwing.
     */
    protected boolean isValidPhone(String phone) {
        try {
            if (7 <= phone.length() && phone.length() <= 11) {
                PhoneNumberUtil phoneUtil =PhoneNumberUtil.getInstance();
                return phoneUtil.isValidNumber(phoneUtil.parse(phone, "MM"));
            }
        } catch (NumberParseException e) {
            return false;
        }
        return false;
    }
}
