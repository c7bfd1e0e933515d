/*
 * Binds an error item whose LinearLayout root holds a message TextView and a MaterialButton.
 * inflate builds R.layout.item_templates_error, adds it to the parent when asked, and passes the
 * root to bind. bind requires both children before it builds the binding.
 */
package com.beldarex.templates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beldarex.templates.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ItemTemplatesErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView textMessage;

  private ItemTemplatesErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.button = button;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatesErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_templates_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatesErrorBinding bind(@NonNull View rootView) {
    // Every lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // button is looked up before text_message, so when both are missing the error names button.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that contains both children but
      // is not a LinearLayout therefore fails here with ClassCastException rather than with the
      // missing-view message.
      return new ItemTemplatesErrorBinding((LinearLayout) rootView, button, textMessage);
    }
    // getResourceName turns id into its full package:type/entry name, so the message identifies
    // the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
