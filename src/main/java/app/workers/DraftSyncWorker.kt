/*
 * Refreshes every locally stored preview draft whose status is Progress with server data and
 * writes the updated drafts back. execute runs syncAllDrafts, which loads those drafts, resolves
 * each one in parallel through resolveStatus, drops null results and saves the rest in one saveAll
 * batch. shouldKeep reports whether any Progress draft remains. Failed progress lookups are first
 * emitted on progressFlow and then mapped to a draft or null. A Done result first saves the draft
 * as Processing at 100, then checks save access and builds the final copy.
 */
package app.workers

import app.user.remote.SaveAccessChecker
import com.beldarex.domain.get
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.MagistoStatusType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DraftSyncWorker : Worker, KoinComponent {
    override val name = "draft_worker"

    internal val previewRepository: PreviewDraftRepository by inject()
    private val draftsRepository: DraftsRepository by inject()
    private val accessChecker: SaveAccessChecker by inject()

    /**
     * Has no replay and no buffer, so emit suspends until every current subscriber has received
     * the error; with no subscribers the error is dropped at once.
     */
    internal val progressFlow = MutableSharedFlow<DraftsRepository.Error>()

    override suspend fun execute() = syncAllDrafts()

    /**
     * Stays true while at least one stored draft still has a Progress status.
     */
    override suspend fun shouldKeep() = hasDraftsInProgress()

    suspend fun syncAllDrafts(): Unit = coroutineScope {
        val onlyInProgressDrafts: (PreviewDraft) -> Boolean =
            { it.status is PreviewDraftStatus.Progress }
        val inProgress = previewRepository.getAll(onlyInProgressDrafts).get()
        // A null or empty result returns before saveAll is called.
        if (inProgress.isNullOrEmpty()) return@coroutineScope
        // Each draft resolves in its own async child. awaitAll fails on the first exception, and
        // coroutineScope then cancels the other children, so saveAll is never reached. Null
        // results mean "leave this draft as stored" and are filtered out.
        val updatedDrafts = inProgress.map { localDraft ->
            async { localDraft.resolveStatus() }
        }.awaitAll().filterNotNull()

        previewRepository.saveAll(updatedDrafts)
    }

    suspend fun hasDraftsInProgress(): Boolean {
        val onlyInProgressDrafts: (PreviewDraft) -> Boolean =
            { it.status is PreviewDraftStatus.Progress }
        val hasInProgress = previewRepository.getAll(onlyInProgressDrafts).get()
        return !hasInProgress.isNullOrEmpty()
    }

    /**
     * Returns the updated draft, or null when the stored draft should stay as it is.
     */
    private suspend fun PreviewDraft.resolveStatus(): PreviewDraft? {
        val updatedProgressResult = draftsRepository.getProcessingProgress(vsid)

        if (updatedProgressResult.isSuccess) {
            val updatedProgress = updatedProgressResult.getOrThrow()
            val status: PreviewDraftStatus? =
                when (MagistoStatusType.safeValueOf(updatedProgress.sessionStatus)) {
                    MagistoStatusType.PROCESSING -> {
                        PreviewDraftStatus.Processing(
                            updatedProgress.progress,
                            updatedProgress.sessionStatus
                        )
                    }
                    MagistoStatusType.DONE, MagistoStatusType.DRAFT -> {
                        PreviewDraftStatus.Done
                    }
                    MagistoStatusType.ERROR, MagistoStatusType.FATAL_ERROR,
                    MagistoStatusType.CANCELED, MagistoStatusType.UNKNOWN -> {
                        PreviewDraftStatus.Error()
                    }
                    else -> null
                }
            return status?.let { updatedStatus ->
                when (updatedStatus) {
                    is PreviewDraftStatus.Done -> {
                        // If the local storyboardId is set and the server reports a different one,
                        // null is returned. The draft keeps its Progress status and is picked up
                        // again by the next syncAllDrafts.
                        if (storyboardId != null && updatedProgress.storyboardId != storyboardId) {
                            // local storyboard id is set and differs from the server one
                            return null
                        }
                        // mark the draft as fully processed before checking save access
                        previewRepository
                            .save(
                                this.copy(
                                    status = PreviewDraftStatus.Processing(
                                        progress = 100,
                                        status = MagistoStatusType.PROCESSING.value
                                    )
                                )
                            )
                        // Whatever the checker returns becomes tier. The Processing-at-100 save
                        // above is later replaced by the Done copy when syncAllDrafts calls
                        // saveAll.
                        accessChecker.checkIfUserAllowedToSave(
                            updatedProgress.vsid,
                            updatedProgress.hash
                        ).get()
                            .let { isAllowed ->
                                copy(
                                    hash = updatedProgress.hash,
                                    tier = isAllowed,
                                    status = updatedStatus,
                                    hasWatermark = updatedProgress.hasWatermark,
                                    url = updatedProgress.url,
                                )
                            }
                    }
                    else -> {
                        // An existing local hash is kept; the server hash is used only when the
                        // local one is null.
                        copy(
                            hash = hash ?: updatedProgress.hash,
                            status = updatedStatus
                        )
                    }
                }
            }
        } else if (updatedProgressResult.isFailure) {
            // Every failure reaches progressFlow before it is mapped. Only ServerError turns the
            // draft into Error; any other error returns null and leaves the stored draft
            // unchanged.
            return updatedProgressResult.errorOrThrow().let {
                progressFlow.emit(it)
                when (it) {
                    DraftsRepository.Error.ServerError -> {
                        copy(
                            hash = hash,
                            status = PreviewDraftStatus.Error()
                        )
                    }
                    else -> null
                }
            }
        }
        // Reached when the result reports neither success nor failure.
        return null
    }
}
