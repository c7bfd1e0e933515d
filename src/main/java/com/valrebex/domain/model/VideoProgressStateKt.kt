@file:JvmName("VideoProgressStateKt")

package com.valrebex.domain.model

// Video progress API
const val PROGRESS_STATE_PENDING = "pending"
const val PROGRESS_STATE_UPLOADING = "uploading"
const val PROGRESS_STATE_FINISHING = "finishing"
const val PROGRESS_STATE_READY = "ready"
const val PROGRESS_STATE_ACTIVE = "active"
/**
 * Exact lowercase spelling matters, since a state is plain text and any different spelling is a
 * different value.
 */
const val PROGRESS_STATE_EXCEEDS_QUOTA = "exceeds_quota"

/**
 * Progress state for when the upload has failed
 */
const val UPLOADING_ERROR = "uploading_error"
/**
 * Unlike the lowercase API states above, these values are uppercase, and String equality in Kotlin
 * is case-sensitive.
 */
const val TRANSCODING_ERROR = "TRANSCODING_ERROR"
const val COULDNT_FETCH_STATUS_ERROR = "COULDNT_FETCH_STATUS_ERROR"

/**
 * Video Conversion failed state
 */
const val VIDEO_CONVERSION_FAILED = "failed"
