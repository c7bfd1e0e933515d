/*
 * Answers QA tool queries: availability follows the production flag, the storyboard test asset and
 * friendly settings switches are fixed off, and each forced upload error comes from debug
 * preferences.
 */
package debug

import config.ParseConfig
import app.debugsettings.DebugPrefStorage
import com.beldarex.domain.interactions.QAHelper

class DebugQAHelper(private val debugPrefStorage: DebugPrefStorage) : QAHelper {
    override fun isAvailable() = !ParseConfig.isProduction

    override fun useStoryboardTestAssetsStickers() = false
    override fun useStoryboardTestAssetsColors() = false
    override fun useStoryboardTestAssetsFonts() = false
    override fun useAutomaticFriendlySettings() = false

    /**
     * Each forced error flag reads DebugPrefStorage on every call, so a changed preference applies
     * to the next query.
     */
    override fun forceVimeoVideosMediaUploadError() = debugPrefStorage.isForceVimeoMediaUploadErrorEnabled()

    override fun forceLocalMediaUploadError() = debugPrefStorage.isForceLocalMediaUploadErrorEnabled()

    override fun forceGooglePhotosMediaUploadError() = debugPrefStorage.isForceGphotosMediaUploadErrorEnabled()

    /**
     * This flag is backed by the recent media preference.
     */
    override fun forceUploadsMediaUploadError() = debugPrefStorage.isForceRecentMediaUploadErrorEnabled()

    override fun forceStockMediaUploadError() = debugPrefStorage.isForceStockMediaUploadErrorEnabled()
}
