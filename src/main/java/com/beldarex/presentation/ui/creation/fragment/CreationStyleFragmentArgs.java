/*
 * Holds the navigation argument for the creation style screen, a single non-null StylesConfig
 * stored under "config". The constructor is private, so fromBundle is the only way to build an
 * instance, and it throws rather than return one without a config. equals, hashCode and toString
 * work from that config alone.
 */
package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.beldarex.presentation.ui.style.StylesConfig;

import androidx.navigation.NavArgs;


import java.io.Serializable;
import java.util.HashMap;

public class CreationStyleFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; the map is private and is only filled by fromBundle, so
     * after that call succeeds it holds exactly one entry, "config".
     */
    private final HashMap arguments = new HashMap();

    private CreationStyleFragmentArgs() {
    }

    public static CreationStyleFragmentArgs fromBundle(Bundle bundle) {
        CreationStyleFragmentArgs creationStyleFragmentArgs = new CreationStyleFragmentArgs();
        // Sets the class loader so the bundle can unmarshal the app's StylesConfig class when the
        // value is read.
        bundle.setClassLoader(CreationStyleFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("config")) {
            StylesConfig stylesConfig;
            // This tests the class, not the value, so if StylesConfig implemented neither
            // interface, the value would never be read and UnsupportedOperationException would be
            // thrown.
            if (Parcelable.class.isAssignableFrom(StylesConfig.class) || Serializable.class.isAssignableFrom(StylesConfig.class)) {
                stylesConfig = (StylesConfig) bundle.get("config");
                if (stylesConfig == null) {
                    throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
                }
                creationStyleFragmentArgs.arguments.put("config", stylesConfig);
                return creationStyleFragmentArgs;
            }
            throw new UnsupportedOperationException(StylesConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            CreationStyleFragmentArgs creationStyleFragmentArgs = (CreationStyleFragmentArgs) obj;
            // Key presence is compared first, so an instance holding the key is never equal to one
            // without it, even when both configs read as null.
            if (this.arguments.containsKey("config") != creationStyleFragmentArgs.arguments.containsKey("config")) {
                return false;
            }
            if (getConfig() != null) {
                if (!getConfig().equals(creationStyleFragmentArgs.getConfig())) {
                    result = false;
                }
            } else if (creationStyleFragmentArgs.getConfig() != null) {
                result = false;
            }
            return result;
        }
        return false;
    }

    public StylesConfig getConfig() {
        return (StylesConfig) this.arguments.get("config");
    }

    public int hashCode() {
        // Adds 31 to the config hash, using 0 for null; a config hash of 10 gives 41.
        return (getConfig() != null ? getConfig().hashCode() : 0) + 31;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CreationStyleFragmentArgs{config=");
        builder.append(getConfig());
        builder.append("}");
        return builder.toString();
    }
}
