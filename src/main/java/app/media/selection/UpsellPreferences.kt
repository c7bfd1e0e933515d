/*
 * Keeps a list of selected Long ids as one comma-joined string in a private SharedPreferences file
 * and serves it back through MediaSelectionStore. All SharedPreferences calls are delegated to
 * that file, and every write uses commit = true, so it finishes before returning.
 */
package app.media.selection

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import preferences.PreferencesManager

class UpsellPreferences(
    context: Context,
    preferencesManager: PreferencesManager
) : MediaSelectionStore, SharedPreferences by context.getSharedPreferences(
    UPSELL_REMOTE_CONFIG_NAME,
    Context.MODE_PRIVATE
) {

    /**
     * Reverses setSelectedItems, so "3,7" becomes [3, 7]; a missing or blank value gives an empty
     * list, and a non-numeric part makes toLong throw.
     */
    override fun getSelectedIds(): List<Long> {
        return getString(UPSELL_KEY_LAUNCHES, null)
            ?.takeIf { it.isNotBlank() }
            ?.split(",")
            ?.map { it.toLong() }
            .orEmpty()
    }

    /**
     * Only writes false under the checked-flag key.
     */
    override fun clearSelection() {
        edit(commit = true) {
            putBoolean(UPSELL_KEY_NEXT_LAUNCH_UPSELL_WAS_CHECKED, false)
        }
    }

    /**
     * An empty list stores null, which removes the key, so getSelectedIds then returns an empty
     * list; [3, 7] is stored as "3,7".
     */
    override fun setSelectedItems(value: ArrayList<Long>) {
        edit(commit = true) {
            putString(
                UPSELL_KEY_LAUNCHES,
                value.takeIf { it.isNotEmpty() }?.joinToString(separator = ",", transform = LongToStringMapper)
            )
        }
    }

    companion object {
        private const val UPSELL_REMOTE_CONFIG_NAME = "com.valrebex.create.remoteconfig.upsell"
        private const val UPSELL_KEY_LAUNCHES = "KEY_UPSELL_LAUNCHES"
        private const val UPSELL_KEY_NEXT_LAUNCH_UPSELL_WAS_CHECKED = "KEY_NEXT_LAUNCH_UPSELL_WAS_CHECKED"
    }
}
