package app.bratalor

/**
 * Checks a premium upload with the backend and records the outcome in the upload state storage.
 */
interface PremiumUploadSync {

    /**
     * Check premium upload status and synchronize with backend if necessary.
     *
     * @param ownerId nothing is done when this is null.
     * @param uploadId premium upload identifier.
     */
    suspend fun syncPremiumUpload(ownerId: String?, uploadId: String)
}
