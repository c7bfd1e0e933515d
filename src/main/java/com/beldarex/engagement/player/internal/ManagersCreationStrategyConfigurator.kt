/*
 * Stores which manager-creation strategy to use, plus a size limit, in SharedPreferences and
 * builds the matching ManagersCreationStrategy from them. Both properties read preferences on
 * every access and write synchronously, so a value set before provide is the one provide uses.
 */
package com.beldarex.engagement.player.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.video.player.EngagementPreferences
import com.beldarex.engagement.player.ManagersCreationStrategy

class ManagersCreationStrategyConfigurator(
    private val preferences: SharedPreferences,
    private val factory: EngagementPreferences
) {

    /**
     * Persisted as the enum's id; a missing key reads as 0 and any unknown id falls back to
     * DYNAMIC_UNLIMITED through findBy.
     */
    var choice: Choice
        get() = Choice.findBy(preferences.getInt(KEY_CHOICE, 0))
        set(value) = preferences.edit(commit = true) {
            putInt(KEY_CHOICE, value.id)
        }

    /**
     * Defaults to 8 when never set; only DYNAMIC_LIMITED passes it on.
     */
    var limit: Int
        get() = preferences.getInt(KEY_LIMIT, 8)
        set(value) = preferences.edit(commit = true) {
            putInt(KEY_LIMIT, value)
        }

    fun provide(context: Context): ManagersCreationStrategy {
        // Re-reads the stored choice on each call, so a change takes effect on the next provide
        // without rebuilding this object.
        return when (choice) {
            Choice.DYNAMIC_UNLIMITED -> {
                ManagersCreationStrategy.DynamicUnlimited(context, factory)
            }
            Choice.DYNAMIC_LIMITED -> {
                ManagersCreationStrategy.DynamicLimited(context, factory, limit)
            }
        }
    }

    enum class Choice(val id: Int, val title: String) {
        DYNAMIC_UNLIMITED(0, "Dynamic unlimited"),
        DYNAMIC_LIMITED(1, "Dynamic limited");

        companion object {

            fun findBy(id: Int): Choice {
                // For example, a stored id of 5 matches no entry and yields DYNAMIC_UNLIMITED.
                return values().firstOrNull { it.id == id } ?: DYNAMIC_UNLIMITED
            }
        }
    }

    private companion object {
        private const val KEY_CHOICE = "creation_configurator.KEY_CHOICE"
        private const val KEY_LIMIT = "creation_configurator.KEY_LIMIT"
    }
}
