/*
 * Binds typed references to the views of a bottom style panel: a ColorPaletteView, three
 * SquareCardView items with their image views, title and state texts, a label, a divider and a
 * Group of pickers. bind looks up each id below the given root in a fixed order and aborts at the
 * first view that is absent, throwing with that id's resource name. If every view is found, bind
 * hands them all to the private constructor. The root is kept as a plain View and is never cast to
 * a layout class.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.color.view.ColorPaletteView;
import com.beldarex.presentation.ui.storyboard.view.SquareCardView;

import androidx.viewbinding.ViewBinding;

public final class ViewStylesBottomBinding implements ViewBinding {
  /**
   * Typed as plain View, and bind never casts it, so any root class is accepted; getRoot returns
   * the argument unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ColorPaletteView bottomStyleColorPalette;

  @NonNull
  public final View bottomStyleDivider;

  @NonNull
  public final AppCompatImageView bottomStyleFont;

  @NonNull
  public final ConstraintLayout bottomStyleInfoContainer;

  @NonNull
  public final SquareCardView bottomStyleItemColors;

  @NonNull
  public final SquareCardView bottomStyleItemFont;

  @NonNull
  public final SquareCardView bottomStyleItemThumb;

  @NonNull
  public final AppCompatTextView bottomStyleState;

  @NonNull
  public final AppCompatImageView bottomStyleThumb;

  @NonNull
  public final AppCompatTextView bottomStyleTitle;

  @NonNull
  public final TextView labelTitle;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call can show or hide all the picker views together.
   */
  @NonNull
  public final Group pickersGroup;

  private ViewStylesBottomBinding(@NonNull View rootView,
      @NonNull ColorPaletteView bottomStyleColorPalette, @NonNull View bottomStyleDivider,
      @NonNull AppCompatImageView bottomStyleFont,
      @NonNull ConstraintLayout bottomStyleInfoContainer,
      @NonNull SquareCardView bottomStyleItemColors, @NonNull SquareCardView bottomStyleItemFont,
      @NonNull SquareCardView bottomStyleItemThumb, @NonNull AppCompatTextView bottomStyleState,
      @NonNull AppCompatImageView bottomStyleThumb, @NonNull AppCompatTextView bottomStyleTitle,
      @NonNull TextView labelTitle, @NonNull Group pickersGroup) {
    this.rootView = rootView;
    this.bottomStyleColorPalette = bottomStyleColorPalette;
    this.bottomStyleDivider = bottomStyleDivider;
    this.bottomStyleFont = bottomStyleFont;
    this.bottomStyleInfoContainer = bottomStyleInfoContainer;
    this.bottomStyleItemColors = bottomStyleItemColors;
    this.bottomStyleItemFont = bottomStyleItemFont;
    this.bottomStyleItemThumb = bottomStyleItemThumb;
    this.bottomStyleState = bottomStyleState;
    this.bottomStyleThumb = bottomStyleThumb;
    this.bottomStyleTitle = bottomStyleTitle;
    this.labelTitle = labelTitle;
    this.pickersGroup = pickersGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookups run in a fixed order, and the first id not found ends the search, so later views
   * are never examined. Each view that is found is cast to its field type, and a view of a
   * different class under that id throws ClassCastException.
   */
  @NonNull
  public static ViewStylesBottomBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup so that, after a break, the code below the block can
    // report which view was missing.
    int id;
    // Each null check breaks out of this block, skipping the constructor call; only a run where
    // all twelve lookups succeed reaches the return.
    missingId: {
      id = R.id.bottom_style_colorPalette;
      ColorPaletteView bottomStyleColorPalette =
          (ColorPaletteView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleColorPalette == null) {
        break missingId;
      }

      id = R.id.bottom_style_divider;
      View bottomStyleDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleDivider == null) {
        break missingId;
      }

      id = R.id.bottom_style_font;
      AppCompatImageView bottomStyleFont =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleFont == null) {
        break missingId;
      }

      id = R.id.bottom_style_info_container;
      ConstraintLayout bottomStyleInfoContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleInfoContainer == null) {
        break missingId;
      }

      id = R.id.bottom_style_item_colors;
      SquareCardView bottomStyleItemColors =
          (SquareCardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleItemColors == null) {
        break missingId;
      }

      id = R.id.bottom_style_item_font;
      SquareCardView bottomStyleItemFont =
          (SquareCardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleItemFont == null) {
        break missingId;
      }

      id = R.id.bottom_style_item_thumb;
      SquareCardView bottomStyleItemThumb =
          (SquareCardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleItemThumb == null) {
        break missingId;
      }

      id = R.id.bottom_style_state;
      AppCompatTextView bottomStyleState =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleState == null) {
        break missingId;
      }

      id = R.id.bottom_style_thumb;
      AppCompatImageView bottomStyleThumb =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleThumb == null) {
        break missingId;
      }

      id = R.id.bottom_style_title;
      AppCompatTextView bottomStyleTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStyleTitle == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.pickers_group;
      Group pickersGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (pickersGroup == null) {
        break missingId;
      }

      // Unlike bindings rooted at a layout, this passes rootView through without a cast, so the
      // root's class cannot make this step fail.
      return new ViewStylesBottomBinding(rootView, bottomStyleColorPalette, bottomStyleDivider,
          bottomStyleFont, bottomStyleInfoContainer, bottomStyleItemColors, bottomStyleItemFont,
          bottomStyleItemThumb, bottomStyleState, bottomStyleThumb, bottomStyleTitle, labelTitle,
          pickersGroup);
    }
    // Resolves the id recorded at the point of the break; for example, if bottom_style_font is
    // missing, its name is reported and bottom_style_info_container is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception instead of returning null, so callers of bind never receive a
    // binding that has missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
