/*
 * Builds the navigation actions that leave the storyboard screen. One carries six scene flags to
 * the scene options dialog; the other carries only an action id for the add-scene dialog. The
 * static factory feeds the flags into the nested class's map. getArguments then copies them into a
 * Bundle under the exact keys SceneOptionsBottomSheetArgs.fromBundle requires, so renaming a key
 * on one side alone makes the receiver throw. Equality and hashing of the flag-carrying action
 * also take its action id into account.
 */
package com.beldarex.presentation.ui.storyboard.view;

import android.os.Bundle;

import com.beldarex.presentation.R;

import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class StoryboardFragmentDirections {
    /**
     * Always passes 0 as the trailing int, so it produces the same state as the private
     * six-argument constructor.
     */
    public static ActionStoryboardToSceneOptionsDialog actionStoryboardToSceneOptionsDialog(
            boolean canBeMuted, boolean isSceneMuted, boolean isDeleteHideAllowed,
            boolean isSceneHidden, boolean isSceneBRoll, boolean isSceneARoll) {
        return new ActionStoryboardToSceneOptionsDialog(
                canBeMuted, isSceneMuted, isDeleteHideAllowed, isSceneHidden, isSceneBRoll, isSceneARoll, 0);
    }

    /**
     * No arguments travel with this action; its getArguments yields an empty Bundle.
     */
    public static NavDirections actionStoryboardToAddSceneDialog() {
        return new ActionOnlyNavDirections(R.id.actionStoryboardToAddSceneDialog);
    }

    public static class ActionStoryboardToSceneOptionsDialog implements NavDirections {
        /**
         * Filled once by the constructor with all six keys as boxed Booleans and never changed
         * afterwards.
         */
        private final HashMap arguments = new HashMap();

        private ActionStoryboardToSceneOptionsDialog(
                boolean canBeMuted, boolean isSceneMuted, boolean isDeleteHideAllowed,
                boolean isSceneHidden, boolean isSceneBRoll, boolean isSceneARoll) {
            // Keys here must match those read in getArguments and the getters; a misspelled key
            // would make a getter unbox null.
            arguments.put("canBeMuted", canBeMuted);
            arguments.put("isSceneMuted", isSceneMuted);
            arguments.put("isDeleteHideAllowed", isDeleteHideAllowed);
            arguments.put("isSceneHidden", isSceneHidden);
            arguments.put("isSceneBRoll", isSceneBRoll);
            arguments.put("isSceneARoll", isSceneARoll);
        }

        // Public entry point; the trailing int is not used.
        public ActionStoryboardToSceneOptionsDialog(
                boolean canBeMuted, boolean isSceneMuted, boolean isDeleteHideAllowed,
                boolean isSceneHidden, boolean isSceneBRoll, boolean isSceneARoll, int i) {
            // Because the trailing int is dropped, two instances built with the same flags but
            // different ints are equal and share a hash code.
            this(canBeMuted, isSceneMuted, isDeleteHideAllowed, isSceneHidden, isSceneBRoll, isSceneARoll);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("canBeMuted")) {
                boolean canBeMuted = (boolean) arguments.get("canBeMuted");
                __result.putBoolean("canBeMuted", canBeMuted);
            }
            if (arguments.containsKey("isSceneMuted")) {
                boolean isSceneMuted = (boolean) arguments.get("isSceneMuted");
                __result.putBoolean("isSceneMuted", isSceneMuted);
            }
            if (arguments.containsKey("isDeleteHideAllowed")) {
                boolean isDeleteHideAllowed = (boolean) arguments.get("isDeleteHideAllowed");
                __result.putBoolean("isDeleteHideAllowed", isDeleteHideAllowed);
            }
            if (arguments.containsKey("isSceneHidden")) {
                boolean isSceneHidden = (boolean) arguments.get("isSceneHidden");
                __result.putBoolean("isSceneHidden", isSceneHidden);
            }
            if (arguments.containsKey("isSceneBRoll")) {
                boolean isSceneBRoll = (boolean) arguments.get("isSceneBRoll");
                __result.putBoolean("isSceneBRoll", isSceneBRoll);
            }
            if (arguments.containsKey("isSceneARoll")) {
                boolean isSceneARoll = (boolean) arguments.get("isSceneARoll");
                __result.putBoolean("isSceneARoll", isSceneARoll);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // This id is compared in equals and mixed into hashCode, so two actions carrying the
            // same flags still differ if their ids differ.
            return R.id.actionStoryboardToSceneOptionsDialog;
        }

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
            // Same presence-then-value comparison as SceneOptionsBottomSheetArgs, with the action
            // id checked last.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionStoryboardToSceneOptionsDialog that = (ActionStoryboardToSceneOptionsDialog) object;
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Repeats the flag fold of SceneOptionsBottomSheetArgs and then adds one more step,
            // result = 31 * result + actionId. With all flags true, 31 * 917087137 exceeds the int
            // range and wraps silently, which is harmless for hashing.
            int result = 1;
            result = 31 * result + (getCanBeMuted() ? 1 : 0);
            result = 31 * result + (getIsSceneMuted() ? 1 : 0);
            result = 31 * result + (getIsDeleteHideAllowed() ? 1 : 0);
            result = 31 * result + (getIsSceneHidden() ? 1 : 0);
            result = 31 * result + (getIsSceneBRoll() ? 1 : 0);
            result = 31 * result + (getIsSceneARoll() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prefixes the action id so logs distinguish this action from the matching argument
            // class.
            return "ActionStoryboardToSceneOptionsDialog(actionId=" + getActionId() + "){" +
                    "canBeMuted=" + getCanBeMuted() +
                    ", isSceneMuted=" + getIsSceneMuted() +
                    ", isDeleteHideAllowed=" + getIsDeleteHideAllowed() +
                    ", isSceneHidden=" + getIsSceneHidden() +
                    ", isSceneBRoll=" + getIsSceneBRoll() +
                    ", isSceneARoll=" + getIsSceneARoll() +
                    "}";
        }
    }
}
