/*
 * Holds typed references to the children of one ConstraintLayout-rooted layout, so callers reach
 * each view through a field instead of repeated findViewById calls. The static bind method is the
 * only way to create an instance. It searches the given root for each required ID in a fixed order
 * and stops at the first one it cannot find, throwing with that ID's resource name. Only when all
 * thirty-four children are found does it pass them, with the root, to the private constructor.
 * getRoot then returns that root to callers that need the top-level view.
 */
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

import androidx.viewbinding.ViewBindings;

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

import androidx.viewbinding.ViewBinding;

public final class FragmentBrandBinding implements ViewBinding {
  /**
   * The view passed to bind, kept privately and exposed only through getRoot; it is the same
   * object that bind cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.barrier. Like glStart, glEnd and groupOutroCard, it is a ConstraintLayout
   * helper rather than an ordinary widget, yet bind still treats it as required and fails if the
   * layout drops it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView btnChangeColors;

  @NonNull
  public final AppCompatTextView btnChangeFont;

  @NonNull
  public final AppCompatTextView btnChangeLogo;

  /**
   * A custom ColorPaletteView; bind's lookup casts to this exact class, so the ID must belong to a
   * view of this type or a subclass.
   */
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

  /**
   * Typed as plain View, so only base View methods are available without a further cast; bind
   * matches it by R.id.divider alone.
   */
  @NonNull
  public final View divider;

  /**
   * The three edit text fields and the inputName, inputSocial and inputTagline layouts are each
   * found under their own IDs, so both the text field and its layout are held directly.
   */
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

  /**
   * A CoordinatorLayout found under R.id.inspector_container; bind looks up inspector and
   * inspectorOverlay from rootView independently, not through this container.
   */
  @NonNull
  public final CoordinatorLayout inspectorContainer;

  @NonNull
  public final View inspectorOverlay;

  /**
   * Two fields share the LoadingView type: this one comes from R.id.loading_view and logoProgress
   * from R.id.logo_progress, so they are separate instances and must not be swapped.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LoadingView logoProgress;

  @NonNull
  public final SwitchView switchOutroCard;

  /**
   * SwitchView and SwitchConditionView are distinct custom types, and each ID must resolve to a
   * view of the declared class.
   */
  @NonNull
  public final SwitchConditionView switchWatermark;

  @NonNull
  public final ToolbarView toolbar;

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

  /**
   * Returns the stored root, narrowing ViewBinding's return type to ConstraintLayout so callers
   * get layout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a root inflated from the matching layout. Each required child is fetched in
   * declaration order. On the first miss, control leaves the labeled block with id still holding
   * the failed ID, and the code after the block turns it into a readable name and throws. If every
   * lookup succeeds, the method returns from inside the block and that error code is never
   * reached.
   */
  @NonNull
  public static FragmentBrandBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies the
    // view that was not found.
    int id;
    // Labeled block used as a structured early exit: every break missingId jumps straight to the
    // error path below, skipping the remaining lookups and the constructor call.
    missingId: {
      id = R.id.barrier;
      // findChildViewById is generic, so the assignment casts the found view to Barrier; a view
      // with this ID but an unrelated class throws ClassCastException here instead of reaching the
      // null check.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_change_colors;
      AppCompatTextView btnChangeColors = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeColors == null) {
        break missingId;
      }

      id = R.id.btn_change_font;
      AppCompatTextView btnChangeFont = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFont == null) {
        break missingId;
      }

      id = R.id.btn_change_logo;
      AppCompatTextView btnChangeLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLogo == null) {
        break missingId;
      }

      id = R.id.color_palette;
      ColorPaletteView colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.container_colors;
      SquareCardView containerColors = ViewBindings.findChildViewById(rootView, id);
      if (containerColors == null) {
        break missingId;
      }

      id = R.id.container_font;
      SquareCardView containerFont = ViewBindings.findChildViewById(rootView, id);
      if (containerFont == null) {
        break missingId;
      }

      id = R.id.container_logo;
      SquareCardView containerLogo = ViewBindings.findChildViewById(rootView, id);
      if (containerLogo == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks R.id.content, the eight earlier lookups succeed, id is set to
      // R.id.content, this check sees null and breaks, and the message becomes "Missing required
      // view with ID: " followed by the package name and ":id/content".
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_social;
      TextInputEditText editSocial = ViewBindings.findChildViewById(rootView, id);
      if (editSocial == null) {
        break missingId;
      }

      id = R.id.edit_tagline;
      TextInputEditText editTagline = ViewBindings.findChildViewById(rootView, id);
      if (editTagline == null) {
        break missingId;
      }

      id = R.id.font_group;
      ConstraintLayout fontGroup = ViewBindings.findChildViewById(rootView, id);
      if (fontGroup == null) {
        break missingId;
      }

      id = R.id.font_name;
      AppCompatTextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      id = R.id.font_sample;
      AppCompatTextView fontSample = ViewBindings.findChildViewById(rootView, id);
      if (fontSample == null) {
        break missingId;
      }

      // glEnd is looked up before glStart; the order only decides which ID is reported when both
      // are absent, since only the first miss is named.
      id = R.id.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.group_outro_card;
      Group groupOutroCard = ViewBindings.findChildViewById(rootView, id);
      if (groupOutroCard == null) {
        break missingId;
      }

      id = R.id.image_colors;
      AppCompatImageView imageColors = ViewBindings.findChildViewById(rootView, id);
      if (imageColors == null) {
        break missingId;
      }

      id = R.id.image_font;
      AppCompatImageView imageFont = ViewBindings.findChildViewById(rootView, id);
      if (imageFont == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputLayout inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_social;
      TextInputLayout inputSocial = ViewBindings.findChildViewById(rootView, id);
      if (inputSocial == null) {
        break missingId;
      }

      id = R.id.input_tagline;
      TextInputLayout inputTagline = ViewBindings.findChildViewById(rootView, id);
      if (inputTagline == null) {
        break missingId;
      }

      id = R.id.inspector;
      BottomInspector inspector = ViewBindings.findChildViewById(rootView, id);
      if (inspector == null) {
        break missingId;
      }

      id = R.id.inspector_container;
      CoordinatorLayout inspectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inspectorContainer == null) {
        break missingId;
      }

      id = R.id.inspector_overlay;
      View inspectorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (inspectorOverlay == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo_progress;
      LoadingView logoProgress = ViewBindings.findChildViewById(rootView, id);
      if (logoProgress == null) {
        break missingId;
      }

      id = R.id.switch_outro_card;
      SwitchView switchOutroCard = ViewBindings.findChildViewById(rootView, id);
      if (switchOutroCard == null) {
        break missingId;
      }

      id = R.id.switch_watermark;
      SwitchConditionView switchWatermark = ViewBindings.findChildViewById(rootView, id);
      if (switchWatermark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed, so a root of
      // another class fails with ClassCastException rather than with the missing-ID message.
      return new FragmentBrandBinding((ConstraintLayout) rootView, barrier, btnChangeColors,
          btnChangeFont, btnChangeLogo, colorPalette, containerColors, containerFont,
          containerLogo, content, description, divider, editName, editSocial, editTagline,
          fontGroup, fontName, fontSample, glEnd, glStart, groupOutroCard, imageColors, imageFont,
          imageLogo, inputName, inputSocial, inputTagline, inspector, inspectorContainer,
          inspectorOverlay, loadingView, logoProgress, switchOutroCard, switchWatermark, toolbar);
    }
    // getResourceName turns the numeric ID into the "package:type/entry" form shown in the
    // message. The local variable may reuse the label's name because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails immediately at bind time rather than later, when a null field would
    // first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
