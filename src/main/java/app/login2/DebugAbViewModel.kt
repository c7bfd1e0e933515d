/*
 * View model that receives debug A/B experiment storage and preferences and declares no members.
 */
package app.login2

import app.viewmodel.BaseViewModel2
import app.experiments.DebugAbExperimentStorage
import preferences.PreferencesManager

class DebugAbViewModel(private val debugAbExperimentStorage: DebugAbExperimentStorage, private val preferencesManager: PreferencesManager) : BaseViewModel2()
