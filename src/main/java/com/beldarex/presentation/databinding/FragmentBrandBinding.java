package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ce.FlowUtils;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.LoadingView;
import com.beldarex.presentation.ui.base.view.SwitchConditionView;
import com.beldarex.presentation.ui.base.view.SwitchView;
import com.beldarex.presentation.ui.base.view.ToolbarView;
import com.beldarex.presentation.ui.color.view.ColorPaletteView;
import com.beldarex.presentation.ui.stage.view.BottomInspector;
import com.beldarex.presentation.ui.storyboard.view.SquareCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import g6.ViewBinding;

/**
 * Binds the fragment_brand layout's child views to typed fields; instances come only from bind, so
 * every field is non-null once built.
 */
public final class FragmentBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView btnChangeColors;

  @NonNull
  public final AppCompatTextView btnChangeFont;

  @NonNull
  public final AppCompatTextView btnChangeLogo;

  @NonNull
  public final ColorPaletteView colorPalette;

  @NonNull
  public final SquareCardView containerColors;

  @NonNull
  public final SquareCardView containerFont;

  @NonNull
  public final SquareCardView containerLogo;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editSocial;

  @NonNull
  public final TextInputEditText editTagline;

  @NonNull
  public final ConstraintLayout fontGroup;

  @NonNull
  public final AppCompatTextView fontName;

  @NonNull
  public final AppCompatTextView fontSample;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Group groupOutroCard;

  @NonNull
  public final AppCompatImageView imageColors;

  @NonNull
  public final AppCompatImageView imageFont;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final TextInputLayout inputName;

  @NonNull
  public final TextInputLayout inputSocial;

  @NonNull
  public final TextInputLayout inputTagline;

  @NonNull
  public final BottomInspector inspector;

  @NonNull
  public final CoordinatorLayout inspectorContainer;

  @NonNull
  public final View inspectorOverlay;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LoadingView logoProgress;

  @NonNull
  public final SwitchView switchOutroCard;

  @NonNull
  public final SwitchConditionView switchWatermark;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private so that bind, which checks every view first, is the only way to create a binding.
   */
  private FragmentBrandBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView btnChangeColors, @NonNull AppCompatTextView btnChangeFont,
      @NonNull AppCompatTextView btnChangeLogo, @NonNull ColorPaletteView colorPalette,
      @NonNull SquareCardView containerColors, @NonNull SquareCardView containerFont,
      @NonNull SquareCardView containerLogo, @NonNull ScrollView content,
      @NonNull AppCompatTextView description, @NonNull View divider,
      @NonNull TextInputEditText editName, @NonNull TextInputEditText editSocial,
      @NonNull TextInputEditText editTagline, @NonNull ConstraintLayout fontGroup,
      @NonNull AppCompatTextView fontName, @NonNull AppCompatTextView fontSample,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Group groupOutroCard,
      @NonNull AppCompatImageView imageColors, @NonNull AppCompatImageView imageFont,
      @NonNull AppCompatImageView imageLogo, @NonNull TextInputLayout inputName,
      @NonNull TextInputLayout inputSocial, @NonNull TextInputLayout inputTagline,
      @NonNull BottomInspector inspector, @NonNull CoordinatorLayout inspectorContainer,
      @NonNull View inspectorOverlay, @NonNull LoadingView loadingView,
      @NonNull LoadingView logoProgress, @NonNull SwitchView switchOutroCard,
      @NonNull SwitchConditionView switchWatermark, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnChangeColors = btnChangeColors;
    this.btnChangeFont = btnChangeFont;
    this.btnChangeLogo = btnChangeLogo;
    this.colorPalette = colorPalette;
    this.containerColors = containerColors;
    this.containerFont = containerFont;
    this.containerLogo = containerLogo;
    this.content = content;
    this.description = description;
    this.divider = divider;
    this.editName = editName;
    this.editSocial = editSocial;
    this.editTagline = editTagline;
    this.fontGroup = fontGroup;
    this.fontName = fontName;
    this.fontSample = fontSample;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.groupOutroCard = groupOutroCard;
    this.imageColors = imageColors;
    this.imageFont = imageFont;
    this.imageLogo = imageLogo;
    this.inputName = inputName;
    this.inputSocial = inputSocial;
    this.inputTagline = inputTagline;
    this.inspector = inspector;
    this.inspectorContainer = inspectorContainer;
    this.inspectorOverlay = inspectorOverlay;
    this.loadingView = loadingView;
    this.logoProgress = logoProgress;
    this.switchOutroCard = switchOutroCard;
    this.switchWatermark = switchWatermark;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child by ID in a fixed order and fails fast on the first one absent, so
   * a layout that lost or renamed a view throws here instead of leaving a null field.
   */
  @NonNull
  public static FragmentBrandBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block and falls through to the throw; only a complete
    // set of views reaches the return.
    missingId: {
      // A Barrier and the Guideline and Group lookups below are ConstraintLayout helpers, but they
      // are still required like any other view.
      id = R.id.barrier;
      Barrier barrier = FlowUtils.findChildViewById(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_change_colors;
      AppCompatTextView btnChangeColors = FlowUtils.findChildViewById(id, rootView);
      if (btnChangeColors == null) {
        break missingId;
      }

      id = R.id.btn_change_font;
      AppCompatTextView btnChangeFont = FlowUtils.findChildViewById(id, rootView);
      if (btnChangeFont == null) {
        break missingId;
      }

      id = R.id.btn_change_logo;
      AppCompatTextView btnChangeLogo = FlowUtils.findChildViewById(id, rootView);
      if (btnChangeLogo == null) {
        break missingId;
      }

      id = R.id.color_palette;
      ColorPaletteView colorPalette = FlowUtils.findChildViewById(id, rootView);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.container_colors;
      SquareCardView containerColors = FlowUtils.findChildViewById(id, rootView);
      if (containerColors == null) {
        break missingId;
      }

      id = R.id.container_font;
      SquareCardView containerFont = FlowUtils.findChildViewById(id, rootView);
      if (containerFont == null) {
        break missingId;
      }

      id = R.id.container_logo;
      SquareCardView containerLogo = FlowUtils.findChildViewById(id, rootView);
      if (containerLogo == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = FlowUtils.findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = FlowUtils.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as plain View, so any view type with this ID satisfies the lookup.
      View divider = FlowUtils.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = FlowUtils.findChildViewById(id, rootView);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_social;
      TextInputEditText editSocial = FlowUtils.findChildViewById(id, rootView);
      if (editSocial == null) {
        break missingId;
      }

      id = R.id.edit_tagline;
      TextInputEditText editTagline = FlowUtils.findChildViewById(id, rootView);
      if (editTagline == null) {
        break missingId;
      }

      id = R.id.font_group;
      // A nested ConstraintLayout found by ID, not the root; the root is cast separately in the
      // return.
      ConstraintLayout fontGroup = FlowUtils.findChildViewById(id, rootView);
      if (fontGroup == null) {
        break missingId;
      }

      id = R.id.font_name;
      AppCompatTextView fontName = FlowUtils.findChildViewById(id, rootView);
      if (fontName == null) {
        break missingId;
      }

      id = R.id.font_sample;
      AppCompatTextView fontSample = FlowUtils.findChildViewById(id, rootView);
      if (fontSample == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = FlowUtils.findChildViewById(id, rootView);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = FlowUtils.findChildViewById(id, rootView);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.group_outro_card;
      Group groupOutroCard = FlowUtils.findChildViewById(id, rootView);
      if (groupOutroCard == null) {
        break missingId;
      }

      id = R.id.image_colors;
      AppCompatImageView imageColors = FlowUtils.findChildViewById(id, rootView);
      if (imageColors == null) {
        break missingId;
      }

      id = R.id.image_font;
      AppCompatImageView imageFont = FlowUtils.findChildViewById(id, rootView);
      if (imageFont == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = FlowUtils.findChildViewById(id, rootView);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputLayout inputName = FlowUtils.findChildViewById(id, rootView);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_social;
      TextInputLayout inputSocial = FlowUtils.findChildViewById(id, rootView);
      if (inputSocial == null) {
        break missingId;
      }

      id = R.id.input_tagline;
      TextInputLayout inputTagline = FlowUtils.findChildViewById(id, rootView);
      if (inputTagline == null) {
        break missingId;
      }

      id = R.id.inspector;
      BottomInspector inspector = FlowUtils.findChildViewById(id, rootView);
      if (inspector == null) {
        break missingId;
      }

      id = R.id.inspector_container;
      CoordinatorLayout inspectorContainer = FlowUtils.findChildViewById(id, rootView);
      if (inspectorContainer == null) {
        break missingId;
      }

      id = R.id.inspector_overlay;
      View inspectorOverlay = FlowUtils.findChildViewById(id, rootView);
      if (inspectorOverlay == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Same ID as the loading view in the swatches binding, but each binding searches only its
      // own root.
      LoadingView loadingView = FlowUtils.findChildViewById(id, rootView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo_progress;
      // A second LoadingView distinct from loadingView, so the two must keep separate IDs.
      LoadingView logoProgress = FlowUtils.findChildViewById(id, rootView);
      if (logoProgress == null) {
        break missingId;
      }

      id = R.id.switch_outro_card;
      SwitchView switchOutroCard = FlowUtils.findChildViewById(id, rootView);
      if (switchOutroCard == null) {
        break missingId;
      }

      id = R.id.switch_watermark;
      SwitchConditionView switchWatermark = FlowUtils.findChildViewById(id, rootView);
      if (switchWatermark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = FlowUtils.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentBrandBinding((ConstraintLayout) rootView, barrier, btnChangeColors,
          btnChangeFont, btnChangeLogo, colorPalette, containerColors, containerFont,
          containerLogo, content, description, divider, editName, editSocial, editTagline,
          fontGroup, fontName, fontSample, glEnd, glStart, groupOutroCard, imageColors, imageFont,
          imageLogo, inputName, inputSocial, inputTagline, inspector, inspectorContainer,
          inspectorOverlay, loadingView, logoProgress, switchOutroCard, switchWatermark, toolbar);
    }
    // Turns the numeric ID into its resource name so the message points at the missing view;
    // reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
