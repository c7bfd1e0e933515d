/*
 * Holds the text of the external trigger behind a deep link, stored in its own SharedPreferences,
 * which the class implements by delegation. init restores it after a restart. setText goes through
 * parseExternalTrigger, which commits the text and then caches it. On logout the stored entry is
 * removed.
 */
package app.onboarding

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.beldarex.common.logout.LogoutAware
import logging.AppLogger

internal class DeepLinkExternalTriggerManager(context: Context) : DeepLinkExternalTriggerResource,
    SharedPreferences by context.getSharedPreferences(
        "com.valrebex.create.remoteconfig.manager.DeepLinkExternalTriggerResourceManager",
        0
    ),
    LogoutAware {

    companion object {
        private const val PREF_KEY_DEEP_LINK_EXTERNAL_TRIGGER = "PREF_KEY_DEEP_LINK_EXTERNAL_TRIGGER"
    }

    /**
     * Stays null until init finds a stored value or setText is called; only this class can assign
     * it.
     */
    var deepLinkExternalTrigger: String? = null
        private set

    override fun getText(): String? = deepLinkExternalTrigger

    override fun setText(triggeredBy: String) = parseExternalTrigger(triggeredBy)

    init {
        getString(PREF_KEY_DEEP_LINK_EXTERNAL_TRIGGER, null)?.let { parseExternalTrigger(it) }
    }

    fun parseExternalTrigger(externalTrigger: String) {
        AppLogger.d("Parse deepLinkExternalTrigger: $externalTrigger")
        // edit(true) commits synchronously, so the text is on disk before the field changes.
        edit(true) { putString(PREF_KEY_DEEP_LINK_EXTERNAL_TRIGGER, externalTrigger) }
        deepLinkExternalTrigger = externalTrigger
    }

    override fun clearOnLogout() {
        edit(true) {
            remove(PREF_KEY_DEEP_LINK_EXTERNAL_TRIGGER)
        }
    }
}
