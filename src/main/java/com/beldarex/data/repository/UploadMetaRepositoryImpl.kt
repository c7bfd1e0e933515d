/*
 * Keeps upload metadata per vsid through a DAO. A list of DraftUploadMeta items is stored as a
 * single UploadMetaEntity holding UploadData rows. Reads and saves switch to the IO dispatcher,
 * while delete runs on the caller's context.
 */
package com.beldarex.data.repository

import com.beldarex.data.dao.UploadMetaDao
import com.beldarex.data.dao.entity.UploadData
import com.beldarex.data.dao.entity.UploadMetaEntity
import com.beldarex.data.dao.entity.toDraftUploadMeta
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.repository.UploadMetaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadMetaRepositoryImpl(
    private val uploadMetaDao: UploadMetaDao
) : UploadMetaRepository {

    override suspend fun getUploadMeta(vsid: String): List<DraftUploadMeta>? =
        withContext(Dispatchers.IO) {
            // The result is null when the DAO finds no entity or the entity has no data; otherwise
            // each row maps back to a domain item.
            uploadMetaDao.getUploadMeta(vsid)?.data?.map(UploadData::toDraftUploadMeta)
        }

    override suspend fun save(vsid: String, data: List<DraftUploadMeta>) =
        withContext(Dispatchers.IO) {
            // The whole list becomes one entity for the vsid. Status is stored as its enum
            // ordinal, so reordering that enum changes how saved rows read back.
            uploadMetaDao.insert(
                UploadMetaEntity(
                    vsid = vsid,
                    data = data.map { resource ->
                        UploadData(
                            uuid = resource.uuid,
                            fileId = resource.fileId,
                            status = resource.status.ordinal,
                            hash = resource.hash
                        )
                    }
                )
            )
        }

    override suspend fun delete(vsid: String) {
        uploadMetaDao.delete(vsid)
    }
}
