/*
 * Suspends to supply the transcoding data used for a draft.
 */
package com.beldarex.domain.interactions

import com.beldarex.transcoding.TranscodingInfo

interface TranscodingParamsProvider {
    suspend fun getDraftTranscodingParams(): TranscodingInfo.TranscodingData
}
