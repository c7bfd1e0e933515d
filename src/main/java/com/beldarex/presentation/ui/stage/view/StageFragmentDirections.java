/*
 * Builds the navigation requests that leave the stage screen, with one static factory per
 * destination. Destinations without arguments get a plain ActionOnlyNavDirections that carries
 * only the action id. The others get a nested NavDirections class whose private constructor fills
 * a private map once. When navigation asks for getArguments, that map is copied into a new Bundle
 * under the same string keys, using putString, putBoolean, putParcelable or putSerializable by
 * type. Because the map never changes after construction, equals, hashCode and toString of each
 * request stay stable and agree with one another.
 */
package com.beldarex.presentation.ui.stage.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.music.MusicConfig;
import com.beldarex.presentation.ui.preview.PreviewConfig;
import com.beldarex.presentation.ui.style.StylesConfig;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested request types and has no state of its own, so the
 * factories need no setup before use.
 */
public class StageFragmentDirections {
  /**
   * The flag is boxed into the request's map and later written to the Bundle with putBoolean under
   * "isAutoDuration".
   */
  @NonNull
  public static ActionStageToAutoDurationInfoDialog actionStageToAutoDurationInfoDialog(
      boolean isAutoDuration) {
    return new ActionStageToAutoDurationInfoDialog(isAutoDuration);
  }

  /**
   * No arguments are passed, so ActionOnlyNavDirections carries just the action id.
   */
  @NonNull
  public static NavDirections actionStageToAddSceneDialog() {
    return new ActionOnlyNavDirections(R.id.actionStageToAddSceneDialog);
  }

  /**
   * Like actionStageToAddSceneDialog, this sends the action id alone with no arguments.
   */
  @NonNull
  public static NavDirections actionStageToLayoutStage() {
    return new ActionOnlyNavDirections(R.id.actionStageToLayoutStage);
  }

  /**
   * Both arguments are checked in the constructor, so a null vsid or config throws
   * IllegalArgumentException here, at the call, rather than later when navigation reads the
   * Bundle.
   */
  @NonNull
  public static ActionStageToMusic actionStageToMusic(@NonNull String vsid,
      @NonNull MusicConfig config) {
    return new ActionStageToMusic(vsid, config);
  }

  /**
   * config must be non-null; the check runs in the constructor, as it does for actionStageToMusic.
   */
  @NonNull
  public static ActionStageToPreviewRender actionStageToPreviewRender(
      @NonNull PreviewConfig config) {
    return new ActionStageToPreviewRender(config);
  }

  @NonNull
  public static ActionStageToStyle actionStageToStyle(@NonNull StylesConfig config) {
    return new ActionStageToStyle(config);
  }

  /**
   * Each of the five flags is stored under a string key equal to its parameter name, and those
   * keys, not the argument order, are what the destination sees in the Bundle.
   */
  @NonNull
  public static ActionStageToEditSceneDialog actionStageToEditSceneDialog(
      boolean isDeleteHideAllowed, boolean canBeHidden, boolean isHidden, boolean isLayoutDirty,
      boolean isARollOrBRoll) {
    return new ActionStageToEditSceneDialog(isDeleteHideAllowed, canBeHidden, isHidden,
        isLayoutDirty, isARollOrBRoll);
  }

