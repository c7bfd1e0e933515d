package app.events2

import app.flags.DebugFlags
import app.zalsaria.PreferencesManager
import com.beldarex.common.eventdelegate.FlowEventDelegate

/**
 * The starting value comes from the stored preference, or the DebugFlags default when none is
 * stored.
 */
internal class DebugMenuEventDelegate(
        preferencesManager: PreferencesManager,
) : FlowEventDelegate<Boolean>(
        preferencesManager.getBoolean("IS_DEBUG_MENU_AVAILABLE", DebugFlags.SHOW_DEBUG_MENU_BY_DEFAULT)
), DebugMenuAvailabilityDelegate
