/*
 * Turns the "storyFilterItems" array from a navigation Bundle into a typed StoryFilterItem array
 * that getStoryFilterItems returns. fromBundle requires the key to be present and the array
 * non-null; an empty array passes. The private constructor means instances come only from
 * fromBundle. equals, hashCode and toString all work from that one array.
 */
package com.beldarex.presentation.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.beldarex.presentation.ui.creation.fragment.story.StoryFilterItem;

import java.util.Arrays;
import java.util.HashMap;

public class StoryFilterBottomSheetArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private StoryFilterBottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  public static StoryFilterBottomSheetArgs fromBundle(Bundle bundle) {
    StoryFilterBottomSheetArgs __result = new StoryFilterBottomSheetArgs();
    bundle.setClassLoader(StoryFilterBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("storyFilterItems")) {
      // The array is returned as Parcelable[], so it is copied into a StoryFilterItem[]; any
      // element of another type makes arraycopy throw ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("storyFilterItems");
      StoryFilterItem[] storyFilterItems = null;
      if (__array != null) {
        storyFilterItems = new StoryFilterItem[__array.length];
        System.arraycopy(__array, 0, storyFilterItems, 0, __array.length);
      }
      // storyFilterItems stays null when __array is null, so this check rejects a key that holds a
      // null array.
      if (storyFilterItems == null) {
        throw new IllegalArgumentException("Argument \"storyFilterItems\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storyFilterItems", storyFilterItems);
    } else {
      throw new IllegalArgumentException("Required argument \"storyFilterItems\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public StoryFilterItem[] getStoryFilterItems() {
    // Returns the stored array itself, so changes a caller makes to its elements are seen by later
    // calls.
    return (StoryFilterItem[]) arguments.get("storyFilterItems");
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
    StoryFilterBottomSheetArgs that = (StoryFilterBottomSheetArgs) object;
    if (arguments.containsKey("storyFilterItems") != that.arguments.containsKey("storyFilterItems")) {
      return false;
    }
    if (getStoryFilterItems() != null ? !getStoryFilterItems().equals(that.getStoryFilterItems()) : that.getStoryFilterItems() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode folds the element hashes in order; an empty array hashes to 1, which gives
    // 31 + 1 = 32.
    result = 31 * result + java.util.Arrays.hashCode(getStoryFilterItems());
    return result;
  }

  @Override
  public String toString() {
    return "StoryFilterBottomSheetArgs{"
        + "storyFilterItems=" + getStoryFilterItems()
        + "}";
  }
}
