/*
 * Validates and holds a single required "ratio" string passed in a navigation Bundle, readable
 * through getRatio. fromBundle throws IllegalArgumentException both when the key is absent and
 * when it maps to null, so a constructed instance always has a non-null ratio. equals and hashCode
 * compare and combine only that string.
 */
package com.beldarex.presentation.ui.dialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OrientationBottomSheetArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OrientationBottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  public static OrientationBottomSheetArgs fromBundle(Bundle bundle) {
    OrientationBottomSheetArgs __result = new OrientationBottomSheetArgs();
    bundle.setClassLoader(OrientationBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("ratio")) {
      // getString returns null both for a null value and for a value of another type, so either
      // case ends in the exception below.
      String ratio = bundle.getString("ratio");
      if (ratio == null) {
        throw new IllegalArgumentException("Argument \"ratio\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ratio", ratio);
    } else {
      throw new IllegalArgumentException("Required argument \"ratio\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getRatio() {
    return (String) arguments.get("ratio");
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
    OrientationBottomSheetArgs that = (OrientationBottomSheetArgs) object;
    if (arguments.containsKey("ratio") != that.arguments.containsKey("ratio")) {
      return false;
    }
    if (getRatio() != null ? !getRatio().equals(that.getRatio()) : that.getRatio() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a ratio of "a" gives 31*1 + 97 = 128.
    result = 31 * result + (getRatio() != null ? getRatio().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrientationBottomSheetArgs{"
        + "ratio=" + getRatio()
        + "}";
  }
}
