package upload.storage

/**
 * The premium-upload check state of each upload, by its hash; an upload never saved reads as the
 * first state.
 */
interface UploadStateStore {

    fun saveState(hash: String, state: UploadState)

    operator fun get(hash: String): UploadState

    enum class UploadState { UNKNOWN, OK, FAILED }
}
