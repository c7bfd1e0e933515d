package com.beldarex.transcoding

/**
 * This class represents a single entry in a journal, used for storing information about
 * a transcoding operation.
 * Each [JournalEntry] instance corresponds to one row in the journal.
 * It contains the name of the transcoding file and the media codec used to transcode the file.
 * @property fileName The name of the transcoding file.
 * @property mediaCodec The media codec used to transcode the file.
 */
internal class JournalEntry(
    val fileName: String,
    val mediaCodec: String,
) {
    /**
     * Space-separated form "fileName mediaCodec" makes one journal row, so a file name containing
     * a space would split ambiguously when read back.
     */
    override fun toString(): String {
        return "$fileName $mediaCodec"
    }
}
