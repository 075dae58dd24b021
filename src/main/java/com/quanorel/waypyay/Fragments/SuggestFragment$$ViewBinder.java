/*
 * Generated ButterKnife binder that connects SuggestFragment's layout views to its fields and
 * click methods. bind looks up each required id under source, casts the view to the field's type
 * and assigns it on target. Seven of the views also get a debouncing click listener that calls the
 * matching fragment method. unbind nulls every field that bind set, while the listeners stay
 * attached to the views. A missing id makes findRequiredView throw, and the quoted description
 * names the field and method in that error.
 */
package com.quanorel.waypyay.Fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quanorel.waypyay.R;

public class SuggestFragment$$ViewBinder<T extends SuggestFragment> implements ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind in onCreateView. The fields are
   * package-private, so this class, which is in the same package, can assign them.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.add_camera, "field 'addCamera' and method 'selectImageCamera'");
    target.addCamera = finder.castView(view, R.id.add_camera, "field 'addCamera'");
    // The debouncing listener ignores further clicks on debounced views until the current click
    // has been handled, so a fast double tap starts the camera only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectImageCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.add_gallery, "field 'addGallery' and method 'selectImage'");
    target.addGallery = finder.castView(view, R.id.add_gallery, "field 'addGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectImage();
      }
    });
    view = finder.findRequiredView(source, R.id.suggest_image1, "field 'suggestImage1'");
    target.suggestImage1 = finder.castView(view, R.id.suggest_image1, "field 'suggestImage1'");
    view = finder.findRequiredView(source, R.id.suggest_image2, "field 'suggestImage2'");
    target.suggestImage2 = finder.castView(view, R.id.suggest_image2, "field 'suggestImage2'");
    // The id is spelled header_sugest while the field is header; the description names the field,
    // so errors point at header.
    view = finder.findRequiredView(source, R.id.header_sugest, "field 'header'");
    target.header = finder.castView(view, R.id.header_sugest, "field 'header'");
    // email is a text view that acts as the send button; its click starts the upload through
    // sendAsAttachment.
    view = finder.findRequiredView(source, R.id.email_suggest, "field 'email' and method 'sendAsAttachment'");
    target.email = finder.castView(view, R.id.email_suggest, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendAsAttachment();
      }
    });
    view = finder.findRequiredView(source, R.id.send_container, "field 'sendContainer'");
    target.sendContainer = finder.castView(view, R.id.send_container, "field 'sendContainer'");
    // cancel dismisses the dialog through exit, which also cancels a running upload.
    view = finder.findRequiredView(source, R.id.cancel_suggest, "field 'cancel' and method 'exit'");
    target.cancel = finder.castView(view, R.id.cancel_suggest, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.add_image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.add_image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.number_progress_bar1, "field 'numberProgressBar1'");
    target.numberProgressBar1 = finder.castView(view, R.id.number_progress_bar1, "field 'numberProgressBar1'");
    view = finder.findRequiredView(source, R.id.number_progress_bar2, "field 'numberProgressBar2'");
    target.numberProgressBar2 = finder.castView(view, R.id.number_progress_bar2, "field 'numberProgressBar2'");
    view = finder.findRequiredView(source, R.id.info_image, "field 'infoImage' and method 'infoClick'");
    target.infoImage = finder.castView(view, R.id.info_image, "field 'infoImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.infoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ph_no_edit, "field 'phNoEdit'");
    target.phNoEdit = finder.castView(view, R.id.ph_no_edit, "field 'phNoEdit'");
    view = finder.findRequiredView(source, R.id.image1_container, "field 'image1Container'");
    target.image1Container = finder.castView(view, R.id.image1_container, "field 'image1Container'");
    view = finder.findRequiredView(source, R.id.image2_container, "field 'image2Container'");
    target.image2Container = finder.castView(view, R.id.image2_container, "field 'image2Container'");
    // Each delete button clears its own image slot; the two listeners differ only in which
    // fragment method they call.
    view = finder.findRequiredView(source, R.id.image1_delete, "field 'image1Delete' and method 'deleteImage1'");
    target.image1Delete = finder.castView(view, R.id.image1_delete, "field 'image1Delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteImage1();
      }
    });
    view = finder.findRequiredView(source, R.id.image2_delete, "field 'image2Delete' and method 'deleteImage2'");
    target.image2Delete = finder.castView(view, R.id.image2_delete, "field 'image2Delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteImage2();
      }
    });
    // uploadStatus gets no listener; UploadTask writes its text when an upload starts.
    view = finder.findRequiredView(source, R.id.upload_status, "field 'uploadStatus'");
    target.uploadStatus = finder.castView(view, R.id.upload_status, "field 'uploadStatus'");
  }

  /**
   * Clears the fields only, so the fragment stops holding the views, but the views keep their
   * listeners, which still reference target.
   */
  @Override public void unbind(T target) {
    target.addCamera = null;
    target.addGallery = null;
    target.suggestImage1 = null;
    target.suggestImage2 = null;
    target.header = null;
    target.email = null;
    target.sendContainer = null;
    target.cancel = null;
    target.imageContainer = null;
    target.numberProgressBar1 = null;
    target.numberProgressBar2 = null;
    target.infoImage = null;
    target.phNoEdit = null;
    target.image1Container = null;
    target.image2Container = null;
    target.image1Delete = null;
    target.image2Delete = null;
    target.uploadStatus = null;
  }
}
