/*
 * Parcelable sealed hierarchy of timed transcript parts: Text carries spoken words and Silence
 * marks gaps, each spanning startMs to endMs.
 */
package transcript.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class TranscriptElement : Parcelable {
    @Parcelize
    class Silence(val startMs: Long, val endMs: Long) : TranscriptElement(){
        override fun getDuration(): Long {
            // For example, startMs 1500 and endMs 4000 give 2500; an end before the start gives a
            // negative value.
            return endMs - startMs
        }

        override fun toString(): String {
            return "Silence: {start: $startMs, end: $endMs}"
        }
    }
    @Parcelize
    class Text(val text: String, val startMs: Long, val endMs: Long): TranscriptElement(){
        override fun getDuration(): Long {
            return endMs - startMs
        }

        override fun toString(): String {
            return "Text: {start: $startMs, end: $endMs, text: $text} "

        }
    }

    /**
     * Base default of zero; Silence and Text override it.
     */
    open fun getDuration(): Long {
        return 0
    }
}
