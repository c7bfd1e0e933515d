/*
 * Reads the GalleryConfig argument back out of a destination's arguments Bundle, which is the
 * receiving side of the gallery action. An instance can only be built through fromBundle. It
 * requires the config key, a non-null value, and a Parcelable or Serializable type, and throws if
 * any of these is missing. It stores the value in a map that getConfig reads.
 */
package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.beldarex.presentation.ui.gallery.GalleryConfig;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class CreationGalleryHostFragmentArgs implements NavArgs {

  private final HashMap arguments = new HashMap();

  /**
   * Private so that instances only come from fromBundle, which fills the map before returning.
   */
  private CreationGalleryHostFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static CreationGalleryHostFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreationGalleryHostFragmentArgs __result = new CreationGalleryHostFragmentArgs();
    // Set before any read so that unparceling the custom config class can find it through this
    // class's loader.
    bundle.setClassLoader(CreationGalleryHostFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("config")) {
      // The type test depends only on the declared class; if it fails, the exception is thrown
      // even though the key is present.
      if (Parcelable.class.isAssignableFrom(GalleryConfig.class) || Serializable.class.isAssignableFrom(GalleryConfig.class)) {
        GalleryConfig config = (GalleryConfig) bundle.get("config");
        if (config == null) {
          throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("config", config);
      } else {
        throw new UnsupportedOperationException(GalleryConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Config has no default value, so a Bundle without the key is rejected instead of producing
      // an empty instance.
      throw new IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public GalleryConfig getConfig() {
    return (GalleryConfig) arguments.get("config");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CreationGalleryHostFragmentArgs that = (CreationGalleryHostFragmentArgs) object;
    if (arguments.containsKey("config") != that.arguments.containsKey("config")) {
      return false;
    }
    // Null-safe comparison that delegates to GalleryConfig.equals once the key-presence check
    // above has passed.
    if (getConfig() != null ? !getConfig().equals(that.getConfig()) : that.getConfig() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreationGalleryHostFragmentArgs{"
        + "config=" + getConfig()
        + "}";
  }
}
