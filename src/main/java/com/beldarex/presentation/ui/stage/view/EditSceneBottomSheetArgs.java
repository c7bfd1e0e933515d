/*
 * Holds the five required boolean flags for the scene-editing bottom sheet: isDeleteHideAllowed,
 * canBeHidden, isHidden, isLayoutDirty and isARollOrBRoll. fromBundle reads them in that order and
 * throws IllegalArgumentException at the first missing key, so an instance it returns always has
 * all five. The flags are stored boxed in one untyped map, and each getter unboxes its own flag.
 * equals, hashCode and toString visit the flags in the same fixed order. The class does not check
 * how the flags relate, so a combination such as isHidden true with canBeHidden false passes
 * through unchanged.
 */
package com.beldarex.presentation.ui.stage.view;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("unchecked")
public class EditSceneBottomSheetArgs implements NavArgs {
    /**
     * The key string in each put in fromBundle must match the one its getter reads, because a
     * getter that reads an absent key unboxes null and throws NullPointerException.
     */
    private final HashMap arguments;

    @SuppressWarnings("unchecked")
    private EditSceneBottomSheetArgs() {
        arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static EditSceneBottomSheetArgs fromBundle(Bundle bundle) {
        EditSceneBottomSheetArgs __result = new EditSceneBottomSheetArgs();
        bundle.setClassLoader(EditSceneBottomSheetArgs.class.getClassLoader());
        // Each flag is checked with containsKey first because getBoolean alone would return false
        // for an absent key and hide the omission.
        if (bundle.containsKey("isDeleteHideAllowed")) {
            boolean isDeleteHideAllowed;
            isDeleteHideAllowed = bundle.getBoolean("isDeleteHideAllowed");
            __result.arguments.put("isDeleteHideAllowed", isDeleteHideAllowed);
        } else {
            throw new IllegalArgumentException("Required argument \"isDeleteHideAllowed\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("canBeHidden")) {
            boolean canBeHidden;
            canBeHidden = bundle.getBoolean("canBeHidden");
            __result.arguments.put("canBeHidden", canBeHidden);
        } else {
            throw new IllegalArgumentException("Required argument \"canBeHidden\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isHidden")) {
            boolean isHidden;
            isHidden = bundle.getBoolean("isHidden");
            __result.arguments.put("isHidden", isHidden);
        } else {
            throw new IllegalArgumentException("Required argument \"isHidden\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isLayoutDirty")) {
            boolean isLayoutDirty;
            isLayoutDirty = bundle.getBoolean("isLayoutDirty");
            __result.arguments.put("isLayoutDirty", isLayoutDirty);
        } else {
            throw new IllegalArgumentException("Required argument \"isLayoutDirty\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isARollOrBRoll")) {
            boolean isARollOrBRoll;
            isARollOrBRoll = bundle.getBoolean("isARollOrBRoll");
            __result.arguments.put("isARollOrBRoll", isARollOrBRoll);
        } else {
            throw new IllegalArgumentException("Required argument \"isARollOrBRoll\" is missing and does not have an android:defaultValue");
        }
        // Reaching this return means all five keys were present; a bundle that lacks only
        // isARollOrBRoll still fails, after the first four flags have been read.
        return __result;
    }

    /**
     * Like the other four getters, this one unboxes without a null check and relies on fromBundle
     * having stored every key.
     */
    public boolean getCanBeHidden() {
        return (boolean) arguments.get("canBeHidden");
    }

    public boolean getIsARollOrBRoll() {
        return (boolean) arguments.get("isARollOrBRoll");
    }

    public boolean getIsDeleteHideAllowed() {
        return (boolean) arguments.get("isDeleteHideAllowed");
    }

    public boolean getIsHidden() {
        return (boolean) arguments.get("isHidden");
    }

    public boolean getIsLayoutDirty() {
        return (boolean) arguments.get("isLayoutDirty");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EditSceneBottomSheetArgs that = (EditSceneBottomSheetArgs) object;
        // Each flag is compared by presence and then by value; since fromBundle stores all five,
        // presence never differs between two valid instances and only the values matter.
        if (arguments.containsKey("isDeleteHideAllowed") != that.arguments.containsKey("isDeleteHideAllowed")) {
            return false;
        }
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
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Folds the flags into a base-31 number whose digits are 0 or 1, with the first flag most
        // significant. For example, all false gives 31^5 = 28629151, only isARollOrBRoll true
        // gives 28629152, and only isDeleteHideAllowed true gives 32 * 31^4 = 29552672.
        result = 31 * result + (getIsDeleteHideAllowed() ? 1 : 0);
        result = 31 * result + (getCanBeHidden() ? 1 : 0);
        result = 31 * result + (getIsHidden() ? 1 : 0);
        result = 31 * result + (getIsLayoutDirty() ? 1 : 0);
        result = 31 * result + (getIsARollOrBRoll() ? 1 : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        // Lists the flags in the order fromBundle reads them, the same order that equals and
        // hashCode use.
        return "EditSceneBottomSheetArgs{"
            + "isDeleteHideAllowed=" + getIsDeleteHideAllowed()
            + ", canBeHidden=" + getCanBeHidden()
            + ", isHidden=" + getIsHidden()
            + ", isLayoutDirty=" + getIsLayoutDirty()
            + ", isARollOrBRoll=" + getIsARollOrBRoll()
            + "}";
    }
}
