/*
 * Converts the two required arguments of PtsConfirmFragment, an analytics origin and a video,
 * between a Bundle and a typed value. fromBundle reads origin and then video. It throws if a key
 * is absent, if its value is null, or if its type is neither Parcelable nor Serializable. toBundle
 * writes each value back under the same key, so the two calls round-trip.
 */
package com.valrebex.create.presentation.pts.confirm

import android.os.Bundle
import android.os.Parcelable
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import java.io.Serializable
import androidx.navigation.NavArgs

/**
 * Args for [PtsConfirmFragment].
 */
data class PtsConfirmFragmentArgs(
    val origin: AnalyticsOrigin,
    val video: Video
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PtsConfirmFragmentArgs {
            bundle.classLoader = PtsConfirmFragmentArgs::class.java.classLoader
            val __origin: AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                // The check tests the class, not the value, so it gives the same answer on every
                // call; it only confirms that the untyped bundle.get result can be cast.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stored under the key is rejected here, which is a different case from a
                // missing key; a missing key falls to the else branch.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            val __video: Video?
            if (bundle.containsKey("video")) {
                if (Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                    Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    __video = bundle.get("video") as Video?
                } else {
                    throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
            }
            return PtsConfirmFragmentArgs(__origin, __video)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is written with
        // putParcelable; fromBundle reads either form through the untyped get.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
            __result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
            __result.putSerializable("video", this.video as Serializable)
        } else {
            throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
