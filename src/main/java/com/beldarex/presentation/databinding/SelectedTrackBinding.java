/*
 * Holds typed references to the views of a selected-track panel rooted at a ConstraintLayout:
 * title, artist and current texts, a thumbnail inside a card, a play button with its container and
 * loader, a no-track button, an upload button with its progress container, and dividers. The
 * static bind method walks a fixed list of child ids in order and stops at the first one not
 * found, throwing with that id's resource name. If every lookup succeeds, bind passes all the
 * views to the private constructor. Fields are final and set once, so an instance reflects only
 * the hierarchy it was bound to.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class SelectedTrackBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind passes the root view here and as panelContent,
   * so both refer to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnNoTrack;

  @NonNull
  public final View dividerUploading;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so changes made through
   * panelContent act on the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final CardView selectedImageTrackContainer;

  @NonNull
  public final AppCompatTextView selectedTrackArtist;

  @NonNull
  public final ConstraintLayout selectedTrackContainer;

  @NonNull
  public final AppCompatTextView selectedTrackCurrentTv;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of every view it
   * references rather than of one view.
   */
  @NonNull
  public final Group selectedTrackGroup;

  /**
   * Also a Group; it and selectedTrackGroup are separate helpers, so each can be shown or hidden
   * on its own.
   */
  @NonNull
  public final Group selectedTrackGroupUpload;

  @NonNull
  public final ProgressBar selectedTrackLoader;

  @NonNull
  public final AppCompatImageView selectedTrackPlayBtn;

  @NonNull
  public final RelativeLayout selectedTrackPlayBtnContainer;

  @NonNull
  public final AppCompatImageView selectedTrackThumb;

  @NonNull
  public final AppCompatTextView selectedTrackTitle;

  @NonNull
  public final View selectedTrackTopBorder;

  @NonNull
  public final FrameLayout selectedTrackUploadBtn;

  @NonNull
  public final View selectedTrackUploadingRightSpace;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ConstraintLayout uploadingContainer;

  @NonNull
  public final ProgressBar uploadingProgress;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor stores them without further checks.
   */
  private SelectedTrackBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnNoTrack,
      @NonNull View dividerUploading, @NonNull ConstraintLayout panelContent,
      @NonNull CardView selectedImageTrackContainer, @NonNull AppCompatTextView selectedTrackArtist,
      @NonNull ConstraintLayout selectedTrackContainer,
      @NonNull AppCompatTextView selectedTrackCurrentTv, @NonNull Group selectedTrackGroup,
      @NonNull Group selectedTrackGroupUpload, @NonNull ProgressBar selectedTrackLoader,
      @NonNull AppCompatImageView selectedTrackPlayBtn,
      @NonNull RelativeLayout selectedTrackPlayBtnContainer,
      @NonNull AppCompatImageView selectedTrackThumb, @NonNull AppCompatTextView selectedTrackTitle,
      @NonNull View selectedTrackTopBorder, @NonNull FrameLayout selectedTrackUploadBtn,
      @NonNull View selectedTrackUploadingRightSpace, @NonNull View separatorView,
      @NonNull ConstraintLayout uploadingContainer, @NonNull ProgressBar uploadingProgress) {
    this.rootView = rootView;
    this.btnNoTrack = btnNoTrack;
    this.dividerUploading = dividerUploading;
    this.panelContent = panelContent;
    this.selectedImageTrackContainer = selectedImageTrackContainer;
    this.selectedTrackArtist = selectedTrackArtist;
    this.selectedTrackContainer = selectedTrackContainer;
    this.selectedTrackCurrentTv = selectedTrackCurrentTv;
    this.selectedTrackGroup = selectedTrackGroup;
    this.selectedTrackGroupUpload = selectedTrackGroupUpload;
    this.selectedTrackLoader = selectedTrackLoader;
    this.selectedTrackPlayBtn = selectedTrackPlayBtn;
    this.selectedTrackPlayBtnContainer = selectedTrackPlayBtnContainer;
    this.selectedTrackThumb = selectedTrackThumb;
    this.selectedTrackTitle = selectedTrackTitle;
    this.selectedTrackTopBorder = selectedTrackTopBorder;
    this.selectedTrackUploadBtn = selectedTrackUploadBtn;
    this.selectedTrackUploadingRightSpace = selectedTrackUploadingRightSpace;
    this.separatorView = separatorView;
    this.uploadingContainer = uploadingContainer;
    this.uploadingProgress = uploadingProgress;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the view a caller attaches to a
   * window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each view is found with ViewBindings.findChildViewById under rootView and then cast to its
   * field's type, so a view of another class under a listed id throws ClassCastException instead
   * of reaching the null check. rootView itself must be a ConstraintLayout because it is cast
   * twice below.
   */
  @NonNull
  public static SelectedTrackBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the missing view, which
    // the code after the block reports.
    int id;
    // Any break leaves this block and skips the return at its end, so reaching the code after it
    // means one lookup returned null.
    missingId: {
      id = R.id.btn_no_track;
      FrameLayout btnNoTrack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNoTrack == null) {
        break missingId;
      }

      id = R.id.divider_uploading;
      View dividerUploading = ViewBindings.findChildViewById(rootView, id);
      if (dividerUploading == null) {
        break missingId;
      }

      // The cast runs after the first two lookups, so a root of the wrong class fails with
      // ClassCastException only when btn_no_track and divider_uploading were both found.
      ConstraintLayout panelContent = (ConstraintLayout) rootView;

      id = R.id.selected_image_track_container;
      CardView selectedImageTrackContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (selectedImageTrackContainer == null) {
        break missingId;
      }

      id = R.id.selected_track_artist;
      AppCompatTextView selectedTrackArtist =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackArtist == null) {
        break missingId;
      }

      id = R.id.selected_track_container;
      ConstraintLayout selectedTrackContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackContainer == null) {
        break missingId;
      }

      id = R.id.selected_track_current_tv;
      AppCompatTextView selectedTrackCurrentTv =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackCurrentTv == null) {
        break missingId;
      }

      id = R.id.selected_track_group;
      Group selectedTrackGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackGroup == null) {
        break missingId;
      }

      id = R.id.selected_track_group_upload;
      Group selectedTrackGroupUpload = (Group) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackGroupUpload == null) {
        break missingId;
      }

      id = R.id.selected_track_loader;
      ProgressBar selectedTrackLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackLoader == null) {
        break missingId;
      }

      id = R.id.selected_track_play_btn;
      AppCompatImageView selectedTrackPlayBtn =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackPlayBtn == null) {
        break missingId;
      }

      id = R.id.selected_track_play_btn_container;
      RelativeLayout selectedTrackPlayBtnContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackPlayBtnContainer == null) {
        break missingId;
      }

      id = R.id.selected_track_thumb;
      AppCompatImageView selectedTrackThumb =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackThumb == null) {
        break missingId;
      }

      id = R.id.selected_track_title;
      AppCompatTextView selectedTrackTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackTitle == null) {
        break missingId;
      }

      id = R.id.selected_track_top_border;
      View selectedTrackTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackTopBorder == null) {
        break missingId;
      }

      id = R.id.selected_track_upload_btn;
      FrameLayout selectedTrackUploadBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackUploadBtn == null) {
        break missingId;
      }

      id = R.id.selected_track_uploading_right_space;
      View selectedTrackUploadingRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (selectedTrackUploadingRightSpace == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.uploading_container;
      ConstraintLayout uploadingContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadingContainer == null) {
        break missingId;
      }

      id = R.id.uploading_progress;
      ProgressBar uploadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }

      // Reached only after all nineteen id lookups succeeded; the root is cast again here for the
      // rootView argument, next to panelContent, which already holds the same object.
      return new SelectedTrackBinding((ConstraintLayout) rootView, btnNoTrack, dividerUploading,
          panelContent, selectedImageTrackContainer, selectedTrackArtist, selectedTrackContainer,
          selectedTrackCurrentTv, selectedTrackGroup, selectedTrackGroupUpload, selectedTrackLoader,
          selectedTrackPlayBtn, selectedTrackPlayBtnContainer, selectedTrackThumb,
          selectedTrackTitle, selectedTrackTopBorder, selectedTrackUploadBtn,
          selectedTrackUploadingRightSpace, separatorView, uploadingContainer, uploadingProgress);
    }
    // Converts the numeric id into its resource name in package:type/entry form, so the message
    // names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands out a partly filled binding.
    // Checks run in a fixed order, so when btn_no_track and uploading_progress are both absent,
    // only btn_no_track is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
