/*
 * Wraps a template preview screen whose root is a ConstraintLayout and gives typed access to its
 * close image, call-to-action button, title and description texts, progress bar and ViewPager2.
 * There is no inflate step here, so bind must be given a view tree that already exists. bind finds
 * each child, and the private constructor then stores the views in final fields. The binding
 * therefore stays tied to that one tree, and getRoot returns the same root that was passed to
 * bind.
 */
package com.beldarex.templates.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.beldarex.templates.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * This is the same object as rootView. bind casts the root instead of searching for it, so both
   * fields point at one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialButton ctaButton, @NonNull TextView descriptionText,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.constraintLayout = constraintLayout;
    this.ctaButton = ctaButton;
    this.descriptionText = descriptionText;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing.
   * ViewBindings.findChildViewById searches inside the root's children, so the root itself can
   * never be found by id and is taken by cast instead.
   */
  @NonNull
  public static FragmentTemplatePreviewBinding bind(@NonNull View rootView) {
    // Every lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This runs only after
      // close_image has been found, so a wrong root that also lacks close_image fails with the
      // missing-view error instead.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.cta_button;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTemplatePreviewBinding((ConstraintLayout) rootView, closeImage,
          constraintLayout, ctaButton, descriptionText, progressBar, titleText, viewPager);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // description_text is absent, id was last set to R.id.description_text and the message names
    // that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
