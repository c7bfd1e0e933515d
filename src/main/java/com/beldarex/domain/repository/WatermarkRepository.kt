/*
 * Declares a suspending read of the last watermark, which may be null.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.model.WatermarkModel

interface WatermarkRepository {
    suspend fun lastWatermark(): WatermarkModel?
}
