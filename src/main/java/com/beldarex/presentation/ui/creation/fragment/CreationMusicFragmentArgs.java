/*
 * Reads the single required "config" value out of a navigation Bundle into a private map and
 * exposes it through getConfig. The constructor is private, so fromBundle is the only way to build
 * an instance. Equality, hashing and the string form all go through getConfig, so two instances
 * match when their configs are equal.
 */
package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.beldarex.presentation.ui.music.MusicConfig;

import java.io.Serializable;
import java.util.HashMap;

public class CreationMusicFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value; it is filled only inside fromBundle and not changed afterwards.
   */
  private final HashMap arguments = new HashMap();

  private CreationMusicFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static CreationMusicFragmentArgs fromBundle(Bundle bundle) {
    CreationMusicFragmentArgs __result = new CreationMusicFragmentArgs();
    // Lets the Bundle unparcel app classes such as MusicConfig; without it, reading a custom
    // Parcelable can fail because the class cannot be found.
    bundle.setClassLoader(CreationMusicFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("config")) {
      // Checks at runtime that MusicConfig can travel in a Bundle before the value is read with
      // get and cast.
      if (!Parcelable.class.isAssignableFrom(MusicConfig.class) && !Serializable.class.isAssignableFrom(MusicConfig.class)) {
        throw new UnsupportedOperationException(MusicConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      MusicConfig config = (MusicConfig) bundle.get("config");
      // A key that is present but holds null is rejected, so getConfig never returns null on an
      // instance built by fromBundle.
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("config", config);
    } else {
      throw new IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public MusicConfig getConfig() {
    return (MusicConfig) arguments.get("config");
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
    CreationMusicFragmentArgs that = (CreationMusicFragmentArgs) object;
    if (arguments.containsKey("config") != that.arguments.containsKey("config")) {
      return false;
    }
    if (getConfig() != null ? !getConfig().equals(that.getConfig()) : that.getConfig() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, the result is 31 plus the config's hash, or 31 when there is no config.
    result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreationMusicFragmentArgs{"
        + "config=" + getConfig()
        + "}";
  }
}
