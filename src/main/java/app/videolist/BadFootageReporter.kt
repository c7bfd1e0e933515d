/*
 * Wraps the draft id in a DraftUIModel and posts the data from the error manager's second callback
 * to badFootageData; the other callbacks do nothing.
 */
package app.videolist

import com.beldarex.presentation.ui.creation.model.DraftUIModel

class BadFootageReporter(
    private val viewModel: VideoListViewModel,
    private val draftId: String
) {

    suspend fun run() {
        val draft = DraftUIModel(draftId)
        viewModel.draftMediaErrorManager.getErrorUploadMediaData(
            draft,
            { },
            { data, _ -> viewModel.badFootageData.postValue(data) },
            { }
        )
    }
}
