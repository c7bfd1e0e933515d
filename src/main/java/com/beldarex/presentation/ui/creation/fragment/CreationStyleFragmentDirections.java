/*
 * Builds the navigation actions that leave the creation style screen for music, the gallery, an
 * error dialog and a leave dialog. The static factory methods at the end are the entry points.
 * Each nested action checks its one argument for null when it is built, keeps it in a map, and in
 * getArguments turns it into a Bundle for the navigation component, alongside the fixed id from
 * getActionId. The error dialog carries no argument and uses the library's
 * ActionOnlyNavDirections. For the other actions, equals and hashCode cover both the argument and
 * the action id.
 */
package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.gallery.GalleryConfig;
import com.beldarex.presentation.ui.music.MusicConfig;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;


import java.io.Serializable;
import java.util.HashMap;


public class CreationStyleFragmentDirections {

    /**
     * Action to the music destination carrying a non-null MusicConfig under "config".
     */
    public static class ActionNavToMusic implements NavDirections {
        private final HashMap arguments;

        /**
         * Null is rejected before construction finishes, so a built action always holds a config
         * under "config".
         */
        private ActionNavToMusic(MusicConfig musicConfig) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (musicConfig != null) {
                hashMap.put("config", musicConfig);
                return;
            }
            throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
        }

