/*
 * Implements WatermarkDelegate with a flow that emits a single null and then completes, never
 * supplying a WatermarkModel.
 */
package com.beldarex.presentation.ui.watermark

import com.beldarex.domain.model.WatermarkModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DummyWatermarkIconDelegateImpl : WatermarkDelegate {

    override fun fetchWatermark(): Flow<WatermarkModel?> {
        return flowOf(null)
    }
}
