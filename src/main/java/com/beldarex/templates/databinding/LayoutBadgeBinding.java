/*
 * Wraps a layout made of a single AppCompatTextView, exposed both as the root and as badgeView,
 * which are the same object. Only bind is offered, and ItemTemplatePreviewBinding calls it on its
 * badge_view child.
 */
package com.beldarex.templates.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutBadgeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView badgeView;

  private LayoutBadgeBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView badgeView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBadgeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException here.
    AppCompatTextView badgeView = (AppCompatTextView) rootView;

    return new LayoutBadgeBinding((AppCompatTextView) rootView, badgeView);
  }
}
