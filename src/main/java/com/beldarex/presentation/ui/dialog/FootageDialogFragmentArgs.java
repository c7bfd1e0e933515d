/*
 * Holds the position and text arguments that a dialog receives through a navigation Bundle.
 * fromBundle validates and stores both, and the getters read them back from a private map.
 * position must be present, and text must be present and non-null, so every instance from
 * fromBundle carries both values. equals, hashCode and toString are built from the two getters.
 */
package com.beldarex.presentation.ui.dialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FootageDialogFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private FootageDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static FootageDialogFragmentArgs fromBundle(Bundle bundle) {
    FootageDialogFragmentArgs __result = new FootageDialogFragmentArgs();
    bundle.setClassLoader(FootageDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("position")) {
      // Presence is checked first because getInt returns 0 for a missing key, which would hide the
      // omission.
      int position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("text")) {
      String text = bundle.getString("text");
      // A key that is present but maps to null is rejected as well as a missing one.
      if (text == null) {
        throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("text", text);
    } else {
      throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    // Unboxes the stored Integer, which is always present on instances from fromBundle.
    return (Integer) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  public String getText() {
    return (String) arguments.get("text");
  }

  @Override
  @SuppressWarnings("CheckStyle")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    FootageDialogFragmentArgs that = (FootageDialogFragmentArgs) object;
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
      return false;
    }
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example: position 2 and text "a" give 31*1 + 2 = 33, then 31*33 + 97 = 1120.
    result = 31 * result + getPosition();
    result = 31 * result + (getText() != null ? getText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FootageDialogFragmentArgs{"
        + "position=" + getPosition()
        + ", text=" + getText()
        + "}";
  }
}
