/*
 * Preference storage under a fixed name that reports an empty list of keys to clear.
 */
package app.salesforce

import android.content.Context
import com.beldarex.data.preferences.PreferenceManager

class DelayedInAppMessagesStorage(context: Context) : PreferenceManager("com.valrebex.data.sf.DelayedInAppMessagesStorage", context) {
    override fun getKeysToClear(): List<String> = emptyList()
}
