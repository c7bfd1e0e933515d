/*
 * Binds a toolbar layout that has back, undo and redo image buttons, a title text and an action
 * button, and can inflate that layout itself. inflate builds the view from R.layout.view_toolbar,
 * adds it to parent only when asked, and then hands the new root to bind. bind resolves each id in
 * order and throws with the resource name of the first one that is missing.
 */
package com.beldarex.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton toolbarBack;

  @NonNull
  public final Button toolbarBtn;

  @NonNull
  public final ImageButton toolbarRedo;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ImageButton toolbarUndo;

  private ViewToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton toolbarBack,
      @NonNull Button toolbarBtn, @NonNull ImageButton toolbarRedo,
      @NonNull AppCompatTextView toolbarTitle, @NonNull ImageButton toolbarUndo) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarBtn = toolbarBtn;
    this.toolbarRedo = toolbarRedo;
    this.toolbarTitle = toolbarTitle;
    this.toolbarUndo = toolbarUndo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets LayoutInflater build layout params that
    // fit parent. It also makes inflate return the toolbar root instead of parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup and type checks apply here as for a view inflated elsewhere, so a layout
    // with a missing id fails even after it has been added to parent.
    return bind(root);
  }

  /**
   * Looks up five ids in a fixed order; the root must be a ConstraintLayout, but it is cast only
   * after all five have been found.
   */
  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_back;
      ImageButton toolbarBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_btn;
      Button toolbarBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_redo;
      ImageButton toolbarRedo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRedo == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_undo;
      ImageButton toolbarUndo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarUndo == null) {
        break missingId;
      }

      return new ViewToolbarBinding((ConstraintLayout) rootView, toolbarBack, toolbarBtn,
          toolbarRedo, toolbarTitle, toolbarUndo);
    }
    // Names the first missing id in lookup order; for example, if toolbar_btn is absent,
    // toolbar_redo and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
