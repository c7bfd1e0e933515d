/*
 * Validates and describes Video objects for downloading: it checks that a video has playable
 * files, filters individual file entries, packs a video into a Bundle and reads its minimum tier.
 */
package app.startup2

import android.os.Bundle
import androidx.core.os.bundleOf
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.MagistoStatusType
import com.valrebex.create.framework.domain.model.Video
import crash.CrashReporter

object VideoDownloadUtils {
    fun checkDownloadFiles(video: Video): Result<Unit> {
        // Null and empty lists both fail; the exception is recorded and returned, not thrown.
        if (video.playableUrls.files.isNullOrEmpty()) {
            val e = IllegalStateException(
                "Download list is empty for ${describeVideo(video)}"
            )
            CrashReporter.getInstance().recordException(e)
            return Result.Failure(e)
        }
        return Result.Success(Unit)
    }

    fun toVideoBundle(video: Video): Bundle = bundleOf(
        "video" to video
    )

    /**
     * For example, width 1920 with height 0 fails, as does a URL made only of spaces.
     */
    fun isValidDownloadFile(file: DownloadVideoFile): Boolean =
        file.width != 0 && file.height != 0 && file.url.isBlank().not()

    fun describeVideo(video: Video): String =
        "[vimeo_video_id=${video.vimeoVideoId} / vsid=${video.vsid}]"

    fun getMinTierAccountType(video: Video): String? {
        return when (video.magistoStatus) {
            // Drafts report no tier; every other status reads the edit session's account type.
            MagistoStatusType.DRAFT -> null
            else -> video.editSession.minTierForMovie.accountType.value
        }
    }

}
