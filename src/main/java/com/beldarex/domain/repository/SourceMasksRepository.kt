package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.storyboard.Mask

interface SourceMasksRepository {

    /**
     * Requests the masks of a source and waits until the server has prepared them.
     */
    suspend fun prepareMasks(sourceHash: String): Result<List<Mask>, Error>

    enum class Error {
        NO_NETWORK,
        SERVER,
        NO_MASK_FOUND,
        TIMEOUT
    }
}
