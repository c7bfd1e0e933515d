/*
 * Wraps a layout whose root is a single Material Chip. It exposes that chip through both getRoot
 * and the chip field, which hold the same object.
 */
package com.beldarex.templates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldarex.templates.R;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

public final class ItemCategoryChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chip;

  private ItemCategoryChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a Chip. For a null argument, the explicit
    // check above fails first, and its message names rootView.
    Chip chip = (Chip) rootView;

    return new ItemCategoryChipBinding((Chip) rootView, chip);
  }
}