  /**
   * Request to the music destination with two required arguments, a string vsid and a MusicConfig;
   * the constructor is private, so instances come only from actionStageToMusic.
   */
  public static class ActionStageToMusic implements NavDirections {
    /**
     * Raw map from Bundle key to stored value. It is written only in the constructor, and the
     * getters, equals and getArguments all read it by the same literal keys.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionStageToMusic(@NonNull String vsid, @NonNull MusicConfig config) {
      // @NonNull is only an annotation and is not enforced at run time, so Java callers could
      // still pass null; this explicit check turns that into an immediate
      // IllegalArgumentException.
      if (vsid == null) {
        throw new IllegalArgumentException("Argument \"vsid\" is marked as non-null but was passed a null value.");
      }
      // vsid is stored before config is checked, but if config is null the constructor throws and
      // the half-filled object is never returned.
      this.arguments.put("vsid", vsid);
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("config", config);
    }

    @Override
    public int getActionId() {
      return R.id.actionStageToMusic;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on every call means the receiver can modify what it gets without touching
      // this request's map.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("vsid")) {
        String vsid = (String) arguments.get("vsid");
        __outBundle.putString("vsid", vsid);
      }
      if (arguments.containsKey("config")) {
        MusicConfig config = (MusicConfig) arguments.get("config");
        // The branch depends on how the MusicConfig class is declared, not on the runtime object.
        // If that class is Parcelable, the value goes through putParcelable, and so does a null
        // value, because casting null succeeds. Otherwise Serializable is tried. A type that is
        // neither throws UnsupportedOperationException only when the Bundle is built, not when the
        // request is created.
        if (Parcelable.class.isAssignableFrom(MusicConfig.class) || config == null) {
          __outBundle.putParcelable("config", Parcelable.class.cast(config));
        } else if (Serializable.class.isAssignableFrom(MusicConfig.class)) {
          __outBundle.putSerializable("config", Serializable.class.cast(config));
        } else {
          throw new UnsupportedOperationException(MusicConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * Never null in practice, since the constructor rejects a null vsid before storing it.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getVsid() {
      return (String) arguments.get("vsid");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MusicConfig getConfig() {
      return (MusicConfig) arguments.get("config");
    }

    /**
     * Two requests are equal when they are the same class, hold the same set of keys, have equal
     * values under each key and use the same action id; config equality is whatever
     * MusicConfig.equals decides.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStageToMusic that = (ActionStageToMusic) object;
      if (arguments.containsKey("vsid") != that.arguments.containsKey("vsid")) {
        return false;
      }
      if (getVsid() != null ? !getVsid().equals(that.getVsid()) : that.getVsid() != null) {
        return false;
      }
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

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step, so equal
     * requests always hash equal; a null value adds 0.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getVsid() != null ? getVsid().hashCode() : 0);
      result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * The config part relies on MusicConfig.toString, so the output is only as readable as that
     * method.
     */
    @Override
    public String toString() {
      return "ActionStageToMusic(actionId=" + getActionId() + "){"
          + "vsid=" + getVsid()
          + ", config=" + getConfig()
          + "}";
    }
  }

  /**
   * Request to the preview render destination with one required PreviewConfig, following the same
   * map, Bundle and equality pattern as ActionStageToMusic.
   */
  public static class ActionStageToPreviewRender implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionStageToPreviewRender(@NonNull PreviewConfig config) {
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("config", config);
    }

