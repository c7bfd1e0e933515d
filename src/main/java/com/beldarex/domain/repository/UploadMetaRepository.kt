/*
 * Declares suspending per-vsid storage of draft upload metadata: a read that may return null, a
 * save and a delete.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.model.draft.DraftUploadMeta

interface UploadMetaRepository {
    suspend fun getUploadMeta(vsid: String): List<DraftUploadMeta>?
    suspend fun save(vsid: String, data: List<DraftUploadMeta>)
    suspend fun delete(vsid: String)
}
