/*
 * Gives typed access to a ConstraintLayout-rooted layout with a cancel button, a done button and a
 * ColorInputView. bind looks up those three children in order and throws, naming the first missing
 * ID. Otherwise it builds the binding, with the root view filling both the root slot and the
 * textInputBackground field.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.brand.colors.ColorInputView;

import androidx.viewbinding.ViewBinding;

public final class FragmentColorInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton cancelButton;

  @NonNull
  public final AppCompatImageButton doneButton;

  @NonNull
  public final ColorInputView textInput;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() refer to
   * the same object.
   */
  @NonNull
  public final ConstraintLayout textInputBackground;

  private FragmentColorInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton cancelButton, @NonNull AppCompatImageButton doneButton,
      @NonNull ColorInputView textInput, @NonNull ConstraintLayout textInputBackground) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.textInput = textInput;
    this.textInputBackground = textInputBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only three children are looked up; the fourth field needs no lookup and cannot cause the
   * missing-ID error.
   */
  @NonNull
  public static FragmentColorInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      AppCompatImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.text_input;
      ColorInputView textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // findChildViewById searches only within the root's children, never the root itself, so the
      // background is taken by casting the root instead of by ID lookup.
      ConstraintLayout textInputBackground = (ConstraintLayout) rootView;

      return new FragmentColorInputBinding((ConstraintLayout) rootView, cancelButton, doneButton,
          textInput, textInputBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
