package upload

/**
 * What the upload screen shows: one row per uploading item and the state of the session (vsid)
 * the items go to.
 */
class UploadViewModel {

    /**
     * [asset] is the item's local path, loaded as the thumbnail; [progress] runs from 0 to 100.
     */
    data class UploadViewItem(
        val id: String,
        val asset: String,
        val progress: Int,
        val status: UploadViewItemStatus
    )

    enum class UploadViewItemStatus {
        Uploading,
        Completed,
        Canceled,
        Error
    }

    enum class VsidStatus {
        LOADING,
        ERROR,
        SUCCESS
    }
}
