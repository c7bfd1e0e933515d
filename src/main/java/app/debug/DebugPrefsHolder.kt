/*
 * A view model whose only member is the debug preference storage passed in.
 */
package app.debug

import app.debugsettings.DebugPrefStorage
import app.viewmodel.BaseViewModel2

internal class DebugPrefsHolder(
    val debugPrefStorage: DebugPrefStorage
) : BaseViewModel2()
