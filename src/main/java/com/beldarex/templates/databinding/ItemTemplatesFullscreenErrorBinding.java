/*
 * Binds a fullscreen error layout whose FrameLayout root holds a MaterialButton, an ImageView and
 * a message TextView. inflate builds R.layout.item_templates_fullscreen_error and passes the root
 * to bind. bind looks up button, image and text_message in that order and calls the private
 * constructor only when all three are present.
 */
package com.beldarex.templates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beldarex.templates.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ItemTemplatesFullscreenErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textMessage;

  private ItemTemplatesFullscreenErrorBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton button, @NonNull ImageView image, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatesFullscreenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while it still uses parent for
    // layout params. addView then attaches it, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_templates_fullscreen_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatesFullscreenErrorBinding bind(@NonNull View rootView) {
    // Every lookup records its id first so a missing view can be reported by name.
    int id;
    // A missing child breaks out of this block to the throw below. The return inside is therefore
    // reached only when all three views are non-null.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a missing view is reported before a wrong root type.
      return new ItemTemplatesFullscreenErrorBinding((FrameLayout) rootView, button, image,
          textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
