/*
 * Drives BusActivity's suggest-a-line dialog under Robolectric through the camera permission
 * prompt, its error messages, photos from a faked camera and gallery, and the upload of those
 * photos through TransferService to a local StandInServer. MediaStoreProvider is registered under
 * the media store authority, and each URI it hands out is backed by a file whose streams are wired
 * into Robolectric's content resolver, so the fragment can write, read and query photos. tap,
 * takePhoto and pickPhoto act as the user and their apps, and runTransfers starts the queued
 * TransferService commands as Android would. A second test checks that the open dialog fragment is
 * restored after the activity is recreated.
 */
package com.quanorel.waypyay.Fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.activities.BusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** SuggestFragment, the "suggest a new bus line" dialog of BusActivity, up to the S3 store. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

    /**
     * The shared application; its shadow records started services and granted permissions, which
     * the helpers below read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Android's media store, which Robolectric lacks: files by content URI, the paths in its DATA
     * column. Android uses it for a camera's output URI of an app targeting API 23, and the app
     * stores its photos in it.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Content URI to backing file. Entries are only ever added, so the map size always counts
         * the URIs handed out.
         */
        private final Map<Uri, File> files = new HashMap<>();

        /**
         * Makes the next URI and wires it to the file. The id is files.size() + 1, so the first
         * URI ends in /1 and, with two files already held, the next ends in /3.
         */
        private Uri add(File file) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() + 1);
            files.put(uri, file);
            // Registering stream suppliers makes openOutputStream and openInputStream on this URI
            // reach the file. A supplier cannot throw a checked exception, so an IOException is
            // rethrown as UncheckedIOException.
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            // Each open makes a new FileOutputStream, which truncates the file, so a second write
            // replaces the earlier content.
            resolver.registerOutputStreamSupplier(uri, () -> {
                try { return new FileOutputStream(file); } catch (IOException e) { throw new UncheckedIOException(e); }
            });
            resolver.registerInputStreamSupplier(uri, () -> {
                try { return new FileInputStream(file); } catch (IOException e) { throw new UncheckedIOException(e); }
            });
            return uri;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the method name and wraps the given file path in a new URI, returned in the
         * Bundle under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String path, Bundle extras) { // scan_file
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(path)));
            return out;
        }
        /**
         * Ignores the URI and values and backs the new entry with an empty temp .jpg, which the
         * caller then fills through write.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            try { return add(File.createTempFile("media", ".jpg")); } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        /**
         * Ignores projection, selection and order and answers one row holding the file path in the
         * DATA column. A URI not made by add has no map entry, and getPath then throws a
         * NullPointerException.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get(uri).getPath()});
            return cursor;
        }
        /**
         * Fixed answers: every URI is a JPEG, every update reports one row and every delete
         * reports none.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    /** A tap on a view of the dialog; its click handler takes taps again after the main looper runs. */
    private static void tap(View dialog, int id) {
        // performClick runs the listener at once. Idling the main looper then runs whatever it
        // posted, such as showing a dialog, before the test's next step.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the app's content resolver, so a media store URI reaches the supplier
     * registered in add. The bytes use the platform default charset, and try-with-resources closes
     * the stream.
     */
    private static void write(Uri uri, String content) throws IOException {
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(content.getBytes());
        }
    }

    /** The user's camera app: writes its photo to the output URI it was given and returns OK. */
    private static void takePhoto(BusActivity bus, View dialog) throws Exception {
        // The fragment must start the capture for result. Its EXTRA_OUTPUT URI has to come from
        // MediaStoreProvider for write to reach a file.
        tap(dialog, R.id.add_camera);
        Intent capture = shadowOf(bus).getNextStartedActivityForResult().intent;
        write((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "camera photo");
        // The result carries no data intent, so the fragment can only find the photo through the
        // output URI it chose.
        shadowOf(bus).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The user's gallery app: returns the media store URI of the picked photo. */
    private void pickPhoto(BusActivity bus, View dialog, String content) throws Exception {
        // The fragment starts a chooser, so the ACTION_PICK intent is checked inside its
        // EXTRA_INTENT.
        tap(dialog, R.id.add_gallery);
        Intent chooser = shadowOf(bus).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // insert makes a new temp-file URI for each pick, so each picked photo keeps its own
        // content.
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        write(picked, content);
        shadowOf(bus).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Reads the message of the app's text dialogs. It throws if the latest dialog has no
     * dialogText view, which is why the waits below check for the view first.
     */
    private static String shownText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString();
    }

    /** Android runs the TransferService that each TransferUtility started: one instance, until it is destroyed. */
    private ServiceController<TransferService> runTransfers() {
        // The first queued intent builds and creates the single service. The loop then feeds it
        // that intent and each later one with start ids 1, 2 and so on; two queued uploads give
        // ids 1 and 2.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<TransferService> service = Robolectric.buildService(TransferService.class, started).create();
        for (int id = 1; started != null; id++, started = shadowOf(app).getNextStartedService()) {
            service.get().onStartCommand(started, 0, id);
        }
        // The controller is returned so the caller can destroy the service before the next round
        // builds a new one.
        return service;
    }

    @Test
    public void photosFromCameraAndGalleryReachTheS3Store() throws Exception {
        // Without this provider, Robolectric has no media store for the fragment to insert into or
        // query.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A resolvable activity for ACTION_IMAGE_CAPTURE, so the package manager finds a camera
        // app for the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The server starts with an empty JSON object for its data. Only its uploads are used
        // here.
        StandInServer server = TestHost.startServer("{}");
        ActivityController<BusActivity> screen = Robolectric.buildActivity(BusActivity.class).setup();
        try {
            BusActivity bus = screen.get();
            // Opening the suggest dialog first asks for the camera permission alone and shows no
            // dialog until the answer comes.
            shadowOf(bus).clickMenuItem(R.id.suggest_new_bus);
            ShadowActivity.PermissionsRequest request = shadowOf(bus).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
            assertNull(ShadowDialog.getLatestDialog());
            // Robolectric does not answer a permission request itself, so the grant is recorded
            // and the result is handed to the activity by hand.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // the user allows it
            bus.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            TestHost.settle(100);
            // The decor view of the suggest dialog is kept for later taps while message dialogs
            // open and close over it.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

            // The info icon shows a message dialog with the ph_no_info text, which is closed
            // before the next tap.
            tap(dialog, R.id.info_image);
            assertEquals(bus.getString(R.string.ph_no_info), shownText(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();
            // Sending the form before any photo or phone number is given shows the
            // error_suggest_title message.
            tap(dialog, R.id.email_suggest);
            assertEquals(bus.getString(R.string.error_suggest_title), shownText(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();

            // A camera photo and then a gallery photo fill both image slots, so the add-image
            // buttons are hidden.
            takePhoto(bus, dialog);
            pickPhoto(bus, dialog, "gallery photo");
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.image2_container).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.add_image_container).getVisibility());
            // Deleting the first image clears its drawable and hides its slot. The next camera
            // photo then fills that freed slot.
            tap(dialog, R.id.image1_delete);
            assertNull(((ImageView) dialog.findViewById(R.id.suggest_image1)).getDrawable());
            assertEquals(View.GONE, dialog.findViewById(R.id.image1_container).getVisibility());
            takePhoto(bus, dialog);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.image1_container).getVisibility());

            ((TextView) dialog.findViewById(R.id.ph_no_edit)).setText("09250123456");
            // With two photos and a phone number, sending queues one TransferService start for
            // each upload.
            tap(dialog, R.id.email_suggest);
            TestHost.waitFor(() -> shadowOf(app).getAllStartedServices().size() == 2); // both uploads queued
            ServiceController<TransferService> transfers = runTransfers();
            // Both bodies must arrive. The gallery body is matched by content, and each key must
            // begin with the bucket path and the typed phone number.
            TestHost.waitFor(() -> server.getUploads().size() == 2);
            assertTrue(server.getUploads().values().stream().anyMatch(body -> new String(body).equals("gallery photo")));
            for (String key : server.getUploads().keySet()) {
                assertTrue(key, key.startsWith("bucket.example/user-uploads/09250123456_101_"));
            }
            // Success shows the thank_text dialog once the uploads finish.
            TestHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogText) != null
                    && bus.getString(R.string.thank_text).equals(shownText(ShadowDialog.getLatestDialog())));
            // Destroying the service lets the next runTransfers create a fresh one.
            transfers.destroy();

            // Again from the empty search's button; the store is gone once the upload is queued: the error dialog
            ((SearchView) bus.findViewById(R.id.toolbar_search)).setQuery("none", false);
            // The empty search shows suggest_button, the second way into the same dialog.
            bus.findViewById(R.id.suggest_button).performClick();
            TestHost.settle(100);
            dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Only one photo is sent, so one upload is queued. The server is then stopped before
            // the service runs, so the transfer fails and upload_error_text is shown.
            pickPhoto(bus, dialog, "another photo");
            tap(dialog, R.id.email_suggest);
            TestHost.waitFor(() -> shadowOf(app).getAllStartedServices().size() == 1);
            server.stop();
            runTransfers();
            TestHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogText) != null
                    && bus.getString(R.string.upload_error_text).equals(shownText(ShadowDialog.getLatestDialog())));

            // And with the server gone before sending
            Dialog failed = ShadowDialog.getLatestDialog();
            // Here the server is already down when the form is sent. The wait requires a dialog
            // other than the earlier failed one, so the stale error dialog cannot satisfy it.
            bus.findViewById(R.id.suggest_button).performClick();
            TestHost.settle(100);
            dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            pickPhoto(bus, dialog, "a third photo");
            tap(dialog, R.id.email_suggest);
            TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().findViewById(R.id.dialogText) != null
                    && bus.getString(R.string.upload_error_text).equals(shownText(ShadowDialog.getLatestDialog())));
        } finally {
            // Closing the controller tears the activity down. The server is stopped here as well,
            // so a failing assertion still frees its port.
            screen.close(); // off the event bus
            server.stop();
        }
    }

    @Test
    public void theOpenDialogOutlivesARotation() throws Exception {
        // The permission is granted up front, so the menu item opens the dialog directly with no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<BusActivity> screen = Robolectric.buildActivity(BusActivity.class).setup();
        try {
            shadowOf(screen.get()).clickMenuItem(R.id.suggest_new_bus);
            TestHost.settle(100);
            // recreate destroys the activity and builds a new one from saved state. The fragment
            // is then looked up by its tag in the new activity's fragment manager.
            screen.recreate();
            TestHost.settle(100);
            DialogFragment suggest = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("suggest_fragment");
            assertTrue(suggest.getDialog().isShowing());
        } finally {
            screen.close();
        }
    }
}
