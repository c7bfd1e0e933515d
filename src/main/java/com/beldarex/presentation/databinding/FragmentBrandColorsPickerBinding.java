/*
 * Binds a ScrollView-rooted layout holding HueView, SaturationView and BrightnessView controls
 * plus four text views to typed fields. bind looks up the seven children in declaration order and
 * throws, naming the first ID it cannot find. Otherwise it builds the binding around the cast
 * root, which getRoot returns.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.brand.colors.BrightnessView;
import com.beldarex.presentation.ui.brand.colors.HueView;
import com.beldarex.presentation.ui.brand.colors.SaturationView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBrandColorsPickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BrightnessView colorBrightness;

  @NonNull
  public final HueView colorHue;

  @NonNull
  public final SaturationView colorSaturation;

  @NonNull
  public final AppCompatTextView editColor;

  @NonNull
  public final AppCompatTextView tvColorBrightness;

  /**
   * tvColorHua and tvColorHue are two separate fields found under R.id.tv_color_hua and
   * R.id.tv_color_hue; both must exist in the layout.
   */
  @NonNull
  public final AppCompatTextView tvColorHua;

  @NonNull
  public final AppCompatTextView tvColorHue;

  private FragmentBrandColorsPickerBinding(@NonNull ScrollView rootView,
      @NonNull BrightnessView colorBrightness, @NonNull HueView colorHue,
      @NonNull SaturationView colorSaturation, @NonNull AppCompatTextView editColor,
      @NonNull AppCompatTextView tvColorBrightness, @NonNull AppCompatTextView tvColorHua,
      @NonNull AppCompatTextView tvColorHue) {
    this.rootView = rootView;
    this.colorBrightness = colorBrightness;
    this.colorHue = colorHue;
    this.colorSaturation = colorSaturation;
    this.editColor = editColor;
    this.tvColorBrightness = tvColorBrightness;
    this.tvColorHua = tvColorHua;
    this.tvColorHue = tvColorHue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The same first-miss pattern as the other bindings: id records each attempted ID, so after a
   * break it names exactly the view whose lookup returned null.
   */
  @NonNull
  public static FragmentBrandColorsPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_brightness;
      BrightnessView colorBrightness = ViewBindings.findChildViewById(rootView, id);
      if (colorBrightness == null) {
        break missingId;
      }

      id = R.id.color_hue;
      HueView colorHue = ViewBindings.findChildViewById(rootView, id);
      if (colorHue == null) {
        break missingId;
      }

      id = R.id.color_saturation;
      SaturationView colorSaturation = ViewBindings.findChildViewById(rootView, id);
      if (colorSaturation == null) {
        break missingId;
      }

      id = R.id.edit_color;
      AppCompatTextView editColor = ViewBindings.findChildViewById(rootView, id);
      if (editColor == null) {
        break missingId;
      }

      id = R.id.tv_color_brightness;
      AppCompatTextView tvColorBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvColorBrightness == null) {
        break missingId;
      }

      id = R.id.tv_color_hua;
      AppCompatTextView tvColorHua = ViewBindings.findChildViewById(rootView, id);
      if (tvColorHua == null) {
        break missingId;
      }

      id = R.id.tv_color_hue;
      AppCompatTextView tvColorHue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorHue == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups succeed, so a root that is not a ScrollView
      // throws ClassCastException here.
      return new FragmentBrandColorsPickerBinding((ScrollView) rootView, colorBrightness, colorHue,
          colorSaturation, editColor, tvColorBrightness, tvColorHua, tvColorHue);
    }
    // Example: if R.id.edit_color is absent, the three control lookups pass, id holds
    // R.id.edit_color, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
