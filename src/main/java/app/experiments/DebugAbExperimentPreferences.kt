package app.experiments

import android.content.Context

/**
 * The debug menu's A/B experiment values set by hand, in their own preferences file.
 */
class DebugAbExperimentPreferences(context: Context) : DebugAbExperimentStorage {

    private val preferences = context.getSharedPreferences("DEBUG_AB_EXPERIMENTS", Context.MODE_PRIVATE)

    override fun contains(key: String): Boolean = preferences.contains(key)
}
