/*
 * Runs BookActivity as the rental screens start it, with a ParcelableModel in the "parcel" extra,
 * against a server whose data comes from RentalScreensTest.rentals. The test checks the image
 * loaded by Glide, the date picker, field validation with nothing sent, a refused enquiry that
 * leaves the form open, and an accepted enquiry whose posted fields are checked before the screen
 * finishes. Each result shows in a progress dialog that closes after three seconds of main-looper
 * time.
 */
package com.quanorel.waypyay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.quanorel.waypyay.Model.ParcelableModel;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.StandInServer;

/** The booking enquiry, opened as the rental screens open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the image's pixels
public class BookActivityTest {

    /**
     * One server per test; it is stopped after the test even when an assertion fails.
     */
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anEnquiryIsCheckedPostedAnsweredAndTheScreenCloses() throws Exception {
        // Car 3, id 3, must exist in the server's data for the enquiry to be accepted later.
        server = TestHost.startServer(RentalScreensTest.rentals(3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
                .putExtra("parcel", new ParcelableModel(3, "Car 3", "ENQ_RENTAL", server.getBaseUrl() + "img/a.png"));
        BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        ImageView image = book.findViewById(R.id.bookImage);
        // Glide first shows a placeholder and then cross-fades, so the drawable turns into a
        // TransitionDrawable whose layer 1 is the loaded bitmap. Native graphics mode makes its
        // pixel readable.
        TestHost.waitFor(() -> image.getDrawable() instanceof TransitionDrawable); // placeholder, then the image
        GlideBitmapDrawable loaded = (GlideBitmapDrawable) ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        assertEquals(Color.RED, loaded.getBitmap().getPixel(0, 0));

        EditText date = book.findViewById(R.id.calanderView);
        // A touch-down on the date field, not a click, opens the picker dialog.
        date.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        CalendarPickerView calendar = findCalendar(picker.getWindow().getDecorView());
        // A range from this month to the same month next year spans 13 months, one adapter item
        // each.
        assertEquals(13, calendar.getAdapter().getCount()); // this month to the same month next year
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getSelectedDate()));
        // The neutral button writes the selected date into the field as yyyy-MM-dd.
        picker.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today, date.getText().toString());

        EditText phone = book.findViewById(R.id.book_phone);
        EditText seats = book.findViewById(R.id.book_seats);
        EditText name = book.findViewById(R.id.book_name);
        // A seven-digit phone, zero seats and an empty name each fail validation, while the picked
        // date passes.
        phone.setText("0912345");
        seats.setText("0");
        book.findViewById(R.id.fab).performClick();
        TestHost.settle(300);
        assertEquals(Arrays.asList("Please enter valid phone number", "Please enter total seat number", "Please enter Name"),
                Arrays.asList(phone.getError().toString(), seats.getError().toString(), name.getError().toString()));
        assertNull(date.getError());
        // No progress dialog opened over the picker, and the server received no enquiry.
        assertEquals(picker, ShadowDialog.getLatestDialog()); // nothing sent
        assertTrue(server.getEnquiries().isEmpty());

        phone.setText("09420123456");
        seats.setText("2");
        name.setText("Ma Hla");
        // With Car 3 gone from the data, the server refuses and the dialog shows "Error". Three
        // seconds later it closes and the screen stays open.
        server.setData(RentalScreensTest.rentals(2)); // the server no longer has Car 3: it refuses
        book.findViewById(R.id.fab).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        TestHost.waitFor(() -> ((android.widget.TextView) refused.findViewById(R.id.update_status)).getText().toString().equals("Error"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(refused.isShowing());
        assertFalse(book.isFinishing()); // the form can be sent again

        // With Car 3 back, the same form is accepted, and the server numbers this first enquiry 1.
        server.setData(RentalScreensTest.rentals(3));
        book.findViewById(R.id.fab).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        android.widget.TextView status = progress.findViewById(R.id.update_status);
        TestHost.waitFor(() -> status.getText().toString().startsWith("Enquiry 1 received"));
        assertEquals("Enquiry 1 received: Ma Hla, 2 seat(s) on " + today + " for Car 3.", status.getText().toString());
        Map<String, String> expected = new HashMap<>();
        // Key and value pairs; the loop steps by two. No remark was typed, so "No Remark" is sent.
        String[] fields = {"no", "1", "ph", "09420123456", "name", "Ma Hla", "date", today, "seats", "2", "id", "3",
                "enquiry_type", "ENQ_RENTAL", "remark", "No Remark"};
        for (int i = 0; i < fields.length; i += 2) expected.put(fields[i], fields[i + 1]);
        // Copying into a HashMap lets equals compare entries whatever map type the server returns.
        assertEquals(expected, new HashMap<>(server.getEnquiries().get(0)));

        // Success closes the dialog after three seconds and, unlike the refusal, finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
        assertTrue(book.isFinishing());
    }

    /**
     * Depth-first search of the dialog's view tree; returns the first CalendarPickerView found, or
     * null.
     */
    private static CalendarPickerView findCalendar(View view) {
        if (view instanceof CalendarPickerView) return (CalendarPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarPickerView found = findCalendar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
