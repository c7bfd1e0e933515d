/*
 * Navigation arguments for the video item screen, holding one required Video read from a Bundle.
 * fromBundle needs a non-null value under the "video" key and throws IllegalArgumentException when
 * the key is missing or its value is null.
 */
package app.video.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrebex.create.framework.domain.model.Video
import java.io.Serializable

data class VideoItemFragmentArgs(
    val video: Video
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoItemFragmentArgs {
            // Sets the class loader before reading so a parceled Video can be unmarshalled from
            // the bundle.
            bundle.setClassLoader(VideoItemFragmentArgs::class.java.classLoader)
            val video: Video?
            if (bundle.containsKey("video")) {
                // Checks the Video class itself; if it is neither Parcelable nor Serializable the
                // read is refused with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                    Serializable::class.java.isAssignableFrom(Video::class.java)
                ) {
                    video = bundle.get("video") as Video?
                } else {
                    throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
            }
            return VideoItemFragmentArgs(video)
        }
    }
}
