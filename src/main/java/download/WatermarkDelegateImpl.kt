/*
 * Supplies the watermark for the current user as a flow that is worked out again on every user
 * emission from MagistoUserRepository. Only guests who cannot toggle the watermark get one. That
 * is the stored watermark if present; otherwise the watermark asset is prepared and the repository
 * is read again. All other users map to null.
 */
package download

import com.beldarex.domain.Result
import com.beldarex.domain.get
import com.beldarex.domain.model.WatermarkModel
import com.beldarex.domain.repository.WatermarkRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.presentation.ui.watermark.WatermarkDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.user.remote.MagistoUserRepository

class WatermarkDelegateImpl(
    val watermarkRepository: WatermarkRepository,
    val assetsRepository: StoryboardAssetsRepository,
    val magistoUserRepository: MagistoUserRepository
) : WatermarkDelegate {
    override fun fetchWatermark(): Flow<WatermarkModel?> {
        return magistoUserRepository.observe().map { user ->
            when {
                // Both conditions must hold; a guest who can toggle the watermark, or any
                // non-guest, gets null.
                user.isGuest && !user.capabilities.canToggleWatermark -> {
                    // A stored watermark skips asset preparation, so preparation runs only while
                    // lastWatermark returns null.
                    watermarkRepository.lastWatermark() ?: run {
                        // the watermark asset has to be prepared before it can be read
                        val assetsResult = assetsRepository.prepareUpdatedAssets(
                            true,
                            StoryboardAssetsRepository.Assets.Watermark
                        )
                        // On success the stored watermark is read again after preparation. On
                        // failure the asset result itself goes to get in place of a watermark
                        // result.
                        val watermarkResult: Result<*, *> = if (assetsResult.isSuccess) {
                            assetsResult.getOrThrow()
                            Result.success<WatermarkModel?, StoryboardAssetsRepository.Error>(watermarkRepository.lastWatermark())
                        } else {
                            assetsResult
                        }
                        watermarkResult.get() as WatermarkModel?
                    }
                }
                else -> {
                    null
                }
            }
        }
    }
}
