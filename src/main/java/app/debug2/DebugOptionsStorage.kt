package app.debug2

import android.content.Context
import android.content.SharedPreferences
import app.debugsettings.DebugPrefStorage
import com.valrebex.domain.model.debug.BadFootageDebugOptions

/**
 * The debug menu's bad footage options: the forced upload errors come from the debug preferences,
 * the analysis overlay switches are kept in the same debug preferences file, off until switched on.
 */
class DebugOptionsStorage(
    context: Context,
    private val debugPrefStorage: DebugPrefStorage
) : DebugOptionsProvider {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("DEBUG_SP_FILE", Context.MODE_PRIVATE)

    override fun getDebugOptions(): BadFootageDebugOptions = BadFootageDebugOptions(
        isForceLocalMediaUploadErrorEnabled = debugPrefStorage.isForceLocalMediaUploadErrorEnabled(),
        isForceGPhotosMediaUploadErrorEnabled = debugPrefStorage.isForceGphotosMediaUploadErrorEnabled(),
        isForceStockMediaUploadErrorEnabled = debugPrefStorage.isForceStockMediaUploadErrorEnabled(),
        isForceRecentMediaUploadErrorEnabled = debugPrefStorage.isForceRecentMediaUploadErrorEnabled(),
        isForceVimeoMediaUploadErrorEnabled = debugPrefStorage.isForceVimeoMediaUploadErrorEnabled()
    )

    override fun setHistogramEnabled(z: Boolean) = save("IS_BAD_FOOTAGE_HISTOGRAM_ENABLED", z)

    override fun setMarkersEnabled(z: Boolean) = save("IS_BAD_FOOTAGE_MARKERS_ENABLED", z)

    override fun setOverlayEnabled(z: Boolean) = save("IS_BAD_FOOTAGE_OVERLAY_ENABLED", z)

    override fun setStabilizationEnabled(z: Boolean) = save("IS_BAD_FOOTAGE_STABILIZATION_ENABLED", z)

    override fun setWarningsEnabled(z: Boolean) = save("IS_BAD_FOOTAGE_WARNINGS_ENABLED", z)

    private fun save(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
