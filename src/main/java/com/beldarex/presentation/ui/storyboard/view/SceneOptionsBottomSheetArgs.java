/*
 * Reads six required boolean flags for a scene options sheet out of a navigation Bundle and keeps
 * them in a private map behind typed getters. Instances come only from fromBundle, because the
 * constructor is private. fromBundle either fills all six keys or throws, so a returned instance
 * is always complete. equals, hashCode and toString are all built from the getters, so two
 * instances holding the same six flags compare equal and hash alike.
 */
package com.beldarex.presentation.ui.storyboard.view;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class SceneOptionsBottomSheetArgs implements NavArgs {
    /**
     * Raw map from argument name to a boxed Boolean; the getters unbox on read, which is only
     * null-free because fromBundle puts every key before returning.
     */
    private final HashMap arguments = new HashMap();

    private SceneOptionsBottomSheetArgs() {
    }

    /**
     * Checks the keys in a fixed order and throws IllegalArgumentException at the first absent
     * one. For example, a bundle holding only canBeMuted and isSceneMuted fails on
     * isDeleteHideAllowed. Presence alone passes the check: getBoolean returns false for a key
     * whose value is not a boolean.
     */
    public static SceneOptionsBottomSheetArgs fromBundle(Bundle bundle) {
        SceneOptionsBottomSheetArgs __result = new SceneOptionsBottomSheetArgs();
        // Sets the loader the Bundle uses if it must unparcel its contents; plain booleans do not
        // depend on it.
        bundle.setClassLoader(SceneOptionsBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("canBeMuted")) {
            boolean canBeMuted;
            canBeMuted = bundle.getBoolean("canBeMuted");
            __result.arguments.put("canBeMuted", canBeMuted);
        } else {
            throw new IllegalArgumentException("Required argument \"canBeMuted\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isSceneMuted")) {
            boolean isSceneMuted;
            isSceneMuted = bundle.getBoolean("isSceneMuted");
            __result.arguments.put("isSceneMuted", isSceneMuted);
        } else {
            throw new IllegalArgumentException("Required argument \"isSceneMuted\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isDeleteHideAllowed")) {
            boolean isDeleteHideAllowed;
            isDeleteHideAllowed = bundle.getBoolean("isDeleteHideAllowed");
            __result.arguments.put("isDeleteHideAllowed", isDeleteHideAllowed);
        } else {
            throw new IllegalArgumentException("Required argument \"isDeleteHideAllowed\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isSceneHidden")) {
            boolean isSceneHidden;
            isSceneHidden = bundle.getBoolean("isSceneHidden");
            __result.arguments.put("isSceneHidden", isSceneHidden);
        } else {
            throw new IllegalArgumentException("Required argument \"isSceneHidden\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isSceneBRoll")) {
            boolean isSceneBRoll;
            isSceneBRoll = bundle.getBoolean("isSceneBRoll");
            __result.arguments.put("isSceneBRoll", isSceneBRoll);
        } else {
            throw new IllegalArgumentException("Required argument \"isSceneBRoll\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isSceneARoll")) {
            boolean isSceneARoll;
            isSceneARoll = bundle.getBoolean("isSceneARoll");
            __result.arguments.put("isSceneARoll", isSceneARoll);
        } else {
            throw new IllegalArgumentException("Required argument \"isSceneARoll\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Unboxing cast; it would throw NullPointerException for a missing key, which fromBundle rules
     * out.
     */
    public boolean getCanBeMuted() {
        return (boolean) arguments.get("canBeMuted");
    }

    public boolean getIsSceneMuted() {
        return (boolean) arguments.get("isSceneMuted");
    }

    public boolean getIsDeleteHideAllowed() {
        return (boolean) arguments.get("isDeleteHideAllowed");
    }

    public boolean getIsSceneHidden() {
        return (boolean) arguments.get("isSceneHidden");
    }

    public boolean getIsSceneBRoll() {
        return (boolean) arguments.get("isSceneBRoll");
    }

    public boolean getIsSceneARoll() {
        return (boolean) arguments.get("isSceneARoll");
    }

    @Override
    public boolean equals(Object object) {
        // Compares key presence and then value for each flag in declaration order, returning false
        // at the first difference.
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SceneOptionsBottomSheetArgs that = (SceneOptionsBottomSheetArgs) object;
        if (arguments.containsKey("canBeMuted") != that.arguments.containsKey("canBeMuted")) {
            return false;
        }
        if (getCanBeMuted() != that.getCanBeMuted()) {
            return false;
        }
        if (arguments.containsKey("isSceneMuted") != that.arguments.containsKey("isSceneMuted")) {
            return false;
        }
        if (getIsSceneMuted() != that.getIsSceneMuted()) {
            return false;
        }
        if (arguments.containsKey("isDeleteHideAllowed") != that.arguments.containsKey("isDeleteHideAllowed")) {
            return false;
        }
        if (getIsDeleteHideAllowed() != that.getIsDeleteHideAllowed()) {
            return false;
        }
        if (arguments.containsKey("isSceneHidden") != that.arguments.containsKey("isSceneHidden")) {
            return false;
        }
        if (getIsSceneHidden() != that.getIsSceneHidden()) {
            return false;
        }
        if (arguments.containsKey("isSceneBRoll") != that.arguments.containsKey("isSceneBRoll")) {
            return false;
        }
        if (getIsSceneBRoll() != that.getIsSceneBRoll()) {
            return false;
        }
        if (arguments.containsKey("isSceneARoll") != that.arguments.containsKey("isSceneARoll")) {
            return false;
        }
        if (getIsSceneARoll() != that.getIsSceneARoll()) {
            return false;
        }
        return true;
    }

    /**
     * Folds each flag in as 1 or 0 with multiplier 31, in the same order as equals, so equal flag
     * sets give equal hashes. All false gives 887503681; all true gives 917087137; both fit in an
     * int without wrapping.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getCanBeMuted() ? 1 : 0);
        result = 31 * result + (getIsSceneMuted() ? 1 : 0);
        result = 31 * result + (getIsDeleteHideAllowed() ? 1 : 0);
        result = 31 * result + (getIsSceneHidden() ? 1 : 0);
        result = 31 * result + (getIsSceneBRoll() ? 1 : 0);
        result = 31 * result + (getIsSceneARoll() ? 1 : 0);
        return result;
    }

    /**
     * Lists the flags in the same order as the getters, for logging and debugging.
     */
    @Override
    public String toString() {
        return "SceneOptionsBottomSheetArgs{" +
                "canBeMuted=" + getCanBeMuted() +
                ", isSceneMuted=" + getIsSceneMuted() +
                ", isDeleteHideAllowed=" + getIsDeleteHideAllowed() +
                ", isSceneHidden=" + getIsSceneHidden() +
                ", isSceneBRoll=" + getIsSceneBRoll() +
                ", isSceneARoll=" + getIsSceneARoll() +
                "}";
    }
}
