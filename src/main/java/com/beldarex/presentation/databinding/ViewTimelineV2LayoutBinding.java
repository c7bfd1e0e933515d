/*
 * Binds the views of a timeline layout rooted at a ConstraintLayout: play and auto-duration image
 * buttons, current and total time texts, a thumbnails view, a slider, a bubbles container, a
 * seeker, a progress bar, a start gradient and the layouts that hold the time texts. bind resolves
 * the ids one at a time and stops at the first one that is missing, throwing with that id's
 * resource name. If every lookup succeeds, bind passes all the views to the private constructor.
 * Fields are final and set once for each bind.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubblesContainerView;
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineSliderView;
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView;

import androidx.viewbinding.ViewBinding;

public final class ViewTimelineV2LayoutBinding implements ViewBinding {
  /**
   * Set from the bind argument, which is cast to ConstraintLayout only after every child lookup
   * has succeeded; a root of another class therefore fails with ClassCastException only when no id
   * is missing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton autoDuration;

  @NonNull
  public final TimelineBubblesContainerView bubbleContainerView;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TimelineThumbnailsView thumbnailsView;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final LinearLayout timeViewHolder;

  @NonNull
  public final ProgressBar timelineProgressbar;

  /**
   * Typed only as View, so bind accepts any view class under timeline_seeker without a cast that
   * could fail.
   */
  @NonNull
  public final View timelineSeeker;

  @NonNull
  public final TimelineSliderView timelineSlider;

  @NonNull
  public final ImageView timelineStartGradient;

  @NonNull
  public final TextView totalTime;

  /**
   * Private, so instances exist only through bind, which has verified that each argument is
   * non-null before this runs.
   */
  private ViewTimelineV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton autoDuration,
      @NonNull TimelineBubblesContainerView bubbleContainerView, @NonNull ImageButton buttonPlay,
      @NonNull TextView currentTime, @NonNull TimelineThumbnailsView thumbnailsView,
      @NonNull ConstraintLayout timeLayout, @NonNull LinearLayout timeViewHolder,
      @NonNull ProgressBar timelineProgressbar, @NonNull View timelineSeeker,
      @NonNull TimelineSliderView timelineSlider, @NonNull ImageView timelineStartGradient,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.autoDuration = autoDuration;
    this.bubbleContainerView = bubbleContainerView;
    this.buttonPlay = buttonPlay;
    this.currentTime = currentTime;
    this.thumbnailsView = thumbnailsView;
    this.timeLayout = timeLayout;
    this.timeViewHolder = timeViewHolder;
    this.timelineProgressbar = timelineProgressbar;
    this.timelineSeeker = timelineSeeker;
    this.timelineSlider = timelineSlider;
    this.timelineStartGradient = timelineStartGradient;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup casts the found view to its field type, for example the custom TimelineSliderView
   * and TimelineThumbnailsView, so a view of another class under that id throws ClassCastException
   * rather than reaching the null check.
   */
  @NonNull
  public static ViewTimelineV2LayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it still identifies the view that was not
    // found.
    int id;
    // A break out of this labeled block skips the return, so control reaches the code below only
    // when some lookup returned null.
    missingId: {
      id = R.id.auto_duration;
      ImageButton autoDuration = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (autoDuration == null) {
        break missingId;
      }

      id = R.id.bubble_container_view;
      TimelineBubblesContainerView bubbleContainerView =
          (TimelineBubblesContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainerView == null) {
        break missingId;
      }

      id = R.id.button_play;
      ImageButton buttonPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.thumbnails_view;
      TimelineThumbnailsView thumbnailsView =
          (TimelineThumbnailsView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsView == null) {
        break missingId;
      }

      id = R.id.time_layout;
      ConstraintLayout timeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_view_holder;
      LinearLayout timeViewHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeViewHolder == null) {
        break missingId;
      }

      id = R.id.timeline_progressbar;
      ProgressBar timelineProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (timelineProgressbar == null) {
        break missingId;
      }

      id = R.id.timeline_seeker;
      View timelineSeeker = ViewBindings.findChildViewById(rootView, id);
      if (timelineSeeker == null) {
        break missingId;
      }

      id = R.id.timeline_slider;
      TimelineSliderView timelineSlider =
          (TimelineSliderView) ViewBindings.findChildViewById(rootView, id);
      if (timelineSlider == null) {
        break missingId;
      }

      id = R.id.timeline_start_gradient;
      ImageView timelineStartGradient = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (timelineStartGradient == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast here is the first point where
      // the root's own class is checked.
      return new ViewTimelineV2LayoutBinding((ConstraintLayout) rootView, autoDuration,
          bubbleContainerView, buttonPlay, currentTime, thumbnailsView, timeLayout, timeViewHolder,
          timelineProgressbar, timelineSeeker, timelineSlider, timelineStartGradient, totalTime);
    }
    // Looks up the entry name for the recorded id, so the error shows a readable resource name
    // such as one ending in timeline_slider rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null; since the checks are ordered, only the first missing view
    // in the sequence is reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
