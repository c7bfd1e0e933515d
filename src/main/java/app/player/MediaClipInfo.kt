/*
 * Maps one kept file range to its start on the combined timeline.
 */
package app.player

data class MediaClipInfo(val filePath: String, val startTime: Long, val endTime: Long, val playStartPosition: Long)
