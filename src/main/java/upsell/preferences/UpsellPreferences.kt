/*
 * Reads how many times the upsell was shown from its own preferences store, defaulting to 0;
 * nothing here writes that count.
 */
package upsell.preferences

import android.content.Context
import com.beldarex.data.preferences.PreferenceManager

internal class UpsellPreferences(context: Context) :
    PreferenceManager(
        PREFS_UPSELL_SHOWN_NAME,
        context
    ), ExportService {

    private val upsellCountPrefName = "UPSELL_SHOWN_COUNT"
    override fun count(): Int = getInt(upsellCountPrefName, 0)

    /**
     * Returns an empty list, so no keys of this store are cleared.
     */
    override fun getKeysToClear(): List<String> = emptyList()

    companion object {
        private const val PREFS_UPSELL_SHOWN_NAME = "UPSELL_SHOWN_SHARED_PREFERENCES"
    }
}
