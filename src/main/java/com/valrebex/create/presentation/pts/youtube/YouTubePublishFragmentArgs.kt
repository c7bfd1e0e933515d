/*
 * Carries the two required navigation arguments, a PtsDestination and a Video, to and from the
 * YouTube publish screen. toBundle and toSavedStateHandle write each value under the fixed keys
 * "ptsDestination" and "video", and fromBundle and fromSavedStateHandle read those same keys back,
 * so the key strings must stay identical across all four methods. Each direction chooses
 * Parcelable or Serializable storage by checking the declared class at runtime, and throws
 * UnsupportedOperationException when the class is neither. Reading rejects both a missing key and
 * a stored null with IllegalArgumentException, and checks ptsDestination before video.
 */
package com.valrebex.create.presentation.pts.youtube

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import java.io.Serializable

data class YouTubePublishFragmentArgs(
  val ptsDestination: PtsDestination,
  val video: Video,
) : NavArgs {
  /**
   * Parcelable is tested before Serializable, so a class implementing both is stored with
   * putParcelable. The checks use the declared types PtsDestination and Video, not the runtime
   * subclass of the field values.
   */
  @Suppress("CyclomaticComplexMethod")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
      result.putParcelable("ptsDestination", this.ptsDestination as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
      result.putSerializable("ptsDestination", this.ptsDestination as Serializable)
    } else {
      throw UnsupportedOperationException(
        PtsDestination::class.java.name + " must implement Parcelable or Serializable or must " +
            "be an Enum.")
    }
    // Runs only if ptsDestination was stored without throwing; the same Parcelable-first rule
    // applies to video.
    if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
      result.putParcelable("video", this.video as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
      result.putSerializable("video", this.video as Serializable)
    } else {
      throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or"
          + " Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle, but fills a SavedStateHandle under the same keys so that
   * fromSavedStateHandle can read it back; the same type checks and exceptions apply.
   */
  @Suppress("CyclomaticComplexMethod")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
      result.set("ptsDestination", this.ptsDestination as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
      result.set("ptsDestination", this.ptsDestination as Serializable)
    } else {
      throw UnsupportedOperationException(
        PtsDestination::class.java.name + " must implement Parcelable or Serializable or must " +
            "be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
      result.set("video", this.video as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
      result.set("video", this.video as Serializable)
    } else {
      throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or"
          + " Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): YouTubePublishFragmentArgs {
      // The class loader is set before any read so the Bundle can resolve app classes when it
      // unpacks the stored Parcelable or Serializable values.
      bundle.classLoader = YouTubePublishFragmentArgs::class.java.classLoader
      val __ptsDestination : PtsDestination?
      if (bundle.containsKey("ptsDestination")) {
        if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java) ||
                    Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
          // The cast is to the nullable type, so a stored null passes here and is caught by the
          // check below; a non-null value of some other type fails with ClassCastException.
          __ptsDestination = bundle.get("ptsDestination") as PtsDestination?
        } else {
          throw UnsupportedOperationException(
              PtsDestination::class.java.name + " must implement Parcelable or Serializable or must " +
                  "be an Enum.")
        }
        if (__ptsDestination == null) {
          throw IllegalArgumentException(
              "Argument \"ptsDestination\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"ptsDestination\" is missing and does not have an android:defaultValue")
      }
      // Reached only after ptsDestination was read successfully; video follows the same
      // missing-versus-null rules.
      val __video : Video?
      if (bundle.containsKey("video")) {
        if (Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                    Serializable::class.java.isAssignableFrom(Video::class.java)) {
          __video = bundle.get("video") as Video?
        } else {
          throw UnsupportedOperationException(Video::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__video == null) {
          throw IllegalArgumentException(
              "Argument \"video\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"video\" is missing and does not have an android:defaultValue")
      }
      // Both locals are non-null here because every null or missing path above throws, which lets
      // Kotlin smart-cast them into the constructor.
      return YouTubePublishFragmentArgs(__ptsDestination, __video)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): YouTubePublishFragmentArgs {
      val __ptsDestination : PtsDestination?
      if (savedStateHandle.contains("ptsDestination")) {
        if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java) ||
                    Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
          __ptsDestination = savedStateHandle.get<PtsDestination?>("ptsDestination")
        } else {
          throw UnsupportedOperationException(
              PtsDestination::class.java.name + " must implement Parcelable or Serializable or must " +
                  "be an Enum.")
        }
        if (__ptsDestination == null) {
          throw IllegalArgumentException(
              "Argument \"ptsDestination\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"ptsDestination\" is missing and does not have an android:defaultValue")
      }
      val __video : Video?
      if (savedStateHandle.contains("video")) {
        if (Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                    Serializable::class.java.isAssignableFrom(Video::class.java)) {
          __video = savedStateHandle.get<Video?>("video")
        } else {
          throw UnsupportedOperationException(Video::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__video == null) {
          throw IllegalArgumentException(
              "Argument \"video\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"video\" is missing and does not have an android:defaultValue")
      }
      return YouTubePublishFragmentArgs(__ptsDestination, __video)
    }
  }
}
