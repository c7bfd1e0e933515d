/*
 * Keeps per-video rated flags in a private SharedPreferences file, forwarding every
 * SharedPreferences call to that file and keying each flag as KEY_VIDEO_RATED followed by the
 * vsid.
 */
package app.publish

import android.content.Context
import android.content.SharedPreferences
import app.repository.FlagStore

class RatedVideoPreferences(
    context: Context
) : SharedPreferences by context.getSharedPreferences(
    "com.valrebex.data.repo.RatedVideoResourceRepositoryImpl",
    Context.MODE_PRIVATE
),
    FlagStore {

    override fun store(vsid: String) {
        // commit() writes synchronously, so a vsid of "42" has true stored under
        // "KEY_VIDEO_RATED42" before this returns.
        edit().putBoolean(KEY_VIDEO_RATED + vsid, true).commit()
    }

    override fun contains2(vsid: String): Boolean {
        // A vsid never stored reads as false; nothing here ever writes false.
        return getBoolean(KEY_VIDEO_RATED + vsid, false)
    }

    private companion object {
        const val KEY_VIDEO_RATED = "KEY_VIDEO_RATED"
    }
}
