/*
 * Reads the scene editor's three navigation arguments from a Bundle into a map and exposes them
 * through String getters. fromBundle is the only path that fills the map. It requires all three
 * keys and rejects a null storyboardId or sceneId, but it lets trimmedElementID hold null. equals,
 * hashCode and toString all read through the getters, so they reflect exactly what fromBundle
 * stored.
 */
package com.beldarex.presentation.ui.scene.view;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScenesEditorFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ScenesEditorFragmentArgs fromBundle(Bundle bundle) {
    ScenesEditorFragmentArgs __result = new ScenesEditorFragmentArgs();
    // The Bundle's class loader is set before any value is read, so stored values are unmarshalled
    // with this app's classes.
    bundle.setClassLoader(ScenesEditorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("storyboardId")) {
      String storyboardId;
      storyboardId = bundle.getString("storyboardId");
      // A key that is present but mapped to null gets its own message, separate from the message
      // for a missing key.
      if (storyboardId == null) {
        throw new IllegalArgumentException("Argument \"storyboardId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storyboardId", storyboardId);
    } else {
      throw new IllegalArgumentException("Required argument \"storyboardId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("sceneId")) {
      String sceneId;
      sceneId = bundle.getString("sceneId");
      if (sceneId == null) {
        throw new IllegalArgumentException("Argument \"sceneId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("sceneId", sceneId);
    } else {
      throw new IllegalArgumentException("Required argument \"sceneId\" is missing and does not have an android:defaultValue");
    }
    // This key must be present, but its value is not null-checked, so a Bundle mapping it to null
    // yields getTrimmedElementID() == null.
    if (bundle.containsKey("trimmedElementID")) {
      String trimmedElementID;
      trimmedElementID = bundle.getString("trimmedElementID");
      __result.arguments.put("trimmedElementID", trimmedElementID);
    } else {
      throw new IllegalArgumentException("Required argument \"trimmedElementID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getStoryboardId() {
    // An instance built with the default constructor has an empty map, so every getter returns
    // null.
    return (String) arguments.get("storyboardId");
  }

  public String getSceneId() {
    return (String) arguments.get("sceneId");
  }

  public String getTrimmedElementID() {
    return (String) arguments.get("trimmedElementID");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || ScenesEditorFragmentArgs.class != object.getClass()) {
        return false;
    }
    ScenesEditorFragmentArgs that = (ScenesEditorFragmentArgs) object;
    // Key presence is compared before the values, so an absent key and a key mapped to null count
    // as different even though both getters return null.
    if (arguments.containsKey("storyboardId") != that.arguments.containsKey("storyboardId")) {
      return false;
    }
    if (getStoryboardId() != null ? !getStoryboardId().equals(that.getStoryboardId()) : that.getStoryboardId() != null) {
      return false;
    }
    if (arguments.containsKey("sceneId") != that.arguments.containsKey("sceneId")) {
      return false;
    }
    if (getSceneId() != null ? !getSceneId().equals(that.getSceneId()) : that.getSceneId() != null) {
      return false;
    }
    if (arguments.containsKey("trimmedElementID") != that.arguments.containsKey("trimmedElementID")) {
      return false;
    }
    if (getTrimmedElementID() != null ? !getTrimmedElementID().equals(that.getTrimmedElementID()) : that.getTrimmedElementID() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null values contribute 0 and key presence is ignored, so equal objects always get equal
    // hashes. For example, all three values null gives 31 × 31 × 31 = 29791.
    result = 31 * result + (getStoryboardId() != null ? getStoryboardId().hashCode() : 0);
    result = 31 * result + (getSceneId() != null ? getSceneId().hashCode() : 0);
    result = 31 * result + (getTrimmedElementID() != null ? getTrimmedElementID().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Values that are absent or null print as the text null.
    return "ScenesEditorFragmentArgs{"
        + "storyboardId=" + getStoryboardId()
        + ", sceneId=" + getSceneId()
        + ", trimmedElementID=" + getTrimmedElementID()
        + "}";
  }
}
