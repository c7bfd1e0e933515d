/*
 * One row of upload progress, keyed by the media uuid.
 */
package app.state

data class UploadMediaProgressUiModel(
    val id: String,
    val imagePath: String,
    val progress: Int,
    val state: UploadState
)
