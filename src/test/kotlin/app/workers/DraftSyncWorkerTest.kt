package app.workers

import app.user.remote.SaveAccessChecker
import com.beldarex.domain.Result as DomainResult
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.draft.DuplicateDraftModel
import com.beldarex.domain.model.processing.ProcessingDraft
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The drafts sync: each draft in progress takes the status that the server reports for it, by the worker's rules. */
class DraftSyncWorkerTest {
    private val stored = linkedMapOf<String, PreviewDraft>()
    private val changes = MutableSharedFlow<PreviewDraft>(replay = 1)
    private val server = mutableMapOf<String, DomainResult<ProcessingDraft, DraftsRepository.Error>>()

    private val previews = object : PreviewDraftRepository {
        override suspend fun getAll(filter: (PreviewDraft) -> Boolean) = Result.Success(stored.values.filter(filter))
        override suspend fun save(entity: PreviewDraft): Result<Unit> { stored[entity.vsid] = entity; return Result.Success(Unit) }
        override suspend fun saveAll(entities: List<PreviewDraft>): Result<Unit> { entities.forEach { save(it) }; return Result.Success(Unit) }
        override suspend fun delete(vsid: String): Result<Unit> = TODO()
        override suspend fun updateName(vsid: String, newName: String): Result<PreviewDraft> = TODO()
        override suspend fun updateStatus(vsid: String, status: PreviewDraftStatus): Result<PreviewDraft> = TODO()
        override fun observe(): Flow<PreviewDraft> = changes
        override suspend fun clear(): Result<Unit> = TODO()
    }

    private val drafts = object : DraftsRepository {
        override suspend fun getProcessingProgress(vsid: String) = server.getValue(vsid)
        override suspend fun loadDraft(hash: String): DomainResult<Draft, DraftsRepository.Error> = TODO()
        override suspend fun deleteDraft(hash: String): DomainResult<Unit, DraftsRepository.Error> = TODO()
        override suspend fun renameDraft(vsid: String, hash: String, newName: String): DomainResult<Unit, DraftsRepository.Error> = TODO()
        override suspend fun duplicateDraft(vsid: String, hash: String, newName: String): DomainResult<DuplicateDraftModel, DraftsRepository.Error> = TODO()
        override suspend fun removeVimeoWatermark(videoId: String): DomainResult<String, DraftsRepository.Error> = TODO()
        override suspend fun removeWatermark(vsid: String): DomainResult<String, DraftsRepository.Error> = TODO()
        override suspend fun checkVideoJob(jobId: String): DomainResult<String, DraftsRepository.Error> = TODO()
    }

    private val access = object : SaveAccessChecker {
        override suspend fun checkIfUserAllowedToSave(vsid: String, hash: String): DomainResult<String?, UploadRepository.Error> =
            DomainResult.success("pro")
        override suspend fun saveVideo(video: Video): DomainResult<String, UploadRepository.Error> = TODO()
        override fun getLimitReachedFlow(): Flow<Boolean> = emptyFlow()
    }

    @Before fun startDi() {
        startKoin { modules(module { single<PreviewDraftRepository> { previews }; single<DraftsRepository> { drafts }; single<SaveAccessChecker> { access } }) }
    }

    @After fun stopDi() = stopKoin()

    private fun inProgress(vsid: String, storyboardId: String? = "sb") =
        PreviewDraft(vsid, vsid, null, null, null, PreviewDraftStatus.Processing(10, "PRCS"), false, null, storyboardId)

    private fun progress(vsid: String, status: String, storyboardId: String? = "sb") = DomainResult.success<ProcessingDraft, DraftsRepository.Error>(
        ProcessingDraft(vsid, status, "", 40, "", "https://video/$vsid", "hash-$vsid", true, 0, 0, storyboardId)
    )

    @Test
    fun aDraftInProgressStartsTheSyncThatSavesTheMadeVideo() = runBlocking {
        stored["done"] = inProgress("done")
        server["done"] = progress("done", "DONE")
        WorkerManager()

        changes.emit(stored.getValue("done"))

        withTimeout(5_000) { while (stored.getValue("done").status != PreviewDraftStatus.Done) delay(20) }
        assertEquals("https://video/done", stored.getValue("done").url)
        assertEquals("hash-done", stored.getValue("done").hash)
        assertEquals("pro", stored.getValue("done").tier)
    }

    @Test
    fun eachDraftTakesTheStatusTheServerReportsForIt() = runBlocking {
        listOf("making", "failed", "other", "server", "offline").forEach { stored[it] = inProgress(it) }
        server["making"] = progress("making", "PRCS")
        server["failed"] = progress("failed", "ERR")
        server["other"] = progress("other", "DONE", storyboardId = "another")
        server["server"] = DomainResult.error(DraftsRepository.Error.ServerError)
        server["offline"] = DomainResult.error(DraftsRepository.Error.NetworkError)
        val worker = DraftSyncWorker()

        worker.execute()

        assertEquals(PreviewDraftStatus.Processing(40, "PRCS"), stored.getValue("making").status)
        assertTrue(stored.getValue("failed").status is PreviewDraftStatus.Error)
        assertEquals(PreviewDraftStatus.Processing(10, "PRCS"), stored.getValue("other").status)
        assertTrue(stored.getValue("server").status is PreviewDraftStatus.Error)
        assertEquals(PreviewDraftStatus.Processing(10, "PRCS"), stored.getValue("offline").status)
        assertTrue(worker.shouldKeep())
    }
}
