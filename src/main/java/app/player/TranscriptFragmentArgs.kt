/*
 * Reads a navigation argument object holding one required TranscriptVideo stored in a Bundle under
 * "transcript_video".
 */
package app.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrebex.create.capture.domain.model.TranscriptVideo
import java.io.Serializable

data class TranscriptFragmentArgs(

  val transcriptVideo: TranscriptVideo

) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TranscriptFragmentArgs {
      // Sets the class loader so the stored value can be rebuilt with this app's classes.
      bundle.classLoader = TranscriptFragmentArgs::class.java.classLoader
      val __transcriptVideo : TranscriptVideo?
      if (bundle.containsKey("transcript_video")) {
        // Throws UnsupportedOperationException unless TranscriptVideo implements Parcelable or
        // Serializable. A missing key or a null value throws IllegalArgumentException instead.
        if (Parcelable::class.java.isAssignableFrom(TranscriptVideo::class.java) || Serializable::class.java.isAssignableFrom(TranscriptVideo::class.java)) {
          __transcriptVideo = bundle.get("transcript_video") as TranscriptVideo?
        } else {
          throw UnsupportedOperationException(TranscriptVideo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__transcriptVideo == null) {
          throw IllegalArgumentException("Argument \"transcript_video\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"transcript_video\" is missing and does not have an android:defaultValue")
      }
      return TranscriptFragmentArgs(__transcriptVideo)
    }
  }
}
