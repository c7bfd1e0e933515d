/*
 * Keeps one upload state per hash in a private SharedPreferences file, stored as the enum ordinal.
 */
package upload.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class UploadStateStorage(context: Context) : UploadStateStore {

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    @SuppressLint("ApplySharedPref")
    override fun saveState(hash: String, state: UploadStateStore.UploadState) {
        // commit writes synchronously instead of deferring the write like apply.
        preferences.edit().putInt(hash, state.ordinal).commit()
    }

    override operator fun get(hash: String): UploadStateStore.UploadState {
        // Unknown hashes read as ordinal 0, the first UploadState; reordering the enum remaps
        // stored values.
        return UploadStateStore.UploadState.values()[preferences.getInt(hash, 0)]
    }

    companion object {

        const val PREFERENCES_FILE_NAME = "premium_upload_storage"
    }
}