        public boolean equals(Object obj) {
            boolean result = true;
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ActionNavToMusic actionNavToMusic = (ActionNavToMusic) obj;
                if (this.arguments.containsKey("config") != actionNavToMusic.arguments.containsKey("config")) {
                    return false;
                }
                if (getConfig() != null) {
                    if (!getConfig().equals(actionNavToMusic.getConfig())) {
                        result = false;
                    }
                } else if (actionNavToMusic.getConfig() != null) {
                    result = false;
                }
                // The action id is compared only after the configs match; a config mismatch
                // already makes the result false.
                if (result && getActionId() == actionNavToMusic.getActionId()) {
                    return true;
                }
                return false;
            }
            return false;
        }

        public int getActionId() {
            return R.id.action_nav_to_music;
        }

        public Bundle getArguments() {
            Serializable serializable;
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("config")) {
                MusicConfig musicConfig = (MusicConfig) this.arguments.get("config");
                // Storage is chosen by the static type of MusicConfig: putParcelable if it is
                // Parcelable, otherwise putSerializable if it is Serializable, otherwise an
                // exception. A null value also takes the first branch, since Class.cast accepts
                // null for any type.
                if (Parcelable.class.isAssignableFrom(MusicConfig.class) || musicConfig == null) {
                    bundle.putParcelable("config", Parcelable.class.cast(musicConfig));
                } else if (Serializable.class.isAssignableFrom(MusicConfig.class)) {
                    serializable = Serializable.class.cast(musicConfig);
                    bundle.putSerializable("config", serializable);
                } else {
                    throw new UnsupportedOperationException(MusicConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public MusicConfig getConfig() {
            return (MusicConfig) this.arguments.get("config");
        }

        public int hashCode() {
            // Folds the config hash (0 if null) as (hash + 31) * 31 plus the action id; a hash of
            // 2 and an id of 100 give 33 * 31 + 100 = 1123.
            return getActionId() + (((getConfig() != null ? getConfig().hashCode() : 0) + 31) * 31);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("ActionNavToMusic(actionId=");
            builder.append(getActionId());
            builder.append("){config=");
            builder.append(getConfig());
            builder.append("}");
            return builder.toString();
        }

        /**
         * Public constructor used by the factory methods; the second argument is ignored and the
         * call only forwards to the private null-checking constructor.
         */
        public ActionNavToMusic(MusicConfig musicConfig, Object marker) {
            this(musicConfig);
        }
    }

    /**
     * Action to the gallery destination carrying a non-null GalleryConfig under "config", built
     * and compared the same way as the music action.
     */
    public static class ActionStyleToGallery implements NavDirections {
        private final HashMap arguments;

        private ActionStyleToGallery(GalleryConfig galleryConfig) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (galleryConfig != null) {
                hashMap.put("config", galleryConfig);
                return;
            }
            throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
        }

        public boolean equals(Object obj) {
            boolean result = true;
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ActionStyleToGallery actionStyleToGallery = (ActionStyleToGallery) obj;
                if (this.arguments.containsKey("config") != actionStyleToGallery.arguments.containsKey("config")) {
                    return false;
                }
                if (getConfig() != null) {
                    if (!getConfig().equals(actionStyleToGallery.getConfig())) {
                        result = false;
                    }
                } else if (actionStyleToGallery.getConfig() != null) {
                    result = false;
                }
                if (result && getActionId() == actionStyleToGallery.getActionId()) {
                    return true;
                }
                return false;
            }
            return false;
        }

        public int getActionId() {
            return R.id.action_style_to_gallery;
        }

        public Bundle getArguments() {
            Serializable serializable;
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("config")) {
                GalleryConfig galleryConfig = (GalleryConfig) this.arguments.get("config");
                // Same choice as in the music action, made here on GalleryConfig's type:
                // Parcelable first, then Serializable, otherwise an exception.
                if (Parcelable.class.isAssignableFrom(GalleryConfig.class) || galleryConfig == null) {
                    bundle.putParcelable("config", Parcelable.class.cast(galleryConfig));
                } else if (Serializable.class.isAssignableFrom(GalleryConfig.class)) {
                    serializable = Serializable.class.cast(galleryConfig);
                    bundle.putSerializable("config", serializable);
                } else {
                    throw new UnsupportedOperationException(GalleryConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public GalleryConfig getConfig() {
            return (GalleryConfig) this.arguments.get("config");
        }

        public int hashCode() {
            return getActionId() + (((getConfig() != null ? getConfig().hashCode() : 0) + 31) * 31);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("ActionStyleToGallery(actionId=");
            builder.append(getActionId());
            builder.append("){config=");
            builder.append(getConfig());
            builder.append("}");
            return builder.toString();
        }

        /**
         * The second argument is ignored; only the null check in the private constructor applies.
         */
        public ActionStyleToGallery(GalleryConfig galleryConfig, Object marker) {
            this(galleryConfig);
        }
    }

    /**
     * Action to the leave dialog carrying a non-null String under "vsid"; a String goes into the
     * Bundle with putString, so no type choice is needed.
     */
    public static class ActionStyleToLeaveDialog implements NavDirections {
        private final HashMap arguments;

        private ActionStyleToLeaveDialog(String str) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (str != null) {
                hashMap.put("vsid", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"vsid\" is marked as non-null but was passed a null value.");
        }

        public boolean equals(Object obj) {
            boolean result = false;
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ActionStyleToLeaveDialog actionStyleToLeaveDialog = (ActionStyleToLeaveDialog) obj;
                if (this.arguments.containsKey("vsid") != actionStyleToLeaveDialog.arguments.containsKey("vsid")) {
                    return false;
                }
                // One combined test: the vsid values must be equal, with null matching only null,
                // and the action ids must match; otherwise result stays false.
                if ((getVsid() == null ? actionStyleToLeaveDialog.getVsid() == null : getVsid().equals(actionStyleToLeaveDialog.getVsid())) && getActionId() == actionStyleToLeaveDialog.getActionId()) {
                    result = true;
                }
                return result;
            }
            return false;
        }

        public int getActionId() {
            return R.id.action_style_to_leave_dialog;
        }

        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The constructor always stores vsid and the map is never changed afterwards, so the
            // bundle always contains this key.
            if (this.arguments.containsKey("vsid")) {
                bundle.putString("vsid", (String) this.arguments.get("vsid"));
            }
            return bundle;
        }

        public String getVsid() {
            return (String) this.arguments.get("vsid");
        }

        public int hashCode() {
            int vsidHash;
            if (getVsid() != null) {
                vsidHash = getVsid().hashCode();
            } else {
                vsidHash = 0;
            }
            // Same folding as the other actions; a vsid hash of 5 and an id of 7 give (5 + 31) *
            // 31 + 7 = 1123.
            return getActionId() + ((vsidHash + 31) * 31);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("ActionStyleToLeaveDialog(actionId=");
            builder.append(getActionId());
            builder.append("){vsid=");
            builder.append(getVsid());
            builder.append("}");
            return builder.toString();
        }

        public ActionStyleToLeaveDialog(String str, Object marker) {
            this(str);
        }
    }

    /**
     * A null config makes the private constructor throw IllegalArgumentException before any action
     * is returned.
     */
    public static ActionNavToMusic actionNavToMusic(MusicConfig musicConfig) {
        return new ActionNavToMusic(musicConfig, null);
    }

    public static ActionStyleToGallery actionStyleToGallery(GalleryConfig galleryConfig) {
        return new ActionStyleToGallery(galleryConfig, null);
    }

    /**
     * Without an argument, the library class supplies only the action id and an empty argument
     * bundle.
     */
    public static NavDirections actionStyleToErrorDialog() {
        return new ActionOnlyNavDirections(R.id.action_style_to_error_dialog);
    }

    /**
     * A null vsid throws IllegalArgumentException from the private constructor.
     */
    public static ActionStyleToLeaveDialog actionStyleToLeaveDialog(String str) {
        return new ActionStyleToLeaveDialog(str, null);
    }
}
