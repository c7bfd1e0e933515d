/*
 * Reads the music editor's two required arguments from a Bundle and holds them in a private map: a
 * String under "vsid" and a MusicConfig under "config". The constructor is private and only
 * fromBundle calls it, so every instance comes through that method. fromBundle checks that both
 * keys are present and non-null before it returns, so the getters always find a value. equals,
 * hashCode and toString all read through the getters, so two instances built from bundles with
 * equal values compare equal.
 */
package com.beldarex.presentation.ui.music.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.beldarex.presentation.ui.music.MusicConfig;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("unchecked")
public class EditorMusicFragmentArgs implements NavArgs {
    /**
     * Untyped map from argument key to value; each getter casts on read, so a key must only ever
     * hold the type its getter expects.
     */
    private final HashMap arguments;

    @SuppressWarnings("unchecked")
    private EditorMusicFragmentArgs() {
        arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static EditorMusicFragmentArgs fromBundle(Bundle bundle) {
        EditorMusicFragmentArgs __result = new EditorMusicFragmentArgs();
        // The class loader is set before any read so that a Parcelable or Serializable MusicConfig
        // can be unmarshalled with this app's classes.
        bundle.setClassLoader(EditorMusicFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("vsid")) {
            String vsid;
            vsid = bundle.getString("vsid");
            // A key that is present but holds null is rejected just like a missing key, so getVsid
            // never returns null on an instance from fromBundle.
            if (vsid == null) {
                throw new IllegalArgumentException("Argument \"vsid\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("vsid", vsid);
        } else {
            throw new IllegalArgumentException("Required argument \"vsid\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("config")) {
            MusicConfig config;
            // Both checks test the class itself, not the value, so this branch is fixed per type;
            // if MusicConfig were neither Parcelable nor Serializable, every call would throw here
            // even with the key present.
            if (Parcelable.class.isAssignableFrom(MusicConfig.class) || Serializable.class.isAssignableFrom(MusicConfig.class)) {
                config = (MusicConfig) bundle.get("config");
            } else {
                throw new UnsupportedOperationException(MusicConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (config == null) {
                throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("config", config);
        } else {
            throw new IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public MusicConfig getConfig() {
        // The cast needs no null check because fromBundle always stores both entries as non-null
        // values.
        return (MusicConfig) arguments.get("config");
    }

    @SuppressWarnings("unchecked")
    public String getVsid() {
        return (String) arguments.get("vsid");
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
        EditorMusicFragmentArgs that = (EditorMusicFragmentArgs) object;
        // Key presence is compared before the values; for instances from fromBundle both keys are
        // always present, so only the values decide.
        if (arguments.containsKey("vsid") != that.arguments.containsKey("vsid")) {
            return false;
        }
        if (getVsid() != null ? !getVsid().equals(that.getVsid()) : that.getVsid() != null) {
            return false;
        }
        if (arguments.containsKey("config") != that.arguments.containsKey("config")) {
            return false;
        }
        // Relies on MusicConfig.equals; without an override there, two configs with the same
        // content would compare unequal.
        if (getConfig() != null ? !getConfig().equals(that.getConfig()) : that.getConfig() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, the result is 31 * (31 + hash(vsid)) + hash(config), which covers the
        // same two fields that equals compares; a null field adds 0.
        result = 31 * result + (getVsid() != null ? getVsid().hashCode() : 0);
        result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "EditorMusicFragmentArgs{"
            + "vsid=" + getVsid()
            + ", config=" + getConfig()
            + "}";
    }
}
