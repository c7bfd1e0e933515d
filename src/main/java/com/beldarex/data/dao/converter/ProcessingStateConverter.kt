/*
 * Room type converter that stores ProcessingState as an Int column holding the constant's ordinal
 * and reads it back. Encoding runs an exhaustive when that returns each constant unchanged;
 * decoding compares the stored Int against each ordinal in turn, so the two methods invert each
 * other for all fourteen constants.
 */
package com.beldarex.data.dao.converter

import androidx.room.TypeConverter
import com.beldarex.domain.model.processing.ProcessingState

class ProcessingStateConverter {

    // Stored value is the enum ordinal.
    @TypeConverter
    fun toInt(processingState: ProcessingState): Int =
            when (processingState) {
                // Every branch maps a constant to itself; since this when is an expression without
                // else, adding a constant to ProcessingState stops compilation here, a cue that
                // toProcessingState needs a branch as well.
                ProcessingState.PREPARING -> ProcessingState.PREPARING
                ProcessingState.UPLOAD_IN_PROGRESS -> ProcessingState.UPLOAD_IN_PROGRESS
                ProcessingState.UPLOAD_SUCCEEDED -> ProcessingState.UPLOAD_SUCCEEDED
                ProcessingState.UPLOAD_FAILED -> ProcessingState.UPLOAD_FAILED
                ProcessingState.UPLOAD_FATAL_ERROR -> ProcessingState.UPLOAD_FATAL_ERROR
                ProcessingState.SHORT_MEDIA_DURATION_ERROR -> ProcessingState.SHORT_MEDIA_DURATION_ERROR
                ProcessingState.MAKE_FAILED -> ProcessingState.MAKE_FAILED
                ProcessingState.MAKE_SUCCEEDED -> ProcessingState.MAKE_SUCCEEDED
                ProcessingState.FILE_NOT_EXIST_EXCEPTION -> ProcessingState.FILE_NOT_EXIST_EXCEPTION
                ProcessingState.UPLOAD_FAILED_REACHED_QUOTA -> ProcessingState.UPLOAD_FAILED_REACHED_QUOTA
                ProcessingState.WAIT -> ProcessingState.WAIT
                ProcessingState.UPLOAD_CANCELED -> ProcessingState.UPLOAD_CANCELED
                ProcessingState.INSTANT_PLAYBACK_STARTED -> ProcessingState.INSTANT_PLAYBACK_STARTED
                ProcessingState.INSTANT_PLAYBACK_FINISHING -> ProcessingState.INSTANT_PLAYBACK_FINISHING
            }.ordinal

    /**
     * Any Int outside ordinals 0 to 13, such as -1 or 14, throws IllegalArgumentException naming
     * the value rather than yielding null as the JSON converters do.
     */
    @TypeConverter
    fun toProcessingState(state: Int): ProcessingState =
            when (state) {
                // Ordinals follow declaration order, so a stored 3 decodes to whichever constant
                // is declared fourth; reordering or inserting constants changes what existing rows
                // decode to, and a new constant without a branch here falls into else.
                ProcessingState.PREPARING.ordinal -> ProcessingState.PREPARING
                ProcessingState.UPLOAD_IN_PROGRESS.ordinal -> ProcessingState.UPLOAD_IN_PROGRESS
                ProcessingState.UPLOAD_SUCCEEDED.ordinal -> ProcessingState.UPLOAD_SUCCEEDED
                ProcessingState.UPLOAD_FAILED.ordinal -> ProcessingState.UPLOAD_FAILED
                ProcessingState.UPLOAD_FATAL_ERROR.ordinal -> ProcessingState.UPLOAD_FATAL_ERROR
                ProcessingState.SHORT_MEDIA_DURATION_ERROR.ordinal -> ProcessingState.SHORT_MEDIA_DURATION_ERROR
                ProcessingState.MAKE_FAILED.ordinal -> ProcessingState.MAKE_FAILED
                ProcessingState.MAKE_SUCCEEDED.ordinal -> ProcessingState.MAKE_SUCCEEDED
                ProcessingState.FILE_NOT_EXIST_EXCEPTION.ordinal -> ProcessingState.FILE_NOT_EXIST_EXCEPTION
                ProcessingState.UPLOAD_FAILED_REACHED_QUOTA.ordinal -> ProcessingState.UPLOAD_FAILED_REACHED_QUOTA
                ProcessingState.WAIT.ordinal -> ProcessingState.WAIT
                ProcessingState.UPLOAD_CANCELED.ordinal -> ProcessingState.UPLOAD_CANCELED
                ProcessingState.INSTANT_PLAYBACK_STARTED.ordinal -> ProcessingState.INSTANT_PLAYBACK_STARTED
                ProcessingState.INSTANT_PLAYBACK_FINISHING.ordinal -> ProcessingState.INSTANT_PLAYBACK_FINISHING
                else -> throw IllegalArgumentException("no such state = $state")
            }
}
