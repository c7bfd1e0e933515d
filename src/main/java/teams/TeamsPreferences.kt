/*
 * Keeps the selected team id under one key in the "teams_preferences" store, reads it back as
 * nullable and names that key for clearing.
 */
package teams

import android.content.Context
import com.beldarex.data.preferences.PreferenceManager

class TeamsPreferences(context: Context) : PreferenceManager("teams_preferences", context) {

    fun getSelectedTeamId(): String? = getString(KEY_SELECTED_TEAM_ID)

    override fun getKeysToClear(): List<String> = listOf(KEY_SELECTED_TEAM_ID)

    companion object {

        private const val KEY_SELECTED_TEAM_ID = "selected_team_id"
    }
}
