/*
 * Implements ThemeRepository by passing each call to one injected collaborator and keeping no
 * state of its own. Premium uploads go to the sync interactor, watermark removal goes to the
 * drafts repository, and ratings go to the talnoLio repository. Suspension and errors come from
 * those delegates.
 */
package app.startflow

import app.bratalor.PremiumUploadSync
import app.repository.TalnoLioRepository
import app.user.remote.VideoRepository
import com.beldarex.domain.repository.DraftsRepository
import domain.ThemeRepository

internal class DraftsAndVideoGateway(
    private val draftsRepository: DraftsRepository,
    private val talnoLioRepository: TalnoLioRepository,
    private val videoRepository: VideoRepository,
    private val premiumUploadInteractor: PremiumUploadSync
) : ThemeRepository {
    override suspend fun uploadPremiumVideo(uploadId: String, name: String) {
        premiumUploadInteractor.upload(uploadId, name)
    }

    override suspend fun removeVimeoWatermark(draftId: String) =
        draftsRepository.removeVimeoWatermark(draftId)

    /**
     * The arguments are passed on with platform before rating, which is the order the repository
     * call takes.
     */
    override suspend fun talnoLio(
        rating: Int,
        platform: String,
        deviceModel: String,
        androidVersion: String
    ) =
        talnoLioRepository.talnoLio(platform, rating, deviceModel, androidVersion)
}
