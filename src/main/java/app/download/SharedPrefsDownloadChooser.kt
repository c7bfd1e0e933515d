package app.download

import android.content.Context
import app.startup2.VideoDownloadUtils
import com.valrebex.create.framework.domain.model.Video

/**
 * Reads the resolution and delivery kept in the app's preferences: when the video has a valid
 * file of the kept height, that file is chosen with the kept delivery.
 */
class SharedPrefsDownloadChooser(context: Context) : DownloadChooser {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun chooseDownload(video: Video): DownloadChooser.Download? {
        val height = preferences.getInt(KEY_HEIGHT, 0)
        val action = preferences.getString(KEY_ACTION, null)
            ?.let { name -> DownloadAction.values().firstOrNull { it.name == name } }
        if (height <= 0 || action == null) return null
        val file = video.playableUrls.files
            .filter(VideoDownloadUtils::isValidDownloadFile)
            .firstOrNull { it.height == height } ?: return null
        return DownloadChooser.Download(file, action)
    }

    private companion object {
        const val PREFERENCES_NAME = "download_chooser"
        const val KEY_HEIGHT = "height"
        const val KEY_ACTION = "action"
    }
}
