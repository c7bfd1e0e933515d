/*
 * Carries the two required navigation arguments for the Facebook publish screen, a PtsDestination
 * and a Video, and moves them in and out of a Bundle or a SavedStateHandle under the keys
 * "ptsDestination" and "video". Each writer checks at runtime whether the argument type implements
 * Parcelable or Serializable and stores it in the matching form, throwing
 * UnsupportedOperationException when it is neither. The companion readers use the same keys, so
 * values written by toBundle or toSavedStateHandle can be read back by fromBundle or
 * fromSavedStateHandle. Both arguments are mandatory: a missing key or a null value throws
 * IllegalArgumentException.
 */
package com.valrebex.create.presentation.pts.facebook

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import java.io.Serializable

data class FacebookPublishFragmentArgs(
    val ptsDestination: PtsDestination,
    val video: Video
) : NavArgs {

    fun toBundle(): Bundle {
        // The bundle is filled inside also and then returned, so callers get the populated Bundle
        // or the exception, never a half-filled result.
        return Bundle().also { bundle ->
            if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                bundle.putParcelable("ptsDestination", ptsDestination as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                bundle.putSerializable("ptsDestination", ptsDestination as Serializable)
            } else {
                // Enums are Serializable in Java, so an enum type takes the Serializable branch
                // above and never reaches this throw.
                throw UnsupportedOperationException(PtsDestination::class.java.name + " must implement Parcelable or" +
                    " Serializable or must be an Enum.")
            }

            // Video is written after ptsDestination; if Video fails the type check, the exception
            // discards the bundle with ptsDestination already in it.
            if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                bundle.putParcelable("video", video as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                bundle.putSerializable("video", video as Serializable)
            } else {
                throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or" +
                    " Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Mirrors toBundle for a new SavedStateHandle, storing values through the indexed setter with
     * the same Parcelable-before-Serializable order.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().also { savedStateHandle ->
            if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                savedStateHandle["ptsDestination"] = ptsDestination as Parcelable
            } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                savedStateHandle["ptsDestination"] = ptsDestination as Serializable
            } else {
                throw UnsupportedOperationException(PtsDestination::class.java.name + " must implement Parcelable" +
                    " or Serializable or must be an Enum.")
            }

            if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                savedStateHandle["video"] = video as Parcelable
            } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                savedStateHandle["video"] = video as Serializable
            } else {
                throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or" +
                    " Serializable or must be an Enum.")
            }
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers invoke fromBundle on the class itself rather than through
         * Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FacebookPublishFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal Parcelable or Serializable values
            // of app classes instead of failing with the framework loader.
            bundle.classLoader = FacebookPublishFragmentArgs::class.java.classLoader
            val __ptsDestination : PtsDestination?
            if (bundle.containsKey("ptsDestination")) {
                if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java) ||
                        Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    // The nullable cast lets a key that is present but holds null pass here and be
                    // rejected by the explicit null check below.
                    __ptsDestination = bundle.get("ptsDestination") as PtsDestination?
                } else {
                    throw UnsupportedOperationException(PtsDestination::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected, because the constructor takes a
                // non-null PtsDestination.
                if (__ptsDestination == null) {
                    throw IllegalArgumentException("Argument \"ptsDestination\" is marked as non-null " +
                        "but was passed a null value.")
                }
            } else {
                // There is no default value, so an absent key is always an error.
                throw IllegalArgumentException("Required argument \"ptsDestination\" is missing and " +
                    "does not have an android:defaultValue")
            }
            val __video : Video?
            if (bundle.containsKey("video")) {
                if (Parcelable::class.java.isAssignableFrom(Video::class.java)
                        || Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    __video = bundle.get("video") as Video?
                } else {
                    throw UnsupportedOperationException(Video::class.java.name + " must" +
                        " implement Parcelable or Serializable or must be an Enum.")
                }
                if (__video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a " +
                        "null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have " +
                    "an android:defaultValue")
            }
            // Both locals are proven non-null by the checks above, so they are smart-cast into the
            // non-null constructor parameters.
            return FacebookPublishFragmentArgs(__ptsDestination, __video)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FacebookPublishFragmentArgs {
            // No class loader step is needed here, since the SavedStateHandle holds the objects
            // directly rather than a marshalled Bundle.
            val __ptsDestination : PtsDestination?
            if (savedStateHandle.contains("ptsDestination")) {
                if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java) ||
                        Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    // The element type of the generic get is inferred from the declared nullable
                    // PtsDestination local.
                    __ptsDestination = savedStateHandle["ptsDestination"]
                } else {
                    throw UnsupportedOperationException(PtsDestination::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__ptsDestination == null) {
                    throw IllegalArgumentException("Argument \"ptsDestination\" is marked as non-null " +
                        "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ptsDestination\" is missing " +
                    "and does not have an android:defaultValue")
            }
            val __video : Video?
            if (savedStateHandle.contains("video")) {
                if (Parcelable::class.java.isAssignableFrom(Video::class.java) || Serializable::class
                        .java.isAssignableFrom(Video::class.java)) {
                    __video = savedStateHandle["video"]
                } else {
                    throw UnsupportedOperationException(Video::class.java.name + " must " +
                        "implement Parcelable or Serializable or must be an Enum.")
                }
                if (__video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was" +
                        " passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have" +
                    " an android:defaultValue")
            }
            // Both values passed the same presence and null checks as in fromBundle.
            return FacebookPublishFragmentArgs(__ptsDestination, __video)
        }
    }
}
