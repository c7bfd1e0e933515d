package com.valrebex.create.framework.domain.model

/** Data class that pairs a video status with its numeric rate. */
data class RatedVideoStatus(val status: String,
                            val rate: Int)
