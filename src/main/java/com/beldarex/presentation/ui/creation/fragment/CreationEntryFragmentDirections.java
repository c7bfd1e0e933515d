/*
 * Builds the navigation requests that the creation entry screen can issue. One request carries no
 * arguments. The other carries a GalleryConfig, which it stores in a name-keyed map when it is
 * constructed and rejects if null. It copies that value into a Bundle only when getArguments is
 * called, which happens together with getActionId. Two gallery requests are equal when their
 * configs are equal and their action ids match.
 */
package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.gallery.GalleryConfig;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class CreationEntryFragmentDirections {

  /**
   * Returns a request that carries only the action id; its getArguments yields an empty Bundle.
   */
  public static NavDirections actionEntryNavToErrorDialog() {
    return new ActionOnlyNavDirections(R.id.action_entry_nav_to_error_dialog);
  }

  public static ActionEntryNavToGallery actionEntryNavToGallery(GalleryConfig config) {
    // The trailing 0 only selects the public constructor, which forwards to the private one that
    // performs the null check.
    return new ActionEntryNavToGallery(config, 0);
  }

  public static class ActionEntryNavToGallery implements NavDirections {

    /**
     * Holds each argument under the same key that getArguments later writes into the Bundle; the
     * map is raw, so every read needs a cast.
     */
    private final HashMap arguments = new HashMap();

    private ActionEntryNavToGallery(GalleryConfig config) {
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("config", config);
    }

    // The int parameter is not used.
    public ActionEntryNavToGallery(GalleryConfig config, int ignored) {
      this(config);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("config")) {
        GalleryConfig config = (GalleryConfig) arguments.get("config");
        // The Parcelable test depends only on the declared class, so every call takes the same
        // branch; a null config would also go through putParcelable, though the constructor keeps
        // null out.
        if (Parcelable.class.isAssignableFrom(GalleryConfig.class) || config == null) {
          __result.putParcelable("config", Parcelable.class.cast(config));
        } else if (Serializable.class.isAssignableFrom(GalleryConfig.class)) {
          __result.putSerializable("config", Serializable.class.cast(config));
        } else {
          throw new UnsupportedOperationException(GalleryConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_entry_nav_to_gallery;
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
      ActionEntryNavToGallery that = (ActionEntryNavToGallery) object;
      if (arguments.containsKey("config") != that.arguments.containsKey("config")) {
        return false;
      }
      if (getConfig() != null ? !getConfig().equals(that.getConfig()) : that.getConfig() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starts from 1 and folds in each part with the multiplier 31: a config hash of 5 and an
      // action id of 7 give (31 + 5) * 31 + 7 = 1123.
      result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEntryNavToGallery(actionId=" + getActionId() + "){"
          + "config=" + getConfig()
          + "}";
    }
  }
}
