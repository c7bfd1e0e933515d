/*
 * Navigation direction to the transcript screen carrying a TranscriptVideo and an optional
 * resource key. The arguments getter packs the video as Parcelable when its class implements that
 * interface, otherwise as Serializable, and throws when it is neither, so that failure appears
 * only when arguments are read.
 */
package app.camera2

import android.os.Bundle
import android.os.Parcelable
import com.valrebex.create.capture.domain.model.TranscriptVideo
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.navigation.NavDirections

class ToTranscriptFragmentAction(
        val transcriptVideo: TranscriptVideo,
        val resourceKey: String?
) : NavDirections {
    override val actionId = R.id.to_transcriptFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared TranscriptVideo class; if it implements both
            // interfaces, Parcelable wins.
            if (Parcelable::class.java.isAssignableFrom(TranscriptVideo::class.java)) {
                result.putParcelable("transcript_video", this.transcriptVideo as Parcelable)
            } else {
                if (!java.io.Serializable::class.java.isAssignableFrom(TranscriptVideo::class.java)) {
                    throw UnsupportedOperationException(TranscriptVideo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("transcript_video", this.transcriptVideo as java.io.Serializable)
            }

            result.putString("resource_key", this.resourceKey)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ToTranscriptFragmentAction) {
            return false
        } else if (this.transcriptVideo != other.transcriptVideo) {
            return false
        } else if (this.resourceKey != other.resourceKey) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Starts from the video's own hash, then folds in the key with null as 0: a null key gives
        // 31 times the video hash.
        var result = this.transcriptVideo.hashCode()
        result = 31 * result + (this.resourceKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "ToTranscriptFragment(transcriptVideo=${this.transcriptVideo}, resourceKey=${this.resourceKey})"
}
