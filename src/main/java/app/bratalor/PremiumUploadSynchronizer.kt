/*
 * Checks a premium upload with the repository and stores OK or FAILED for its id in
 * UploadStateStore. An id already stored as OK is skipped, while a FAILED or unrecorded id is
 * checked again on every call.
 */
package app.bratalor

import com.beldarex.domain.Result
import com.beldarex.domain.model.PremiumUpload
import com.beldarex.domain.repository.PremiumClipsRepository
import upload.storage.UploadStateStore

class PremiumUploadSynchronizer(
    private val repository: PremiumClipsRepository,
    private val storage: UploadStateStore,
) : PremiumUploadSync {

    override suspend fun syncPremiumUpload(ownerId: String?, uploadId: String) {
        // A null owner or a blank id returns before any repository or storage call, so the stored
        // state stays as it was.
        if (ownerId == null || uploadId.isBlank()) return
        if (storage.get(uploadId) == UploadStateStore.UploadState.OK) return
        // The premiumGet result is wrapped as a value, so only a failed premiumCheck marks FAILED.
        val status = repository.premiumCheck(uploadId)
            .map { upload ->
                repository.premiumGet(
                    upload.itemType,
                    uploadId,
                    "[]",
                    true,
                ).map { }
            }

        if (status.isSuccess) {
            status.getOrThrow()
            storage.saveState(uploadId, UploadStateStore.UploadState.OK)
        }
        if (status.isFailure) {
            status.errorOrThrow()
            storage.saveState(uploadId, UploadStateStore.UploadState.FAILED)
        }
    }
}
