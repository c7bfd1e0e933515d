/*
 * Builds the navigation requests that the gallery host screen can issue toward dialogs and the
 * music screen. Two of them carry no arguments. The other six each wrap their values in a
 * name-keyed map at construction. They copy those values into a Bundle, using a put call matched
 * to each type, when getArguments is called alongside getActionId. Most of these constructors
 * reject a null object argument, but the story duration dialog stores all six of its values as
 * given. Each request class bases equals and hashCode on its arguments plus the action id.
 */
package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.creation.fragment.story.StoryFilterItem;
import com.beldarex.presentation.ui.creation.model.DurationItem;
import com.beldarex.presentation.ui.creation.model.StoryDurationLimit;
import com.beldarex.presentation.ui.music.MusicConfig;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Holds only static factory methods; each call returns a new request object, and nothing is shared
 * between them.
 */
public class CreationGalleryHostFragmentDirections {

  /**
   * Returns a request with just the action id; its getArguments gives an empty Bundle.
   */
  public static NavDirections actionNavGalleryToErrorDialog() {
    return new ActionOnlyNavDirections(R.id.action_nav_gallery_to_error_dialog);
  }

  public static ActionNavGalleryToLeaveDialog actionNavGalleryToLeaveDialog(String vsid) {
    // The trailing 0 only selects the public constructor, which delegates to the private one that
    // performs the null check; every factory below that takes arguments uses the same pattern.
    return new ActionNavGalleryToLeaveDialog(vsid, 0);
  }

  /**
   * Another argument-free request: only the action id reaches the navigation call.
   */
  public static NavDirections actionNavGalleryToMediaLimitationDialog() {
    return new ActionOnlyNavDirections(R.id.action_nav_gallery_to_media_limitation_dialog);
  }

  /**
   * Passes the config straight through; the constructor throws IllegalArgumentException on null.
   */
  public static ActionNavGalleryToMusic actionNavGalleryToMusic(MusicConfig config) {
    return new ActionNavGalleryToMusic(config, 0);
  }

  /**
   * Passes the six values in the order the constructor stores them; the object values are not
   * checked for null here or in the constructor.
   */
  public static ActionNavGalleryToStoryDurationDialog actionNavGalleryToStoryDurationDialog(
      DurationItem[] durationItems, String labelTitle, int freeVideoDuration,
      StoryDurationLimit durationLimit, int minDraftDuration, boolean showAutoDurationDetails) {
    return new ActionNavGalleryToStoryDurationDialog(durationItems, labelTitle, freeVideoDuration,
        durationLimit, minDraftDuration, showAutoDurationDetails, 0);
  }

  public static ActionNavGalleryToStoryFilterDialog actionNavGalleryToStoryFilterDialog(
      StoryFilterItem[] storyFilterItems) {
    return new ActionNavGalleryToStoryFilterDialog(storyFilterItems, 0);
  }

  /**
   * position is a primitive int, so the only value that can be rejected here is a null text.
   */
  public static ActionNavGalleryToStoryFootageDialog actionNavGalleryToStoryFootageDialog(int position,
      String text) {
    return new ActionNavGalleryToStoryFootageDialog(position, text, 0);
  }

  public static ActionNavGalleryToStoryOrientationDialog actionNavGalleryToStoryOrientationDialog(
      String ratio) {
    return new ActionNavGalleryToStoryOrientationDialog(ratio, 0);
  }

  public static class ActionNavGalleryToLeaveDialog implements NavDirections {

