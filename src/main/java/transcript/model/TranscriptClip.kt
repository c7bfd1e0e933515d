/*
 * Parcelable transcript result holding a file path, title, dimensions, timed elements and a
 * success flag.
 */
package transcript.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TranscriptClip(
    val filePath: String,
    val title: String,
    val width: Int,
    val height: Int,
    val textElements:List<TranscriptElement>,
    val isSuccess: Boolean = true
) : Parcelable {
}
