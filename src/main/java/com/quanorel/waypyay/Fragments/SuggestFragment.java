/*
 * Dialog that lets the user attach up to two images, from the camera or the gallery, enter a phone
 * number and upload the images to an S3 bucket. Image slots fill in order: a result goes to slot
 * one when its ImageView is empty, otherwise to slot two, which also hides the add buttons.
 * sendAsAttachment checks connectivity and that at least one image is attached, then runs
 * UploadTask. The task's onPreExecute locks the form, its background step fetches credentials from
 * the API and starts one transfer per image, waiting until each ends, and its onPostExecute
 * dismisses the dialog and broadcasts the outcome.
 */
package com.quanorel.waypyay.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.quanorel.waypyay.Model.Waypyay;
import com.quanorel.waypyay.R;
import com.quanorel.waypyay.api.WaypyayApi;
import com.quanorel.waypyay.network.ApiClient;
import com.quanorel.waypyay.util.NetworkUtils;

import retrofit.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class SuggestFragment extends DialogFragment {

    private File pendingFile = null;

    private boolean uploading = false;
    /**
     * Starts true and is only lowered, by the &= in onStateChanged and by onError, so one transfer
     * that fails or is cancelled makes the whole upload report false.
     */
    private boolean uploadSuccess = true;


    /**
     * Filled by SuggestFragment$$ViewBinder when onCreateView calls ButterKnife.bind, and nulled
     * again by its unbind.
     */
    @Bind(R.id.add_camera) ImageView addCamera;
    @Bind(R.id.add_gallery) ImageView addGallery;
    @Bind(R.id.suggest_image1) ImageView suggestImage1;
    @Bind(R.id.suggest_image2) ImageView suggestImage2;
    @Bind(R.id.header_sugest) TextView header;
    @Bind(R.id.email_suggest) TextView email;
    @Bind(R.id.send_container) CardView sendContainer;
    @Bind(R.id.cancel_suggest) TextView cancel;
    @Bind(R.id.add_image_container) LinearLayout imageContainer;
    @Bind(R.id.number_progress_bar1) ProgressBar numberProgressBar1;
    @Bind(R.id.number_progress_bar2) ProgressBar numberProgressBar2;
    @Bind(R.id.info_image) ImageButton infoImage;
    @Bind(R.id.ph_no_edit) AppCompatEditText phNoEdit;
    @Bind(R.id.image1_container) FrameLayout image1Container;
    @Bind(R.id.image2_container) FrameLayout image2Container;
    @Bind(R.id.image1_delete) ImageButton image1Delete;
    @Bind(R.id.image2_delete) ImageButton image2Delete;
    @Bind(R.id.upload_status) TextView uploadStatus;

    /**
     * Set by createImageFile before the camera starts and read back for request 100, because the
     * camera writes the photo to that file instead of returning it in the intent.
     */
    private String currentPhotoPath;
    /**
     * Content URIs of the two slots, null while a slot is empty; sendAsAttachment uploads the
     * non-null ones.
     */
    private Uri image1Uri;
    private Uri image2Uri;
    /**
     * Set in uploadFiles from the API response and returned by the anonymous AWSCredentials.
     */
    private String accessKey;
    private String secretKey;
    private String phoneNumber;
    private Waypyay userInfo;

    private UploadTask uploadTask;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_suggest,container,false);
        ButterKnife.bind(this,rootView);

        // Keeps this instance, with its URIs, photo path and running task, across configuration
        // changes; onDestroyView works with this setting.
        setRetainInstance(true);

        header.setText(getString(R.string.header_suggest));
        email.setText(getString(R.string.email_send));
        phNoEdit.setHint(R.string.ph_no_hint);

        TextStyler.applyToView(getActivity(),header,1,true,true);
        TextStyler.applyToView(getActivity(),email,1,true,true);
        TextStyler.applyToView(getActivity(),phNoEdit,1,true,true);
        return rootView;
    }

    /**
     * cancel(true) interrupts the worker thread, so the wait in uploadFiles throws
     * InterruptedException, which upload turns into false. A cancelled AsyncTask skips
     * onPostExecute, so no finish or error broadcast is sent.
     */
    @OnClick(R.id.cancel_suggest)
        public void exit(){

        if(uploadTask != null && !uploadTask.isCancelled())
            uploadTask.cancel(true);

        dismiss();
    }

    /**
     * Request code 101 sends the picked image to the gallery branch of onActivityResult.
     */
    @OnClick(R.id.add_gallery)
    public void selectImage(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"),101);
    }

    @OnClick(R.id.add_camera)
    public void selectImageCamera(){
        dispatchTakePicture();
    }

    /**
     * Clearing the drawable matters because onActivityResult and sendAsAttachment test
     * getDrawable() == null to decide whether a slot is free. Showing imageContainer again lets
     * the user add another image.
     */
    @OnClick(R.id.image1_delete)
    public void deleteImage1(){
        image1Uri = null;
        suggestImage1.setImageDrawable(null);
        image1Container.setVisibility(View.GONE);
        imageContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image2_delete)
    public void deleteImage2(){
        image2Uri = null;
        suggestImage2.setImageDrawable(null);
        image2Container.setVisibility(View.GONE);
        imageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Results other than RESULT_OK are ignored. With both slots empty, a first result fills slot
     * one; a second result finds a drawable there and fills slot two. If slot one is deleted while
     * slot two is full, the next result refills slot one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result){

        super.onActivityResult(requestCode, resultCode, result);

        if(resultCode == Activity.RESULT_OK) {

            // The full photo is in currentPhotoPath, so it is decoded at reduced size and then
            // stored in the media store to obtain a content URI, like a gallery pick.
            if(requestCode == 100){

                Bitmap bitmap = decodeSampledBitmap(currentPhotoPath);
                System.out.println(bitmap);
                if(suggestImage1.getDrawable() == null) {
                    image1Uri = saveBitmapToUri(getActivity(), bitmap);
                    suggestImage1.setImageURI(image1Uri);
                    image1Container.setVisibility(View.VISIBLE);
                }else {
                    image2Uri = saveBitmapToUri(getActivity(), bitmap);
                    suggestImage2.setImageURI(image2Uri);
                    image2Container.setVisibility(View.VISIBLE);
                    imageContainer.setVisibility(View.GONE);
                }
            }else if(requestCode == 101) {
                // The picked item's URI is used as it is, without copying the image.
                Uri selected = result.getData();
                if(suggestImage1.getDrawable() == null) {
                    suggestImage1.setImageURI(selected);
                    image1Container.setVisibility(View.VISIBLE);
                    image1Uri = selected;
                }else {
                    suggestImage2.setImageURI(selected);
                    image2Container.setVisibility(View.VISIBLE);
                    imageContainer.setVisibility(View.GONE);
                    image2Uri = selected;
                }
            }
        }
    }

    @OnClick(R.id.info_image)
    public void infoClick(){
        // The inflated dialog_title view is the dialog's whole content, padded equally on all four
        // sides, and the dialog has no title.
        TextView title = (TextView) getActivity().getLayoutInflater().inflate(R.layout.dialog_title,null);
        title.setText(R.string.ph_no_info);
        TextStyler.applyToView(getActivity(),title,1,true,true);

        int contentPadding = (int)getResources().getDimension(R.dimen.margin_normal);
        new AlertDialog.Builder(getActivity(),R.style.Theme_AppCompat_Light_Dialog)
                .setView(title,contentPadding,contentPadding,contentPadding,contentPadding).setCustomTitle(null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.email_suggest)
    public void sendAsAttachment(){

        //Check the internet connectivity first
        if( !NetworkUtils.isConnected(getActivity()) ){
            Toast.makeText(getActivity(),"Please check for the internet connection",Toast.LENGTH_LONG).show();
            return;
        }

        List<Uri> params = new ArrayList<>();
        // An image counts as attached when its ImageView has a drawable; with neither slot filled,
        // an error dialog is shown and nothing is uploaded.
        if((suggestImage1.getDrawable()) == null && (suggestImage2.getDrawable()) == null){

            TextView title = (TextView) getActivity().getLayoutInflater().inflate(R.layout.dialog_title,null);
            title.setText(R.string.error_suggest_title);
            int padding = (int)getActivity().getResources().getDimension(R.dimen.margin_normal);
            title.setPadding(padding,padding,padding,padding);
            title.setGravity(Gravity.CENTER);
            TextStyler.applyToView(getActivity(),title,1,true,true);

            TextView message = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_phnumber_text,null);
            message.setGravity(Gravity.CENTER);
            message.setText(R.string.error_suggest_body);
            message.setPadding(padding,0,padding,0);
            message.setTextAppearance(getActivity(),R.style.TextAppearance_AppCompat_Medium);
            TextStyler.applyToView(getActivity(),message,1,true,true);

           new AlertDialog.Builder(getActivity())
                    .setCustomTitle(title)
                    .setView(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }

        if (image1Uri != null) {
            params.add(image1Uri);
        }

        if(image2Uri != null ){
            params.add(image2Uri);
        }

        uploadTask = new UploadTask();
        if(params.size() > 1) {
            // The array must be a real Uri[]: the raw AsyncTask passes it unchanged to
            // doInBackground, which casts it to Uri[], and a plain Object[] would fail that cast.
            uploadTask.execute(new Uri[]{params.get(0),params.get(1)});
        }else{
            uploadTask.execute(new Uri[]{params.get(0)});
        }
    }

    /**
     * Stores the bitmap in the device's media store under the title "Title" and returns the URI
     * string it reports, parsed as a Uri.
     */
    public Uri saveBitmapToUri(Context context, Bitmap image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row. When the
     * resolver returns no cursor, the URI's own path is used instead. The finally closes the
     * cursor even if the lookup throws.
     */
    private String getRealPathFromUri(Uri contentUri) {

        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        String path = null;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                path  = cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Raw AsyncTask, so parameters arrive as Object[] and the result as Object, which is why the
     * callbacks cast to Uri[] and Boolean. onPreExecute and onPostExecute run on the main thread,
     * and upload runs on a worker thread.
     */
    class UploadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return upload((Uri[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishUpload((Boolean)result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Hides the send, delete and add buttons and disables the phone field, so the form,
            // including the number uploadFiles reads later, cannot change mid-upload.
            // setCancelable(false) stops back presses and outside touches from closing the dialog.
            sendContainer.setVisibility(View.INVISIBLE);
            image1Delete.setVisibility(View.GONE);

            image2Delete.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
            uploading = true;
            phNoEdit.setEnabled(false);
            setCancelable(false);
            // Other components can react to the start_upload action; finishUpload later sends
            // finish_upload or error_upload.
            getActivity().sendBroadcast(new Intent("start_upload"));

        uploadStatus.setText(R.string.upload_status);
        TextStyler.applyToView(SuggestFragment.this.getActivity(),
                uploadStatus,1,true,true);

        }

        /**
         * Runs on the worker thread, so its view changes are posted to the UI thread. For two URIs
         * both progress bars show. For one image, only the filled slot's bar shows and the other
         * slot is hidden; for example, an image only in slot two shows bar 2 and hides
         * image1Container.
         */
        protected Boolean upload(final Uri... uris) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uris.length > 1) {
                    numberProgressBar1.setVisibility(View.VISIBLE);
                    numberProgressBar2.setVisibility(View.VISIBLE);
                }else if(suggestImage1.getDrawable() != null){
                    numberProgressBar1.setVisibility(View.VISIBLE);
                    image2Container.setVisibility(View.GONE);
                }else if(suggestImage2.getDrawable() != null){
                    numberProgressBar2.setVisibility(View.VISIBLE);
                    image1Container.setVisibility(View.GONE);
                }
            }
        });

            // Any exception, including one from the API call or from the interrupt that exit
            // causes, becomes false instead of ending the worker thread.
            try {
                return uploadFiles(Arrays.asList(uris));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Dismisses the dialog first, then broadcasts finish_upload when the result is true and
         * error_upload when it is false.
         */
        protected void finishUpload(Boolean results) {

            super.onPostExecute(results);
            dismiss();
            if(results){
                getActivity().sendBroadcast(new Intent("finish_upload"));
                uploading = false;
            }else{
                getActivity().sendBroadcast(new Intent("error_upload"));
                uploading = false;
            }
        }
    }

    /**
     * Returns once every transfer has completed, failed or been cancelled, so the result tells of
     * all of them.
     */
    private boolean uploadFiles(List<Uri> uriList) throws IOException, InterruptedException {

        // Request the upload credentials from the API
        Response<Waypyay> response = ApiClient.getRetrofit().create(WaypyayApi.class)
                .getWaypyay("v1", UUID.randomUUID().toString())
                .execute();
        // The call above runs synchronously through execute(), so uploadFiles must stay off the
        // main thread. The response body supplies the two keys that the anonymous AWSCredentials
        // returns.
        userInfo = response.body();
        accessKey = userInfo.getWaypyayId();
        secretKey = userInfo.getWaypyayApp();

        AWSCredentials awsCredentials = new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        };

        // Read after onPreExecute has disabled the field, so the text is fixed for all keys built
        // below.
        phoneNumber = phNoEdit.getText().toString();
        AmazonS3 amazonS3Client = new AmazonS3Client(awsCredentials);
        // The client uses the AP_SOUTHEAST_1 region and then the endpoint from the s3_endpoint
        // string resource.
        amazonS3Client.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        amazonS3Client.setEndpoint(getString(R.string.s3_endpoint));

        // The latch starts at the number of images, and each transfer counts it down once when it
        // reaches COMPLETED, FAILED or CANCELED. For two images, await returns only after two such
        // callbacks.
        final CountDownLatch transfersEnded = new CountDownLatch(uriList.size());
        for (int i = 0; i < uriList.size(); i++) {

            File picture = new File(getRealPathFromUri(uriList.get(i)));
            TransferUtility transferUtility = new TransferUtility(amazonS3Client, getActivity().getApplicationContext());

            long version = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getLong("data_version",101L);
            // The key joins the phone number, the data_version preference (101 when unset) and the
            // file name; for example, phone 0912345, version 101 and IMG_1.jpg give
            // user-uploads/0912345_101_IMG_1.jpg.
            String filePath = "user-uploads/" + phoneNumber + "_" + version + "_" + picture.getName();


            TransferObserver observer = transferUtility.upload("bucket.example",
                    filePath, picture);
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    System.out.println("" + state);
                    if (state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED) {
                        // The result is combined with &=, so once any transfer ends without
                        // COMPLETED it stays false.
                        uploadSuccess &= state == TransferState.COMPLETED;
                        transfersEnded.countDown();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    System.out.println(bytesCurrent + "/" + bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    ex.printStackTrace();
                    // onError marks the upload as failed but does not count down; only
                    // onStateChanged releases the latch.
                    uploadSuccess = false;
                }
            });
        }

        // Blocks the worker thread until every transfer has ended; cancel(true) from exit ends
        // this wait early with InterruptedException.
        transfersEnded.await();
        return uploadSuccess;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Starts the camera only when an app can handle the capture intent and the target file could
     * be created; otherwise it returns without any message. The camera writes to the file given as
     * EXTRA_OUTPUT, and request code 100 sends the result to the camera branch of
     * onActivityResult.
     */
    private void dispatchTakePicture(){

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));

                startActivityForResult(takePictureIntent, 100);
            }
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named JPEG_ plus the current
     * yyyyMMdd_HHmmss time and a suffix chosen by createTempFile. It records the path so the
     * camera result can be decoded.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();

        return image;
    }

    private Bitmap decodeSampledBitmap(String imagePath){

        final int scaleDownTo = 400;

        // First we get the the dimensions of the file on disk
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        // Integer division of each side by 400, taking the smaller quotient; for example, a
        // 4000x3000 photo gives min(10, 7) = 7, and BitmapFactory, which samples in powers of two,
        // decodes it at about 1000x750. A side under 400 gives 0, which the decoder treats as 1,
        // meaning full size.
        int scaleFactor = Math.min(srcWidth /scaleDownTo, srcHeight /scaleDownTo);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;

        options.inPurgeable = true;
        return BitmapFactory.decodeFile(imagePath, options);
    }


}
