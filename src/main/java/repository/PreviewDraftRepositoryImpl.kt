/*
 * Stores and reads preview drafts through a storage layer, stamping each saved draft with the
 * currently selected team id and converting between domain and entity forms. Lookups by vsid pass
 * a predicate to storage.getAll. The update methods copy the first match with new fields, save it
 * back and return its domain form. A Failure or Progress from the storage lookup is passed on as
 * the same variant.
 */
package repository

import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.data.storage.entity.PreviewDraftStatusEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapper.toDomain
import mapper.toEntity
import app.data.PreviewDraftStorage
import java.util.NoSuchElementException
import teams.TeamsPreferences

class PreviewDraftRepositoryImpl constructor(
    private val teamsPreferenceManager: TeamsPreferences,
    private val storage: PreviewDraftStorage,
) : PreviewDraftRepository, LogoutAware {

    /**
     * Clear PreviewDraft cache on logout.
     */
    override fun clearOnLogout() {
        // The clear runs in GlobalScope, so this returns at once and the Result of clear is never
        // inspected.
        GlobalScope.launch {
            clear()
        }
    }

    /**
     * The selected team id is read for each draft, so every entity gets the team selected at the
     * time of the call.
     */
    override suspend fun saveAll(list: List<PreviewDraft>) =
        storage.saveAll(list.map { it.toEntity(teamsPreferenceManager.getSelectedTeamId()) })

    override suspend fun save(draft: PreviewDraft) =
        storage.save(draft.toEntity(teamsPreferenceManager.getSelectedTeamId()))

    override suspend fun delete(vsid: String): Result<Unit> {
        // This matches on vsid only, ignoring team, and deletes every match. When get() gives null
        // nothing is deleted, and Success is returned either way because delete results are not
        // checked.
        storage.getAll { it.vsid == vsid }.get()?.forEach { previewDraft ->
            storage.delete(previewDraft)
        }
        return Result.Success(Unit)
    }

    override suspend fun updateName(vsid: String, name: String): Result<PreviewDraft> {
        val previewDraftEntity = when (val result = storage.getAll { it.vsid == vsid }) {
            is Result.Failure -> return Result.Failure(result.exception)
            is Result.Progress -> return Result.Progress(result.progress)
            is Result.Success -> result.value
        }

        // An empty match gives a "Not found" failure. Otherwise only the first match is renamed
        // and any other entities with the same vsid stay unchanged.
        if (previewDraftEntity.isEmpty()) {
            return Result.Failure(IllegalStateException("Not found"))
        }

        val newEntity = previewDraftEntity.first().copy(name = name)
        storage.save(newEntity)
        return Result.Success(newEntity.toDomain())
    }

    override fun observe() = storage.observe().map { it.toDomain() }

    // Drafts without a team are visible regardless of the selected team.
    override suspend fun getAll(filter: (PreviewDraft) -> Boolean): Result<List<PreviewDraft>> =
        when (val result = storage.getAll {
            // Entities with a null teamId always pass. For example, with team "A" selected,
            // entities for null and "A" are kept and "B" is dropped. The caller's filter then runs
            // on the converted domain drafts.
            it.teamId == null || it.teamId == teamsPreferenceManager.getSelectedTeamId()
        }) {
            is Result.Success -> Result.Success(result.value.map { previewDraftEntity -> previewDraftEntity.toDomain() }
                .filter(filter))
            is Result.Failure -> Result.Failure(result.exception)
            is Result.Progress -> Result.Progress(result.progress)
        }

    override suspend fun updateStatus(vsid: String, status: PreviewDraftStatus): Result<PreviewDraft> {
        val previewDrafts = when (val result = storage.getAll { it.vsid == vsid }) {
            is Result.Failure -> return Result.Failure(result.exception)
            is Result.Progress -> return Result.Progress(result.progress)
            is Result.Success -> result.value
        }
        val updateEntity = previewDrafts.firstOrNull()?.let { existing ->
            val (newStatus, progress, statusText) = when (status) {
                // Saving and Done force progress to 100 and Error clears it to null. Only
                // Processing carries its status text into sessionStatus, and Uploading keeps its
                // own progress.
                PreviewDraftStatus.Saving -> Triple(PreviewDraftStatusEntity.SAVING, 100, null)
                is PreviewDraftStatus.Error -> Triple(PreviewDraftStatusEntity.ERROR, null, null)
                is PreviewDraftStatus.Processing -> Triple(
                    PreviewDraftStatusEntity.PROCESSING,
                    status.progress,
                    status.status
                )

                is PreviewDraftStatus.Uploading -> Triple(PreviewDraftStatusEntity.UPLOADING, status.progress, null)
                PreviewDraftStatus.Done -> Triple(PreviewDraftStatusEntity.DONE, 100, null)
            }
            existing.copy(status = newStatus, progress = progress, sessionStatus = statusText)
                .also { storage.save(it) }
        }

        // A null here means no entity had this vsid, since saving only happens inside the let.
        return if (updateEntity == null) {
            Result.Failure(NoSuchElementException())
        } else {
            Result.Success(updateEntity.toDomain())
        }
    }

    override suspend fun clear(): Result<Unit> = storage.clear()
}
