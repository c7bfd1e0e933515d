/*
 * Declares how a watermark is supplied: as a flow of nullable WatermarkModel values.
 */
package com.beldarex.presentation.ui.watermark

import com.beldarex.domain.model.WatermarkModel

import kotlinx.coroutines.flow.Flow

interface WatermarkDelegate {
    fun fetchWatermark(): Flow<WatermarkModel?>
}
