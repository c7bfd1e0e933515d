/*
 * Unpacks one required StylesConfig from a navigation Bundle under the key "config" and exposes it
 * through getConfig. A missing key and a null value are rejected with IllegalArgumentException, so
 * any instance returned by fromBundle holds a non-null config. equals and hashCode delegate to
 * StylesConfig's own implementations.
 */
package com.beldarex.presentation.ui.style.view;

import android.os.Bundle;
import android.os.Parcelable;

import com.beldarex.presentation.ui.style.StylesConfig;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class EditorStyleFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private EditorStyleFragmentArgs() {
    }

    public static EditorStyleFragmentArgs fromBundle(Bundle bundle) {
        EditorStyleFragmentArgs __result = new EditorStyleFragmentArgs();
        bundle.setClassLoader(EditorStyleFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("config")) {
            StylesConfig config;
            // The test inspects the StylesConfig class rather than the stored value, so it gives
            // the same answer on every call. If the class implemented neither interface, every
            // call would throw UnsupportedOperationException before the value is read.
            if (Parcelable.class.isAssignableFrom(StylesConfig.class) || Serializable.class.isAssignableFrom(StylesConfig.class)) {
                config = (StylesConfig) bundle.get("config");
            } else {
                throw new UnsupportedOperationException(StylesConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but maps to null is rejected here, separately from the
            // missing-key case below.
            if (config == null) {
                throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("config", config);
        } else {
            throw new IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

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
        EditorStyleFragmentArgs that = (EditorStyleFragmentArgs) object;
        if (arguments.containsKey("config") != that.arguments.containsKey("config")) {
            return false;
        }
        // Uses a null-safe comparison, though instances from fromBundle never hold null; otherwise
        // the result depends entirely on StylesConfig.equals.
        return getConfig() != null ? getConfig().equals(that.getConfig()) : that.getConfig() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 31 plus the config's hash, or 31 for a null config.
        result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditorStyleFragmentArgs{" +
                "config=" + getConfig() +
                "}";
    }
}
