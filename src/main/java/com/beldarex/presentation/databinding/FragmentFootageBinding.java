/*
 * Binds a ConstraintLayout-rooted layout with a HighlightedEditText input, a TextView counter,
 * cancel and done ImageButtons, and a plain View. bind looks up these five children in declaration
 * order and throws, naming the first ID it cannot find. On success, the root is also stored as
 * textInputBackground, so that field and getRoot share one object.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.textstyle.view.HighlightedEditText;

import androidx.viewbinding.ViewBinding;

public final class FragmentFootageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View and matched only by R.id.centered_view; no widget-specific methods are
   * available without a cast.
   */
  @NonNull
  public final View centeredView;

  @NonNull
  public final ImageButton footageCancel;

  @NonNull
  public final ImageButton footageDone;

  /**
   * A platform TextView rather than an AppCompat one; the generic lookup casts to this class, so
   * any TextView subclass under this ID is accepted.
   */
  @NonNull
  public final TextView footageTextCounter;

  @NonNull
  public final HighlightedEditText footageTextInput;

  @NonNull
  public final ConstraintLayout textInputBackground;

  private FragmentFootageBinding(@NonNull ConstraintLayout rootView, @NonNull View centeredView,
      @NonNull ImageButton footageCancel, @NonNull ImageButton footageDone,
      @NonNull TextView footageTextCounter, @NonNull HighlightedEditText footageTextInput,
      @NonNull ConstraintLayout textInputBackground) {
    this.rootView = rootView;
    this.centeredView = centeredView;
    this.footageCancel = footageCancel;
    this.footageDone = footageDone;
    this.footageTextCounter = footageTextCounter;
    this.footageTextInput = footageTextInput;
    this.textInputBackground = textInputBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.centered_view;
      View centeredView = ViewBindings.findChildViewById(rootView, id);
      if (centeredView == null) {
        break missingId;
      }

      id = R.id.footage_cancel;
      ImageButton footageCancel = ViewBindings.findChildViewById(rootView, id);
      if (footageCancel == null) {
        break missingId;
      }

      id = R.id.footage_done;
      ImageButton footageDone = ViewBindings.findChildViewById(rootView, id);
      if (footageDone == null) {
        break missingId;
      }

      id = R.id.footage_text_counter;
      TextView footageTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (footageTextCounter == null) {
        break missingId;
      }

      id = R.id.footage_text_input;
      HighlightedEditText footageTextInput = ViewBindings.findChildViewById(rootView, id);
      if (footageTextInput == null) {
        break missingId;
      }

      // The root is not searchable by findChildViewById, which looks only inside children, so
      // textInputBackground is the root itself rather than a looked-up view.
      ConstraintLayout textInputBackground = (ConstraintLayout) rootView;

      return new FragmentFootageBinding((ConstraintLayout) rootView, centeredView, footageCancel,
          footageDone, footageTextCounter, footageTextInput, textInputBackground);
    }
    // Reached only through a break, when id holds the last attempted ID. For example, a missing
    // R.id.footage_done is reported after the centered view and cancel lookups succeed, and the
    // remaining two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