    @Override
    public int getActionId() {
      return R.id.actionStageToPreviewRender;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("config")) {
        PreviewConfig config = (PreviewConfig) arguments.get("config");
        // As in ActionStageToMusic, the Bundle method depends on whether PreviewConfig is declared
        // Parcelable or Serializable; a class that is neither fails only here, when navigation
        // asks for arguments.
        if (Parcelable.class.isAssignableFrom(PreviewConfig.class) || config == null) {
          __outBundle.putParcelable("config", Parcelable.class.cast(config));
        } else if (Serializable.class.isAssignableFrom(PreviewConfig.class)) {
          __outBundle.putSerializable("config", Serializable.class.cast(config));
        } else {
          throw new UnsupportedOperationException(PreviewConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PreviewConfig getConfig() {
      return (PreviewConfig) arguments.get("config");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStageToPreviewRender that = (ActionStageToPreviewRender) object;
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
      // With one argument the hash is 31 * (31 + config hash) + action id, with 0 used for a null
      // config.
      result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStageToPreviewRender(actionId=" + getActionId() + "){"
          + "config=" + getConfig()
          + "}";
    }
  }

  /**
   * Request to the style destination carrying a required StylesConfig, built the same way as
   * ActionStageToPreviewRender.
   */
  public static class ActionStageToStyle implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionStageToStyle(@NonNull StylesConfig config) {
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("config", config);
    }

    @Override
    public int getActionId() {
      return R.id.actionStageToStyle;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("config")) {
        StylesConfig config = (StylesConfig) arguments.get("config");
        // The choice depends only on how StylesConfig is declared, so every call takes the same
        // branch whatever object is stored.
        if (Parcelable.class.isAssignableFrom(StylesConfig.class) || config == null) {
          __outBundle.putParcelable("config", Parcelable.class.cast(config));
        } else if (Serializable.class.isAssignableFrom(StylesConfig.class)) {
          __outBundle.putSerializable("config", Serializable.class.cast(config));
        } else {
          throw new UnsupportedOperationException(StylesConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StylesConfig getConfig() {
      return (StylesConfig) arguments.get("config");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStageToStyle that = (ActionStageToStyle) object;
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
      result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStageToStyle(actionId=" + getActionId() + "){"
          + "config=" + getConfig()
          + "}";
    }
  }

  /**
   * Request to the edit-scene dialog with five required boolean flags; unlike the requests with
   * object arguments it needs no null checks, because primitives cannot be null.
   */
  public static class ActionStageToEditSceneDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionStageToEditSceneDialog(boolean isDeleteHideAllowed, boolean canBeHidden,
        boolean isHidden, boolean isLayoutDirty, boolean isARollOrBRoll) {
      // Each primitive is autoboxed to Boolean on put, and every key is always stored, which the
      // getters below depend on.
      this.arguments.put("isDeleteHideAllowed", isDeleteHideAllowed);
      this.arguments.put("canBeHidden", canBeHidden);
      this.arguments.put("isHidden", isHidden);
      this.arguments.put("isLayoutDirty", isLayoutDirty);
      this.arguments.put("isARollOrBRoll", isARollOrBRoll);
    }

    @Override
    public int getActionId() {
      return R.id.actionStageToEditSceneDialog;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isDeleteHideAllowed")) {
        // The (boolean) cast unboxes the stored Boolean and would throw NullPointerException on a
        // missing key, but the containsKey guard and the constructor rule that out.
        boolean isDeleteHideAllowed = (boolean) arguments.get("isDeleteHideAllowed");
        __outBundle.putBoolean("isDeleteHideAllowed", isDeleteHideAllowed);
      }
      if (arguments.containsKey("canBeHidden")) {
        boolean canBeHidden = (boolean) arguments.get("canBeHidden");
        __outBundle.putBoolean("canBeHidden", canBeHidden);
      }
      if (arguments.containsKey("isHidden")) {
        boolean isHidden = (boolean) arguments.get("isHidden");
        __outBundle.putBoolean("isHidden", isHidden);
      }
      if (arguments.containsKey("isLayoutDirty")) {
        boolean isLayoutDirty = (boolean) arguments.get("isLayoutDirty");
        __outBundle.putBoolean("isLayoutDirty", isLayoutDirty);
      }
      if (arguments.containsKey("isARollOrBRoll")) {
        boolean isARollOrBRoll = (boolean) arguments.get("isARollOrBRoll");
        __outBundle.putBoolean("isARollOrBRoll", isARollOrBRoll);
      }
      return __outBundle;
    }

    /**
     * Unboxes without a containsKey guard and relies on the constructor having stored all five
     * keys; a missing key would raise NullPointerException.
     */
    public boolean getIsDeleteHideAllowed() {
      return (boolean) arguments.get("isDeleteHideAllowed");
    }

    public boolean getCanBeHidden() {
      return (boolean) arguments.get("canBeHidden");
    }

    public boolean getIsHidden() {
      return (boolean) arguments.get("isHidden");
    }

    public boolean getIsLayoutDirty() {
      return (boolean) arguments.get("isLayoutDirty");
    }

    public boolean getIsARollOrBRoll() {
      return (boolean) arguments.get("isARollOrBRoll");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionStageToEditSceneDialog that = (ActionStageToEditSceneDialog) object;
      if (arguments.containsKey("isDeleteHideAllowed") != that.arguments.containsKey("isDeleteHideAllowed")) {
        return false;
      }
      // The flags are compared with primitive != after unboxing, so no null-safe equals is needed
      // here.
      if (getIsDeleteHideAllowed() != that.getIsDeleteHideAllowed()) {
        return false;
      }
      if (arguments.containsKey("canBeHidden") != that.arguments.containsKey("canBeHidden")) {
        return false;
      }
      if (getCanBeHidden() != that.getCanBeHidden()) {
        return false;
      }
      if (arguments.containsKey("isHidden") != that.arguments.containsKey("isHidden")) {
        return false;
      }
      if (getIsHidden() != that.getIsHidden()) {
        return false;
      }
      if (arguments.containsKey("isLayoutDirty") != that.arguments.containsKey("isLayoutDirty")) {
        return false;
      }
      if (getIsLayoutDirty() != that.getIsLayoutDirty()) {
        return false;
      }
      if (arguments.containsKey("isARollOrBRoll") != that.arguments.containsKey("isARollOrBRoll")) {
        return false;
      }
      if (getIsARollOrBRoll() != that.getIsARollOrBRoll()) {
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
      // Each flag adds 1 or 0 after multiplying by 31. With all five true the running value goes
      // 1, 32, 993, 30784, 954305, 29583456, then 31 * 29583456 = 917087136 plus the action id.
      result = 31 * result + (getIsDeleteHideAllowed() ? 1 : 0);
      result = 31 * result + (getCanBeHidden() ? 1 : 0);
      result = 31 * result + (getIsHidden() ? 1 : 0);
      result = 31 * result + (getIsLayoutDirty() ? 1 : 0);
      result = 31 * result + (getIsARollOrBRoll() ? 1 : 0);
      // Integer addition wraps silently on overflow, which keeps the result consistent for equal
      // requests even when the sum exceeds Integer.MAX_VALUE.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStageToEditSceneDialog(actionId=" + getActionId() + "){"
          + "isDeleteHideAllowed=" + getIsDeleteHideAllowed()
          + ", canBeHidden=" + getCanBeHidden()
          + ", isHidden=" + getIsHidden()
          + ", isLayoutDirty=" + getIsLayoutDirty()
          + ", isARollOrBRoll=" + getIsARollOrBRoll()
          + "}";
    }
  }

  /**
   * Request to the auto-duration info dialog with a single boolean, handled like the flags of
   * ActionStageToEditSceneDialog.
   */
  public static class ActionStageToAutoDurationInfoDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionStageToAutoDurationInfoDialog(boolean isAutoDuration) {
      this.arguments.put("isAutoDuration", isAutoDuration);
    }

    @Override
    public int getActionId() {
      return R.id.actionStageToAutoDurationInfoDialog;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isAutoDuration")) {
        boolean isAutoDuration = (boolean) arguments.get("isAutoDuration");
        __outBundle.putBoolean("isAutoDuration", isAutoDuration);
      }
      return __outBundle;
    }

    public boolean getIsAutoDuration() {
      return (boolean) arguments.get("isAutoDuration");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionStageToAutoDurationInfoDialog that = (ActionStageToAutoDurationInfoDialog) object;
      if (arguments.containsKey("isAutoDuration") != that.arguments.containsKey("isAutoDuration")) {
        return false;
      }
      if (getIsAutoDuration() != that.getIsAutoDuration()) {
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
      // For true the value goes 31 * 1 + 1 = 32, then 31 * 32 = 992 plus the action id; for false
      // it goes 31, then 961 plus the action id.
      result = 31 * result + (getIsAutoDuration() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStageToAutoDurationInfoDialog(actionId=" + getActionId() + "){"
          + "isAutoDuration=" + getIsAutoDuration()
          + "}";
    }
  }
}
