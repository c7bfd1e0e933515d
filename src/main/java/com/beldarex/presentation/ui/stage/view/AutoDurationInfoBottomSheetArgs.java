/*
 * Carries one required boolean, "isAutoDuration", for the auto-duration info bottom sheet, reading
 * it from a Bundle in fromBundle and exposing it through getIsAutoDuration. A missing key makes
 * fromBundle throw, so every instance holds the flag. That lets equals, hashCode and toString
 * unbox it without a null check.
 */
package com.beldarex.presentation.ui.stage.view;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("unchecked")
public class AutoDurationInfoBottomSheetArgs implements NavArgs {
    private final HashMap arguments;

    @SuppressWarnings("unchecked")
    private AutoDurationInfoBottomSheetArgs() {
        arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static AutoDurationInfoBottomSheetArgs fromBundle(Bundle bundle) {
        AutoDurationInfoBottomSheetArgs __result = new AutoDurationInfoBottomSheetArgs();
        bundle.setClassLoader(AutoDurationInfoBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("isAutoDuration")) {
            boolean isAutoDuration;
            // getBoolean runs only after containsKey succeeds, so its default of false for an
            // absent key is never what gets stored.
            isAutoDuration = bundle.getBoolean("isAutoDuration");
            __result.arguments.put("isAutoDuration", isAutoDuration);
        } else {
            throw new IllegalArgumentException("Required argument \"isAutoDuration\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getIsAutoDuration() {
        // fromBundle autoboxes the flag into a Boolean when storing it, and this cast unboxes it.
        return (boolean) arguments.get("isAutoDuration");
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
        AutoDurationInfoBottomSheetArgs that = (AutoDurationInfoBottomSheetArgs) object;
        // The presence check cannot differ between two instances from fromBundle, so the value
        // comparison below decides the result.
        if (arguments.containsKey("isAutoDuration") != that.arguments.containsKey("isAutoDuration")) {
            return false;
        }
        if (getIsAutoDuration() != that.getIsAutoDuration()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // With result starting at 1, the hash is 31 + 1 = 32 when the flag is true and 31 when it
        // is false.
        result = 31 * result + (getIsAutoDuration() ? 1 : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "AutoDurationInfoBottomSheetArgs{"
            + "isAutoDuration=" + getIsAutoDuration()
            + "}";
    }
}
