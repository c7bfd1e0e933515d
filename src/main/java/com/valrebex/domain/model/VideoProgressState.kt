package com.valrebex.domain.model

/**
 *  Stores data representing video conversion progress status
 */
data class VideoProgressState(
    val progress: Int,
    val state: String
)
