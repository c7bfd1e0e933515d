/*
 * Builds one config item per ABTestName value from the experiment manager and publishes the list
 * through items. postValue delivers on the main thread, so loadItems may run on any thread, but
 * items is updated later rather than at once. Loading runs once at construction and again on each
 * loadItems call, and each load then passes the manager's current experiment event to the event
 * delegate.
 */
package debug.abexperiment

import app.featureflags.ABTestName
import app.featureflags.AbExperimentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.experiments.DebugAbExperimentStorage
import delegates.AbExperimentEventDelegate
import extensions.toExperimentKey

internal class AbConfigViewModel(
    private val abExperimentManager: AbExperimentManager,
    private val debugAbExperimentStorage: DebugAbExperimentStorage,
    private val abExperimentEventDelegate: AbExperimentEventDelegate
) : ViewModel() {

    val items = MutableLiveData<List<AbExperimentConfigItem>>()

    init {
        loadItems()
    }

    fun loadItems() {
        items.postValue(ABTestName.values().map { abTestName ->
            val value = abExperimentManager.getExperimentValue(abTestName)
            // a zero value is only kept when the experiment exists in storage
            AbExperimentConfigItem(
                key = abTestName,
                value = value.takeIf {
                    // For example, a value of 0 with no "ab_"-prefixed key in storage becomes null
                    // and shows an empty field, while a stored 0 stays 0.
                    it != 0 || debugAbExperimentStorage
                        .contains("ab_" + abTestName.toExperimentKey())
                }
            )
        })
        abExperimentEventDelegate.offer(abExperimentManager.getExperimentEvent())
    }
}
