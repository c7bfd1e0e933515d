/*
 * Unpacks six required dialog arguments from a navigation Bundle, checks each key in turn and
 * throws IllegalArgumentException at the first one that is absent. It stores the values in a
 * private map that the typed getters read. Only presence is enforced: durationItems, labelTitle
 * and durationLimit may be stored as null, while the three primitive values are boxed and always
 * present after fromBundle. The constructor is private, so fromBundle is the only way to create an
 * instance. equals, hashCode and toString combine all six values in the same fixed order.
 */
package com.beldarex.presentation.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.beldarex.presentation.ui.creation.model.DurationItem;
import com.beldarex.presentation.ui.creation.model.StoryDurationLimit;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class DurationBottomSheetArgs implements NavArgs {
  /**
   * Maps argument name to value; primitive entries are held as boxed Integer and Boolean, which
   * the getters unbox.
   */
  private final HashMap arguments = new HashMap();

  private DurationBottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  public static DurationBottomSheetArgs fromBundle(Bundle bundle) {
    DurationBottomSheetArgs __result = new DurationBottomSheetArgs();
    // Lets the Bundle rebuild DurationItem and StoryDurationLimit objects that are defined in the
    // app's own classes.
    bundle.setClassLoader(DurationBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("durationItems")) {
      // The array comes back typed as Parcelable[], so it is copied into a DurationItem[];
      // arraycopy throws ArrayStoreException if any element is not a DurationItem.
      Parcelable[] __array = bundle.getParcelableArray("durationItems");
      // Stays null when the key holds a null array, and that null is stored rather than rejected.
      DurationItem[] durationItems = null;
      if (__array != null) {
        durationItems = new DurationItem[__array.length];
        System.arraycopy(__array, 0, durationItems, 0, __array.length);
      }
      __result.arguments.put("durationItems", durationItems);
    } else {
      throw new IllegalArgumentException("Required argument \"durationItems\" is missing and does"
          + " not have an android:defaultValue");
    }
    if (bundle.containsKey("labelTitle")) {
      // There is no null check here, so getLabelTitle can return null.
      String labelTitle = bundle.getString("labelTitle");
      __result.arguments.put("labelTitle", labelTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"labelTitle\" is missing and does "
          + "not have an android:defaultValue");
    }
    if (bundle.containsKey("freeVideoDuration")) {
      // getInt would return 0 for a missing key, so presence is tested first instead of relying on
      // that default.
      int freeVideoDuration = bundle.getInt("freeVideoDuration");
      __result.arguments.put("freeVideoDuration", freeVideoDuration);
    } else {
      throw new IllegalArgumentException("Required argument \"freeVideoDuration\" is missing "
          + "and does not have an android:defaultValue");
    }
    if (bundle.containsKey("durationLimit")) {
      // Checks at runtime that StoryDurationLimit can travel in a Bundle before the value read
      // with get is cast.
      if (!Parcelable.class.isAssignableFrom(StoryDurationLimit.class)
          && !Serializable.class.isAssignableFrom(StoryDurationLimit.class)) {
        throw new UnsupportedOperationException(StoryDurationLimit.class.getName() + " must "
            + "implement Parcelable or Serializable or must be an Enum.");
      }
      // A null value is accepted and stored.
      StoryDurationLimit durationLimit = (StoryDurationLimit) bundle.get("durationLimit");
      __result.arguments.put("durationLimit", durationLimit);
    } else {
      throw new IllegalArgumentException("Required argument \"durationLimit\" is missing and "
          + "does not have an android:defaultValue");
    }
    if (bundle.containsKey("minDraftDuration")) {
      int minDraftDuration = bundle.getInt("minDraftDuration");
      __result.arguments.put("minDraftDuration", minDraftDuration);
    } else {
      throw new IllegalArgumentException("Required argument \"minDraftDuration\" is missing and "
          + "does not have an android:defaultValue");
    }
    if (bundle.containsKey("showAutoDurationDetails")) {
      // The same presence rule applies; getBoolean alone would silently yield false for a missing
      // key.
      boolean showAutoDurationDetails = bundle.getBoolean("showAutoDurationDetails");
      __result.arguments.put("showAutoDurationDetails", showAutoDurationDetails);
    } else {
      throw new IllegalArgumentException("Required argument \"showAutoDurationDetails\" "
          + "is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public DurationItem[] getDurationItems() {
    return (DurationItem[]) arguments.get("durationItems");
  }

  @SuppressWarnings("unchecked")
  public String getLabelTitle() {
    return (String) arguments.get("labelTitle");
  }

  @SuppressWarnings("unchecked")
  public int getFreeVideoDuration() {
    // Unboxing cannot meet null on an instance from fromBundle, since this key is always stored
    // with a boxed int.
    return (Integer) arguments.get("freeVideoDuration");
  }

  @SuppressWarnings("unchecked")
  public StoryDurationLimit getDurationLimit() {
    return (StoryDurationLimit) arguments.get("durationLimit");
  }

  @SuppressWarnings("unchecked")
  public int getMinDraftDuration() {
    return (Integer) arguments.get("minDraftDuration");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowAutoDurationDetails() {
    return (Boolean) arguments.get("showAutoDurationDetails");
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
    DurationBottomSheetArgs that = (DurationBottomSheetArgs) object;
    // For instances built by fromBundle every key is stored, so these presence checks agree and
    // the value comparisons decide the result.
    if (arguments.containsKey("durationItems") != that.arguments.containsKey("durationItems")) {
      return false;
    }
    if (getDurationItems() != null ? !getDurationItems().equals(that.getDurationItems())
        : that.getDurationItems() != null) {
      return false;
    }
    if (arguments.containsKey("labelTitle") != that.arguments.containsKey("labelTitle")) {
      return false;
    }
    if (getLabelTitle() != null ? !getLabelTitle().equals(that.getLabelTitle())
        : that.getLabelTitle() != null) {
      return false;
    }
    if (arguments.containsKey("freeVideoDuration")
        != that.arguments.containsKey("freeVideoDuration")) {
      return false;
    }
    if (getFreeVideoDuration() != that.getFreeVideoDuration()) {
      return false;
    }
    if (arguments.containsKey("durationLimit") != that.arguments.containsKey("durationLimit")) {
      return false;
    }
    if (getDurationLimit() != null ? !getDurationLimit().equals(that.getDurationLimit())
        : that.getDurationLimit() != null) {
      return false;
    }
    if (arguments.containsKey("minDraftDuration")
        != that.arguments.containsKey("minDraftDuration")) {
      return false;
    }
    if (getMinDraftDuration() != that.getMinDraftDuration()) {
      return false;
    }
    if (arguments.containsKey("showAutoDurationDetails")
        != that.arguments.containsKey("showAutoDurationDetails")) {
      return false;
    }
    if (getShowAutoDurationDetails() != that.getShowAutoDurationDetails()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode gives 0 for a null array; otherwise it combines the element hashes in order.
    result = 31 * result + java.util.Arrays.hashCode(getDurationItems());
    result = 31 * result + (getLabelTitle() != null ? getLabelTitle().hashCode() : 0);
    // Primitive ints enter the hash directly; for example, with freeVideoDuration 5 the running
    // value r becomes 31*r + 5.
    result = 31 * result + getFreeVideoDuration();
    result = 31 * result + (getDurationLimit() != null ? getDurationLimit().hashCode() : 0);
    result = 31 * result + getMinDraftDuration();
    // The boolean contributes 1 for true and 0 for false.
    result = 31 * result + (getShowAutoDurationDetails() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DurationBottomSheetArgs{"
        + "durationItems=" + getDurationItems()
        + ", labelTitle=" + getLabelTitle()
        + ", freeVideoDuration=" + getFreeVideoDuration()
        + ", durationLimit=" + getDurationLimit()
        + ", minDraftDuration=" + getMinDraftDuration()
        + ", showAutoDurationDetails=" + getShowAutoDurationDetails()
        + "}";
  }
}
