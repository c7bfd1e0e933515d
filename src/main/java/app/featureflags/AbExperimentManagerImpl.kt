package app.featureflags

import account.login.BlockingAuthResponseEventDelegate
import android.content.Context
import com.beldarex.common.logout.LogoutAware

/**
 * The A/B experiment variants that the app server hands out in each auth response (its "ab" map,
 * experiment key to variant), kept in a preferences file so they last across starts. A new response
 * replaces the whole set; an experiment the server names not reads as 0. Logout forgets them.
 */
class AbExperimentManagerImpl(
    context: Context,
    authResponseEventDelegate: BlockingAuthResponseEventDelegate
) : AbExperimentManager, LogoutAware {

    private val preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    init {
        authResponseEventDelegate.subscribe { authResponse ->
            preferences.edit().clear().apply {
                authResponse.general.ab.forEach { (key, value) -> putInt(key, value) }
            }.apply()
        }
    }

    override fun getAllFlags(): LinkedHashMap<ABTestName, Int> =
        ABTestName.values().associateWithTo(LinkedHashMap()) { getFlagValue(it) }

    /** The variant in force: the server's, or 0 for an experiment that is not enabled. */
    override fun getFlagValue(abTestName: ABTestName): Int =
        if (abTestName.enabled) getDefaultValue(abTestName) else 0

    /** The variant the server handed out, 0 when it named none. */
    override fun getDefaultValue(abTestName: ABTestName): Int = preferences.getInt(abTestName.key, 0)

    override fun clearOnLogout() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREFERENCES_FILE_NAME = "ab_experiments"
    }
}
