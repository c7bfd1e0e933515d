/*
 * Lists the states of upload and make processing. Ordinal and compareTo follow this declaration
 * order, so inserting a constant shifts every later ordinal.
 */
package com.beldarex.domain.model.processing

enum class ProcessingState {
    PREPARING,
    UPLOAD_IN_PROGRESS,
    WAIT,
    UPLOAD_SUCCEEDED,
    UPLOAD_FAILED,
    UPLOAD_FATAL_ERROR,
    UPLOAD_CANCELED,
    SHORT_MEDIA_DURATION_ERROR,
    FILE_NOT_EXIST_EXCEPTION,
    MAKE_SUCCEEDED,
    MAKE_FAILED,
    UPLOAD_FAILED_REACHED_QUOTA,
    INSTANT_PLAYBACK_STARTED,
    INSTANT_PLAYBACK_FINISHING
}
