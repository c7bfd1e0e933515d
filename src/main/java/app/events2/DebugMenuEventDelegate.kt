/*
 * Exposes whether the debug menu is available as a Boolean event delegate; the stored
 * IS_DEBUG_MENU_AVAILABLE preference, with DebugFlags.FLAG_DEFAULT as fallback, is read once per
 * instance and passed to FlowEventDelegate.
 */
package app.events2

import app.flags.DebugFlags
import preferences.PreferencesManager
import com.beldarex.common.eventdelegate.FlowEventDelegate

internal class DebugMenuEventDelegate(
        preferencesManager: PreferencesManager,
) : FlowEventDelegate<Boolean>(
        preferencesManager.getBoolean("IS_DEBUG_MENU_AVAILABLE", DebugFlags.FLAG_DEFAULT)
), DebugMenuAvailabilityDelegate
