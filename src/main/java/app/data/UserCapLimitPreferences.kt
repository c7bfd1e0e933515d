/*
 * Holds a limit-reached flag in its own preferences file, and an in-memory state flow for it that
 * starts at false.
 */
package app.data

import android.content.Context
import com.beldarex.data.preferences.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow

class UserCapLimitPreferences(
    context: Context
) : PreferenceManager("com.valrebex.create.framework.data.storage.UserCapLimitStorage", context) {

    val limitReachedFlow = MutableStateFlow(false)

    /**
     * Only LIMIT_REACHED is named here for clearing.
     */
    override fun getKeysToClear(): List<String> = listOf(LIMIT_REACHED)

    companion object {
        const val LIMIT_REACHED = "LIMIT_REACHED"
    }
}
