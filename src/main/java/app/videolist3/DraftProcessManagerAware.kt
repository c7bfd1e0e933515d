package app.videolist3

import com.beldarex.presentation.service.draft.CreateDraftProcessManager

/**
 * A video list told of the manager of the drafts being created, so it can reach their uploads.
 */
interface DraftProcessManagerAware {

    fun setCreateDraftProcessManager(createDraftProcessManager: CreateDraftProcessManager?)
}