    /**
     * Argument store keyed by name; getArguments writes each entry under the same key, so the map
     * keys and the Bundle keys must stay identical.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null with IllegalArgumentException before storing, so an instance built through
     * these constructors never holds a null vsid.
     */
    private ActionNavGalleryToLeaveDialog(String vsid) {
      if (vsid == null) {
        throw new IllegalArgumentException("Argument \"vsid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vsid", vsid);
    }

    // The int parameter is not used.
    public ActionNavGalleryToLeaveDialog(String vsid, int ignored) {
      this(vsid);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores vsid, so this branch runs on every call and the Bundle
      // carries it as a String.
      if (arguments.containsKey("vsid")) {
        String vsid = (String) arguments.get("vsid");
        __result.putString("vsid", vsid);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed per class; the navigation call reads it together with getArguments to pick the
      // action.
      return R.id.action_nav_gallery_to_leave_dialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVsid() {
      // Returns the stored String, which is non-null for any instance built through the
      // constructors.
      return (String) arguments.get("vsid");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavGalleryToLeaveDialog that = (ActionNavGalleryToLeaveDialog) object;
      // Both objects must agree on whether the key exists before their values are compared.
      if (arguments.containsKey("vsid") != that.arguments.containsKey("vsid")) {
        return false;
      }
      // Null-safe String comparison: equal when both are null or when equals returns true.
      if (getVsid() != null ? !getVsid().equals(that.getVsid()) : that.getVsid() != null) {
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
      // Folds in the vsid hash and then the action id: a vsid hash of h and an action id of a give
      // (31 + h) * 31 + a, using the same fields that equals compares.
      result = 31 * result + (getVsid() != null ? getVsid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGalleryToLeaveDialog(actionId=" + getActionId() + "){"
          + "vsid=" + getVsid()
          + "}";
    }
  }

  public static class ActionNavGalleryToMusic implements NavDirections {

    private final HashMap arguments = new HashMap();

    /**
     * Same null rule as the other single-argument requests: a null config throws before anything
     * is stored.
     */
    private ActionNavGalleryToMusic(MusicConfig config) {
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("config", config);
    }

    // The int parameter is not used.
    public ActionNavGalleryToMusic(MusicConfig config, int ignored) {
      this(config);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("config")) {
        MusicConfig config = (MusicConfig) arguments.get("config");
        // The branch depends only on the declared MusicConfig type, so every call takes the same
        // one; a null value would go through putParcelable whatever that type implements.
        if (Parcelable.class.isAssignableFrom(MusicConfig.class) || config == null) {
          __result.putParcelable("config", Parcelable.class.cast(config));
        } else if (Serializable.class.isAssignableFrom(MusicConfig.class)) {
          // Reached only when MusicConfig is Serializable but not Parcelable; if it is neither,
          // the next branch throws UnsupportedOperationException each time getArguments is called.
          __result.putSerializable("config", Serializable.class.cast(config));
        } else {
          throw new UnsupportedOperationException(MusicConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_gallery_to_music;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MusicConfig getConfig() {
      return (MusicConfig) arguments.get("config");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavGalleryToMusic that = (ActionNavGalleryToMusic) object;
      if (arguments.containsKey("config") != that.arguments.containsKey("config")) {
        return false;
      }
      // Delegates to MusicConfig.equals, so that class decides what counts as the same config.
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
      // For a config hash of 10 and an action id of a, the result is (31 + 10) * 31 + a = 1271 +
      // a.
      result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGalleryToMusic(actionId=" + getActionId() + "){"
          + "config=" + getConfig()
          + "}";
    }
  }

  public static class ActionNavGalleryToStoryDurationDialog implements NavDirections {

    private final HashMap arguments = new HashMap();

    /**
     * Stores every value without a null check; the two ints and the boolean are boxed to Integer
     * and Boolean in the map and unboxed again on read.
     */
    private ActionNavGalleryToStoryDurationDialog(DurationItem[] durationItems, String labelTitle,
        int freeVideoDuration, StoryDurationLimit durationLimit, int minDraftDuration,
        boolean showAutoDurationDetails) {
      this.arguments.put("durationItems", durationItems);
      this.arguments.put("labelTitle", labelTitle);
      this.arguments.put("freeVideoDuration", freeVideoDuration);
      this.arguments.put("durationLimit", durationLimit);
      this.arguments.put("minDraftDuration", minDraftDuration);
      this.arguments.put("showAutoDurationDetails", showAutoDurationDetails);
    }

    // The last int parameter is not used.
    public ActionNavGalleryToStoryDurationDialog(DurationItem[] durationItems, String labelTitle,
        int freeVideoDuration, StoryDurationLimit durationLimit, int minDraftDuration,
        boolean showAutoDurationDetails, int ignored) {
      this(durationItems, labelTitle, freeVideoDuration, durationLimit, minDraftDuration,
          showAutoDurationDetails);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("durationItems")) {
        // putParcelableArray takes Parcelable[], so this line compiles only while DurationItem
        // implements Parcelable.
        DurationItem[] durationItems = (DurationItem[]) arguments.get("durationItems");
        __result.putParcelableArray("durationItems", durationItems);
      }
      if (arguments.containsKey("labelTitle")) {
        String labelTitle = (String) arguments.get("labelTitle");
        __result.putString("labelTitle", labelTitle);
      }
      if (arguments.containsKey("freeVideoDuration")) {
        // Unboxes the stored Integer; the constructor sets this key on every instance, so the
        // value is present.
        int freeVideoDuration = (int) arguments.get("freeVideoDuration");
        __result.putInt("freeVideoDuration", freeVideoDuration);
      }
      if (arguments.containsKey("durationLimit")) {
        StoryDurationLimit durationLimit = (StoryDurationLimit) arguments.get("durationLimit");
        // A null durationLimit, which this constructor accepts, always takes the putParcelable
        // branch and is written as a null entry under its key.
        if (Parcelable.class.isAssignableFrom(StoryDurationLimit.class) || durationLimit == null) {
          __result.putParcelable("durationLimit", Parcelable.class.cast(durationLimit));
        } else if (Serializable.class.isAssignableFrom(StoryDurationLimit.class)) {
          __result.putSerializable("durationLimit", Serializable.class.cast(durationLimit));
        } else {
          throw new UnsupportedOperationException(StoryDurationLimit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("minDraftDuration")) {
        int minDraftDuration = (int) arguments.get("minDraftDuration");
        __result.putInt("minDraftDuration", minDraftDuration);
      }
      if (arguments.containsKey("showAutoDurationDetails")) {
        boolean showAutoDurationDetails = (boolean) arguments.get("showAutoDurationDetails");
        __result.putBoolean("showAutoDurationDetails", showAutoDurationDetails);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_gallery_to_story_duration_dialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DurationItem[] getDurationItems() {
      return (DurationItem[]) arguments.get("durationItems");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLabelTitle() {
      return (String) arguments.get("labelTitle");
    }

    @SuppressWarnings("unchecked")
    public int getFreeVideoDuration() {
      return (int) arguments.get("freeVideoDuration");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StoryDurationLimit getDurationLimit() {
      return (StoryDurationLimit) arguments.get("durationLimit");
    }

    @SuppressWarnings("unchecked")
    public int getMinDraftDuration() {
      return (int) arguments.get("minDraftDuration");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowAutoDurationDetails() {
      return (boolean) arguments.get("showAutoDurationDetails");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavGalleryToStoryDurationDialog that = (ActionNavGalleryToStoryDurationDialog) object;
      if (arguments.containsKey("durationItems") != that.arguments.containsKey("durationItems")) {
        return false;
      }
      // Arrays do not override equals, so this compares references: two requests match here only
      // when they hold the same array instance, not merely arrays with equal elements.
      if (getDurationItems() != null ? !getDurationItems().equals(that.getDurationItems()) : that.getDurationItems() != null) {
        return false;
      }
      if (arguments.containsKey("labelTitle") != that.arguments.containsKey("labelTitle")) {
        return false;
      }
      if (getLabelTitle() != null ? !getLabelTitle().equals(that.getLabelTitle()) : that.getLabelTitle() != null) {
        return false;
      }
      if (arguments.containsKey("freeVideoDuration") != that.arguments.containsKey("freeVideoDuration")) {
        return false;
      }
      // Plain int comparison; the key check above has already confirmed that both boxed values are
      // present.
      if (getFreeVideoDuration() != that.getFreeVideoDuration()) {
        return false;
      }
      if (arguments.containsKey("durationLimit") != that.arguments.containsKey("durationLimit")) {
        return false;
      }
      // Null-safe comparison, needed because this constructor lets a null durationLimit through.
      if (getDurationLimit() != null ? !getDurationLimit().equals(that.getDurationLimit()) : that.getDurationLimit() != null) {
        return false;
      }
      if (arguments.containsKey("minDraftDuration") != that.arguments.containsKey("minDraftDuration")) {
        return false;
      }
      if (getMinDraftDuration() != that.getMinDraftDuration()) {
        return false;
      }
      if (arguments.containsKey("showAutoDurationDetails") != that.arguments.containsKey("showAutoDurationDetails")) {
        return false;
      }
      if (getShowAutoDurationDetails() != that.getShowAutoDurationDetails()) {
        return false;
      }
      // Every instance of this class returns the same action id constant, so once the class check
      // above has passed, this step matches whenever the arguments do.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode combines the element hashes and returns 0 for a null array, so a null
      // durationItems needs no separate guard here.
      result = 31 * result + java.util.Arrays.hashCode(getDurationItems());
      result = 31 * result + (getLabelTitle() != null ? getLabelTitle().hashCode() : 0);
      result = 31 * result + getFreeVideoDuration();
      result = 31 * result + (getDurationLimit() != null ? getDurationLimit().hashCode() : 0);
      result = 31 * result + getMinDraftDuration();
      // The boolean adds 1 for true and 0 for false: if the running value before this step is r,
      // true gives 31 * r + 1.
      result = 31 * result + (getShowAutoDurationDetails() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The array is printed with its default toString, which shows its type and identity hash
      // rather than its elements.
      return "ActionNavGalleryToStoryDurationDialog(actionId=" + getActionId() + "){"
          + "durationItems=" + getDurationItems()
          + ", labelTitle=" + getLabelTitle()
          + ", freeVideoDuration=" + getFreeVideoDuration()
          + ", durationLimit=" + getDurationLimit()
          + ", minDraftDuration=" + getMinDraftDuration()
          + ", showAutoDurationDetails=" + getShowAutoDurationDetails()
          + "}";
    }
  }

  public static class ActionNavGalleryToStoryFilterDialog implements NavDirections {

    private final HashMap arguments = new HashMap();

    /**
     * Rejects a null array; an empty array is accepted and stored.
     */
    private ActionNavGalleryToStoryFilterDialog(StoryFilterItem[] storyFilterItems) {
      if (storyFilterItems == null) {
        throw new IllegalArgumentException("Argument \"storyFilterItems\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storyFilterItems", storyFilterItems);
    }

    // The int parameter is not used.
    public ActionNavGalleryToStoryFilterDialog(StoryFilterItem[] storyFilterItems, int ignored) {
      this(storyFilterItems);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("storyFilterItems")) {
        StoryFilterItem[] storyFilterItems = (StoryFilterItem[]) arguments.get("storyFilterItems");
        // Same Parcelable array write as the duration dialog; StoryFilterItem must implement
        // Parcelable for this call to compile.
        __result.putParcelableArray("storyFilterItems", storyFilterItems);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_gallery_to_story_filter_dialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StoryFilterItem[] getStoryFilterItems() {
      return (StoryFilterItem[]) arguments.get("storyFilterItems");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavGalleryToStoryFilterDialog that = (ActionNavGalleryToStoryFilterDialog) object;
      if (arguments.containsKey("storyFilterItems") != that.arguments.containsKey("storyFilterItems")) {
        return false;
      }
      // Reference comparison on the array, as with durationItems in the duration dialog, so only
      // the same instance counts as equal.
      if (getStoryFilterItems() != null ? !getStoryFilterItems().equals(that.getStoryFilterItems()) : that.getStoryFilterItems() != null) {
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
      // Element-based hash: a one-element array whose element hashes to 4 gives 31 * 1 + 4 = 35,
      // and the result is then (31 + 35) * 31 + actionId.
      result = 31 * result + java.util.Arrays.hashCode(getStoryFilterItems());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGalleryToStoryFilterDialog(actionId=" + getActionId() + "){"
          + "storyFilterItems=" + getStoryFilterItems()
          + "}";
    }
  }

  public static class ActionNavGalleryToStoryFootageDialog implements NavDirections {

    private final HashMap arguments = new HashMap();

    /**
     * position is stored before text is checked, but a null text throws from the constructor, so
     * no half-filled instance is returned.
     */
    private ActionNavGalleryToStoryFootageDialog(int position, String text) {
        this.arguments.put("position", position);
      if (text == null) {
        throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("text", text);
    }

    // The last int parameter is not used.
    public ActionNavGalleryToStoryFootageDialog(int position, String text, int ignored) {
      this(position, text);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("position")) {
        int position = (int) arguments.get("position");
        __result.putInt("position", position);
      }
      if (arguments.containsKey("text")) {
        String text = (String) arguments.get("text");
        __result.putString("text", text);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_gallery_to_story_footage_dialog;
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getText() {
      return (String) arguments.get("text");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavGalleryToStoryFootageDialog that = (ActionNavGalleryToStoryFootageDialog) object;
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      // Positions compare as plain ints once the key check has passed.
      if (getPosition() != that.getPosition()) {
        return false;
      }
      if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
        return false;
      }
      if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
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
      // Worked fold: position 2, text hash 3 and action id a give ((31 + 2) * 31 + 3) * 31 + a =
      // 31806 + a.
      result = 31 * result + getPosition();
      result = 31 * result + (getText() != null ? getText().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGalleryToStoryFootageDialog(actionId=" + getActionId() + "){"
          + "position=" + getPosition()
          + ", text=" + getText()
          + "}";
    }
  }

  public static class ActionNavGalleryToStoryOrientationDialog implements NavDirections {

    private final HashMap arguments = new HashMap();

    private ActionNavGalleryToStoryOrientationDialog(String ratio) {
      // A null ratio throws IllegalArgumentException; a non-null value is stored without any
      // format check.
      if (ratio == null) {
        throw new IllegalArgumentException("Argument \"ratio\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ratio", ratio);
    }

    // The int parameter is not used.
    public ActionNavGalleryToStoryOrientationDialog(String ratio, int ignored) {
      this(ratio);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ratio")) {
        String ratio = (String) arguments.get("ratio");
        // ratio travels in the Bundle as a plain String under the key "ratio".
        __result.putString("ratio", ratio);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_gallery_to_story_orientation_dialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRatio() {
      return (String) arguments.get("ratio");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavGalleryToStoryOrientationDialog that = (ActionNavGalleryToStoryOrientationDialog) object;
      if (arguments.containsKey("ratio") != that.arguments.containsKey("ratio")) {
        return false;
      }
      // Null-safe value comparison of the ratio strings.
      if (getRatio() != null ? !getRatio().equals(that.getRatio()) : that.getRatio() != null) {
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
      // Same two-step fold as the other single-argument requests: the ratio hash first, then the
      // action id.
      result = 31 * result + (getRatio() != null ? getRatio().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGalleryToStoryOrientationDialog(actionId=" + getActionId() + "){"
          + "ratio=" + getRatio()
          + "}";
    }
  }
}
